package app.text;

import functions.UnaryFunction;

import ranges.ClosedIntRange;
import runtime.ArityLambda;
import runtime.NullChecks;

/**
 * Maps a range to the string made of the characters of the wrapped sequence within that range.
 */
public final class SubSequenceMapper extends ArityLambda implements UnaryFunction {
    public final CharSequence sequence;

    public SubSequenceMapper(CharSequence sequence) {
        super(1);
        this.sequence = sequence;
    }

    @Override
    public final Object invoke(Object it) {
        ClosedIntRange range = (ClosedIntRange) it;
        NullChecks.checkParameter(range, "it");
        NullChecks.checkParameter(sequence, "<this>");
        // The range end is inclusive and subSequence's end is exclusive, hence +1. For example
        // 2..4 yields the characters at 2, 3 and 4. An out-of-bounds range throws from
        // subSequence.
        return sequence.subSequence(range.getStart(), range.getEndInclusive().intValue() + 1).toString();
    }
}
