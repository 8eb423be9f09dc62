/*
 * Wraps a range string in a Locale.LanguageRange; the JDK constructor throws on null or malformed
 * ranges.
 */
package app.locale;

import java.util.Locale;

public abstract class LanguageRanges {
    public static Locale.LanguageRange toLanguageRange(String string) {
        return new Locale.LanguageRange(string);
    }
}
