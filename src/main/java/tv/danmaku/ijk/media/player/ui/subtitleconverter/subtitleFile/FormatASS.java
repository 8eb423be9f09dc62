/*
 * Reads the file line by line as UTF-8, with byte-order marks stripped. A section header decides
 * whether the lines that follow belong to [Events]; there a Format line replaces the column list,
 * and each Dialogue line is split into exactly that many fields. The start, end and text columns
 * are converted with time and text and passed to TimedTextObject.add, which drops captions with
 * bad times or empty text. The result is null when no caption was kept.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Advanced SubStation Alpha (and SSA): the "Dialogue:" lines of the [Events] section, read in the
 * field order its "Format:" line gives. Override tags in braces are dropped, "\N" breaks a line
 * and "\h" is a space.
 */
public class FormatASS implements TimedTextFileFormat {
    /**
     * The column order used when no Format line comes before the Dialogue lines.
     */
    private static final List<String> DEFAULT_FORMAT = Arrays.asList(
            "layer", "start", "end", "style", "name", "marginl", "marginr", "marginv", "effect", "text");

    @Override
    public TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException {
        TimedTextObject result = new TimedTextObject(fileName);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            boolean inEvents = false;
            List<String> format = DEFAULT_FORMAT;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                if (line.startsWith("[")) {
                    inEvents = line.equalsIgnoreCase("[Events]");
                } else if (inEvents && line.regionMatches(true, 0, "Format:", 0, 7)) {
                    // Lower-casing and removing spaces makes "Start, End, Text" match the names
                    // looked up below.
                    format = Arrays.asList(line.substring(7).toLowerCase(Locale.ROOT).replace(" ", "").split(","));
                } else if (inEvents && line.regionMatches(true, 0, "Dialogue:", 0, 9)) {
                    // The split limit lets the last field keep its commas; with the ten default
                    // columns, text "Hi, there" stays whole.
                    String[] fields = line.substring(9).split(",", format.size());
                    int startIndex = format.indexOf("start");
                    int endIndex = format.indexOf("end");
                    int textIndex = format.indexOf("text");
                    // A line with fewer fields than the format, or a format without start, end or
                    // text, adds nothing.
                    if (fields.length == format.size() && startIndex >= 0 && endIndex >= 0 && textIndex >= 0) {
                        result.add(time(fields[startIndex]), time(fields[endIndex]), text(fields[textIndex]));
                    }
                }
            }
        }
        return result.orNullIfEmpty();
    }

    /** "H:MM:SS.cc" in ms, or -1. */
    private static long time(String value) {
        // For example, "0:01:02.50" splits into 0, 1, 2 and 50, which give 0 + 60,000 + 2,000 +
        // 500 = 62,500 ms.
        String[] parts = value.trim().split("[:.]");
        if (parts.length != 4) {
            // -1 makes TimedTextObject.add reject the caption.
            return -1;
        }
        try {
            return Long.parseLong(parts[0]) * 3_600_000 + Long.parseLong(parts[1]) * 60_000
                    + Long.parseLong(parts[2]) * 1000 + Long.parseLong(parts[3]) * 10;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(String value) {
        // Removes brace blocks such as override tags first, then turns the literal two-character
        // sequences for breaks and hard spaces into a newline and a space.
        return value.replaceAll("\\{[^}]*\\}", "")
                .replace("\\N", "\n")
                .replace("\\n", "\n")
                .replace("\\h", " ");
    }
}
