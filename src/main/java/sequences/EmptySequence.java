/*
 * Singleton sequence with no elements; each iterator() call returns the shared EmptyIterator
 * instance.
 */
package sequences;

import java.util.Iterator;

import collections.EmptyIterator;

public final class EmptySequence implements Sequence {

    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
