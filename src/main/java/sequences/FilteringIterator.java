/*
 * Lazily walks the owner's source iterator and hands out only the elements whose predicate result
 * equals the owner's inverted flag. A three-valued state caches one element of lookahead: hasNext
 * searches once, and next consumes the cached match, so repeated hasNext calls never skip
 * elements.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator<T> implements Iterator<T> {

    public final FilteringSequence<T> owner;
    public final Iterator<T> iterator;

    // 0 - 不存在下一个迭代元素；1 - 存在下一个迭代元素；-1 - 状态未知
    public int state;
    // 下一个迭代元素
    public T nextItem;

    public FilteringIterator(FilteringSequence<T> owner) {
        this.owner = owner;
        this.iterator = owner.sequence.iterator();
        this.state = -1;
    }

    /**
     * 计算下一个迭代元素
     */
    public void calcNext() {
        while (iterator.hasNext()) {
            T next = iterator.next();
            // With inverted false, as FilteringSequence sets it, an element is kept when the
            // predicate returns false; with IsNullPredicate this keeps only non-null items.
            if (owner.predicate.invoke(next) == owner.inverted) {
                // 如果迭代元素满足条件
                nextItem = next;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1)
            calcNext();
        return (state == 1);
    }

    @Override
    public T next() {
        if (state == -1)
            calcNext();
        if (state == 0)
            throw new NoSuchElementException();
        T result = nextItem;
        // Dropping the cached reference and resetting state to -1 make the next call search
        // afresh.
        nextItem = null;
        state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
