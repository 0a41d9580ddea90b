/*
 * String helpers: null-tolerant conversion to text, Base64 encoding and decoding with fixed flags,
 * and a null-or-empty check.
 */
package app.core;

import android.util.Base64;

public final class StringUtils {
    /**
     * Zero is Base64.DEFAULT, which inserts line breaks into long encoded output.
     */
    private static int base64Flags = 0;

    public static String toStringOrNull(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        } else {
            return obj != null ? String.valueOf(obj) : null;
        }
    }

    /**
     * Encodes the bytes of the input in the platform default charset. On any failure, such as null
     * input, it returns the input unchanged.
     */
    public static String encodeBase64(String input) {
        try {
            return Base64.encodeToString(input.getBytes(), base64Flags);
        } catch (Exception ignore) {
            return input;
        }
    }

    /**
     * Invalid Base64 makes decode throw. The method then returns the input or null, depending on
     * the flag.
     */
    public static String decodeBase64(String input, boolean returnInputOnError) {
        try {
            return new String(Base64.decode(input, base64Flags));
        } catch (Exception ignore) {
            return returnInputOnError ? input : null;
        }
    }

    public static String decodeBase64Quietly(String input) {
        return decodeBase64(input, true);
    }

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
