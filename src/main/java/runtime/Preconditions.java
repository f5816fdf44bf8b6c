package runtime;

/**
 * Parameter checks, the same as {@link NullChecks#checkParameter}.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkParam(Object value, String name) {
        NullChecks.checkParameter(value, name);
    }
}
