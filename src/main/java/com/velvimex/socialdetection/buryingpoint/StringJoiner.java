/*
 * Joins text pieces with a delimiter between them and a prefix and suffix around the result. The
 * event reporter uses it to build its header and value rows. Elements go into a StringBuilder that
 * is created lazily, and toString adds the suffix only to its output, so more elements can still
 * follow.
 */
package com.velvimex.socialdetection.buryingpoint;

/**
 * @Description 埋点数据拼接
 */
public final class StringJoiner {
    private final String prefix;
    private final String delimiter;
    private final String suffix;

    private StringBuilder buffer;
    private String emptyValue;

    public StringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        requireNonNull(prefix, "The prefix must not be null");
        requireNonNull(delimiter, "The delimiter must not be null");
        requireNonNull(suffix, "The suffix must not be null");
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        // toString returns this while nothing has been added; with an empty prefix it is just the
        // suffix.
        this.emptyValue = this.prefix + this.suffix;
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }

    public String toString() {
        if (buffer == null) {
            return emptyValue;
        } else {
            if (suffix.equals("")) {
                return buffer.toString();
            } else {
                // The suffix is appended, copied out and then cut off again. With delimiter ","
                // and suffix ";", adding "a" and "b" yields "a,b;" while the buffer stays "a,b".
                int initialLength = buffer.length();
                String result = buffer.append(suffix).toString();
                buffer.setLength(initialLength);
                return result;
            }
        }
    }

    public StringJoiner add(CharSequence newElement) {
        // StringBuilder appends a null element as the text "null".
        prepareBuffer().append(newElement);
        return this;
    }

    /**
     * The first add starts the buffer with the prefix, and later adds put the delimiter first, so
     * it only ever sits between elements.
     */
    private StringBuilder prepareBuffer() {
        if (buffer != null) {
            buffer.append(delimiter);
        } else {
            buffer = new StringBuilder().append(prefix);
        }
        return buffer;
    }

}
