package runtime;

/**
 * An untyped {@link Lambda}.
 */
public abstract class ArityLambda extends Lambda<Object> {

    public ArityLambda(int arity) {
        super(arity);
    }
}
