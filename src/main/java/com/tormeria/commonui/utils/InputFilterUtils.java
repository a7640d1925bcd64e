package com.tormeria.commonui.utils;

import android.text.InputFilter;

/**
 * Input filters for EditText: no whitespace, no emoji, and a length limit.
 */
public class InputFilterUtils {

    /**
     * Drops whitespace from what is typed or pasted.
     */
    public static InputFilter getInputFilterWithSpace() {
        return (source, start, end, dest, dstart, dend) -> {
            boolean changed = false;
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            return changed ? kept.toString() : null;
        };
    }

    /**
     * Drops emoji: surrogate pairs and the symbol ranges emoji are drawn from.
     */
    public static InputFilter getInputFilterWithEmoji() {
        return (source, start, end, dest, dstart, dend) -> {
            boolean changed = false;
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmojiChar(c)) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            return changed ? kept.toString() : null;
        };
    }

    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }

    /**
     * Keeps the text to at most max characters.
     */
    public static InputFilter getInputFilterWithMaxLength(int max) {
        return new InputFilter.LengthFilter(max);
    }
}
