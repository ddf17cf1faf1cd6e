package com.valmerix.util;

import android.text.InputFilter;

/** Filters for typed text: no spaces in an email, no emoji or control characters anywhere. */
public final class InputFilters {
    public static final InputFilter emailFilter = (source, start, end, dest, dstart, dend) ->
            keep(source, start, end, c -> !Character.isWhitespace(c));
    public static final InputFilter commonFilter = (source, start, end, dest, dstart, dend) ->
            keep(source, start, end, c -> !Character.isISOControl(c) && !Character.isSurrogate(c)
                    && Character.getType(c) != Character.OTHER_SYMBOL);

    private InputFilters() {
    }

    private interface CharRule {
        boolean allows(char c);
    }

    /** null keeps the input as typed; otherwise what remains of it. */
    private static CharSequence keep(CharSequence source, int start, int end, CharRule rule) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (rule.allows(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
