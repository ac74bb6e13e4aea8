/*
 * Byte helper for reading signed bytes as unsigned values.
 */
package com.evberen.common.utils;

public final class FormatUtils {

    private FormatUtils() {}

    /** The byte read as unsigned, 0..255. */
    public static int toUnsignedByte(byte value) {
        // Masking drops the sign extension: (byte) -1 becomes 255, and 127 stays 127.
        return value & 0xFF;
    }
}
