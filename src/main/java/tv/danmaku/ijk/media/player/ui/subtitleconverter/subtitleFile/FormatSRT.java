package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SubRip: blocks of an optional counter line, "00:01:02,500 --> 00:01:04,000" and text lines,
 * separated by blank lines. The text keeps SRT's markup.
 */
public class FormatSRT implements TimedTextFileFormat {
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    @Override
    public TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException {
        TimedTextObject result = new TimedTextObject(fileName);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            long start = -1;
            long end = -1;
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "");
                Matcher timing = TIMING.matcher(line);
                if (timing.find()) {
                    result.add(start, end, text.toString());
                    start = time(timing, 1);
                    end = time(timing, 5);
                    text.setLength(0);
                } else if (line.trim().isEmpty()) {
                    result.add(start, end, text.toString());
                    start = -1;
                    text.setLength(0);
                } else if (start >= 0) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(line.trim());
                }
            }
            result.add(start, end, text.toString());
        }
        return result.orNullIfEmpty();
    }

    private static long time(Matcher m, int group) {
        String millis = (m.group(group + 3) + "00").substring(0, 3);
        return Long.parseLong(m.group(group)) * 3_600_000 + Long.parseLong(m.group(group + 1)) * 60_000
                + Long.parseLong(m.group(group + 2)) * 1000 + Long.parseLong(millis);
    }
}
