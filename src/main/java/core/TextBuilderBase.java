package core;

/**
 * Base of the text builders; it holds no members of its own.
 */
public class TextBuilderBase {
}
