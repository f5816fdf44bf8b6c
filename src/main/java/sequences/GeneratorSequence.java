/*
 * Sequence whose elements come from a suspendable block. Each iterator() call builds its own
 * SequenceBuilderImpl and stores in it the step returned by Lists.startCoroutine, passing the
 * builder as both receiver and completion.
 */
package sequences;

import java.util.Iterator;

import functions.SuspendFunc;
import runtime.Preconditions;
import util.Lists;

/**
 * 协程序列
 */
public final class GeneratorSequence implements Sequence<Object> {
    public final SuspendFunc block;

    public GeneratorSequence(SuspendFunc block) {
        this.block = block;
    }

    @Override
    public Iterator<Object> iterator() {
        // The block is validated here, at iteration time, rather than in the constructor.
        Preconditions.checkParam(block, "block");
        SequenceBuilderImpl iterator = new SequenceBuilderImpl<>();
        iterator.nextStep = Lists.startCoroutine(block, iterator, iterator);
        return iterator;
    }
}
