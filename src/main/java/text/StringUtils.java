/*
 * Small string helpers for blank checks, joining and splitting on one character, and building
 * zero-terminated ASCII byte arrays.
 */
package text;

import java.util.ArrayList;
import java.util.List;

import com.hierynomus.protocol.commons.Charsets;

public abstract class StringUtils {
    /**
     * Whitespace-only strings count as blank.
     */
    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * The delimiter goes only between items, and an empty list gives an empty string.
     */
    public static String join(List<String> lines, char delim) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                result.append(delim);
            }
            result.append(lines.get(i));
        }

        return result.toString();
    }

    /**
     * The array is one byte longer than the string, and that last byte stays zero; e.g. ab becomes
     * 97, 98, 0.
     */
    public static byte[] toCStringBytes(String str) {
        byte[] authInfo = new byte[str.length() + 1];
        System.arraycopy(str.getBytes(Charsets.US_ASCII), 0, authInfo, 0, str.length());
        return authInfo;
    }

    /**
     * Empty fields are kept: a,,b gives a, an empty string, and b. A trailing delimiter yields a
     * trailing empty string, and a string without the delimiter gives one element.
     */
    public static List<String> split(String str, char delim) {
        List<String> result = new ArrayList<String>();
        int begin = 0;
        int end;
        while ((end = str.indexOf(delim, begin)) != -1) {
            result.add(str.substring(begin, end));
            begin = end + 1;
        }
        result.add(str.substring(begin));
        return result;
    }
}
