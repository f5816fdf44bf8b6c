package functions;

/**
 * A function of one argument.
 */
public interface Func1<P, R> {

    R invoke(P p);
}
