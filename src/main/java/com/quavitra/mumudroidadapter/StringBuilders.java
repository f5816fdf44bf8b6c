package com.quavitra.mumudroidadapter;

public final class StringBuilders {
    public static StringBuilder newStringBuilder(String prefix) {
        // Every log and error message in this package builds its text starting from here.
        return new StringBuilder(prefix);
    }
}
