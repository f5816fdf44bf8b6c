package functions;

/**
 * An untyped {@link Func0}.
 */
public interface NoArgFunction extends Func0<Object> {
}
