/*
 * Streams the XML with a namespace-aware pull parser. The tt start tag sets frameRate and
 * tickRate, which time uses for frame and tick values. A p start tag reads begin, end and dur and
 * opens a text buffer; text events anywhere inside it, nested spans included, append with
 * whitespace collapsed, br appends a newline, and the closing p adds the caption. Parser errors
 * come out as IOException, and the result is null when no caption was kept.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Timed Text Markup Language (TTML, DFXP): each &lt;p&gt; with begin and end (or dur) times is a
 * caption; &lt;br/&gt; breaks a line. Times are clock times ("00:01:02.500", or with frames
 * "00:01:02:12") or offsets ("62.5s", "1500ms", "2m", "1h", "75f", "900t").
 */
public class FormatTTML implements TimedTextFileFormat {
    /**
     * Groups: 1 hours, 2 minutes, 3 seconds, 4 the separator, 5 the fraction or frame count.
     */
    private static final Pattern CLOCK = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})(?:([.:])(\\d+))?");
    private static final Pattern OFFSET = Pattern.compile("([\\d.]+)(h|ms|m|s|f|t)");

    /**
     * Instance state set by each tt tag and read by time, so one instance handles one parse at a
     * time.
     */
    private float frameRate = 30;
    private float tickRate = 1;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException {
        TimedTextObject result = new TimedTextObject(fileName);
        try (InputStream in = inputStream) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so a prefixed "tt:p" still
            // matches "p".
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in, StandardCharsets.UTF_8.name());
            long begin = -1;
            long end = -1;
            StringBuilder text = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("tt".equals(name)) {
                        // Matches the attribute by local name, so a prefixed ttp:frameRate is
                        // found; a missing or unreadable value gives the fallback.
                        frameRate = rate(parser, "frameRate", 30);
                        tickRate = rate(parser, "tickRate", 1);
                    } else if ("p".equals(name)) {
                        begin = time(parser.getAttributeValue(null, "begin"));
                        end = time(parser.getAttributeValue(null, "end"));
                        long duration = time(parser.getAttributeValue(null, "dur"));
                        // For example, begin 1,000 ms and dur 2,500 ms give end 3,500 ms.
                        if (end < 0 && begin >= 0 && duration >= 0) {
                            end = begin + duration;
                        }
                        text = new StringBuilder();
                    } else if ("br".equals(name) && text != null) {
                        text.append('\n');
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    // Collapses runs of whitespace, including the source's indentation, to single
                    // spaces.
                    text.append(parser.getText().replaceAll("\\s+", " "));
                } else if (event == XmlPullParser.END_TAG && "p".equals(parser.getName()) && text != null) {
                    // Removes spaces around breaks; "Hello \n world" becomes "Hello\nworld".
                    result.add(begin, end, text.toString().replaceAll(" *\n *", "\n"));
                    text = null;
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException("Not a TTML file: " + e.getMessage(), e);
        }
        return result.orNullIfEmpty();
    }

    private static float rate(XmlPullParser parser, String name, float fallback) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                try {
                    return Float.parseFloat(parser.getAttributeValue(i));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    /** A time expression in ms, or -1. */
    private long time(String value) {
        // A missing attribute gives -1, which add rejects or which leaves the dur step unused.
        if (value == null) {
            return -1;
        }
        value = value.trim();
        Matcher clock = CLOCK.matcher(value);
        // For example, "00:01:02.500" gives 62,000 + 500 = 62,500 ms, and "00:01:02:12" at 30
        // frames a second gives 62,000 + 400 = 62,400 ms.
        if (clock.matches()) {
            long ms = Long.parseLong(clock.group(1)) * 3_600_000 + Long.parseLong(clock.group(2)) * 60_000
                    + Long.parseLong(clock.group(3)) * 1000;
            if (clock.group(5) != null) {
                ms += ".".equals(clock.group(4))
                        ? Math.round(Double.parseDouble("0." + clock.group(5)) * 1000)
                        : Math.round(Long.parseLong(clock.group(5)) * 1000 / frameRate);
            }
            return ms;
        }
        Matcher offset = OFFSET.matcher(value);
        if (offset.matches()) {
            // For example, "62.5s" gives 62,500 ms and "75f" at 30 frames a second gives 2,500 ms.
            double amount = Double.parseDouble(offset.group(1));
            switch (offset.group(2)) {
                case "h":
                    return Math.round(amount * 3_600_000);
                case "m":
                    return Math.round(amount * 60_000);
                case "s":
                    return Math.round(amount * 1000);
                case "ms":
                    return Math.round(amount);
                case "f":
                    return Math.round(amount * 1000 / frameRate);
                default:
                    // The remaining unit is "t", ticks at tickRate per second.
                    return Math.round(amount * 1000 / tickRate);
            }
        }
        return -1;
    }
}
