package ranges;

/**
 * The ints from start to endInclusive, both included, by step 1.
 */
public class ClosedIntRange extends Progression {

    public ClosedIntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public int getStart() {
        return first;
    }

    public Integer getEndInclusive() {
        return last;
    }
}
