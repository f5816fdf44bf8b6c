/*
 * An iterator that yields nothing: hasNext is always false and next always throws. It keeps no
 * state, so one shared INSTANCE serves every use.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator with no elements.
 */
public final class EmptyIterator implements Iterator<Object> {

    public static final EmptyIterator INSTANCE = new EmptyIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
