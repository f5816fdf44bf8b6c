package common;

/**
 * Base of the sequence function holders; it holds no functions of its own.
 */
public class SequenceBase {
}
