package functions;

/**
 * The same as {@link BinaryFunction}.
 */
public interface TwoArgFunction extends BinaryFunction {
}
