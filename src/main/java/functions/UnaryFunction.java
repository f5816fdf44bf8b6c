package functions;

/**
 * An untyped {@link Func1}.
 */
public interface UnaryFunction extends Func1<Object, Object> {
}
