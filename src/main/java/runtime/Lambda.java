package runtime;

/**
 * Base of the function objects: a function with a fixed number of arguments.
 */
public abstract class Lambda<R> {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
