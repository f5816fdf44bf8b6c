package runtime;

/**
 * An untyped {@link Lambda}.
 */
public abstract class LambdaBase extends Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
