package app.text;

/**
 * Base of the string function holders; it holds no functions of its own.
 */
public class StringBaseKt {
}
