package sequences;

import java.util.Iterator;

/**
 * Values that are produced one by one, as they are iterated.
 */
public interface Sequence<T> {

    Iterator<T> iterator();
}
