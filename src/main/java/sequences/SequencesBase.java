package sequences;

/**
 * Base of {@link SequencesKt}; it holds no functions of its own.
 */
public class SequencesBase {
}
