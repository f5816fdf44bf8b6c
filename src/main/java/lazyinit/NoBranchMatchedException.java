package lazyinit;

/**
 * Thrown when a switch meets a value that none of its branches expects.
 */
public class NoBranchMatchedException extends RuntimeException {
}
