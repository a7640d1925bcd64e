package app.command;

/**
 * Big-endian writes into command payloads.
 */
public class ByteUtils {
    /**
     * Writes the low 16 bits of value at offset, high byte first.
     */
    public static void putShort(int value, byte[] array, int offset) {
        array[offset] = (byte) (value >> 8);
        array[offset + 1] = (byte) value;
    }
}
