/*
 * Decodes an SCC file in one pass. Each line's time code gives the time of its first code word,
 * and every further word is one frame (1/30 s) later. word removes the parity bits and skips
 * repeated control codes, then sends control pairs to control and character pairs to character.
 * Text builds up in loading and moves to shown at end of caption; the shown caption is added with
 * the time it was taken off. loading, shown, shownSince and lastControl are instance state reset
 * at the start of parseFile, so one instance handles one parse at a time.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Scenarist SCC: lines of a "HH:MM:SS:FF" time code (30 frames a second) and CEA-608 byte pairs of
 * the first caption channel. Pop-on captions are read: text is loaded after "resume caption
 * loading", shown at "end of caption" and taken off at "erase displayed memory" or the next
 * caption.
 */
public class FormatSCC implements TimedTextFileFormat {
    /**
     * Looked up by the second byte minus 0x30 for the 0x11 special-character pairs 0x30 to 0x3F.
     */
    private static final String SPECIAL = "®°½¿™¢£♪à èâêîôû";

    private final StringBuilder loading = new StringBuilder();
    private String shown;
    private long shownSince;
    /**
     * The last control word seen, or -1 when the previous word was not a control code, so the next
     * control is not treated as a repeat.
     */
    private int lastControl = -1;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException {
        TimedTextObject result = new TimedTextObject(fileName);
        loading.setLength(0);
        shown = null;
        lastControl = -1;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.US_ASCII))) {
            String header = reader.readLine();
            // Without the Scenarist_SCC header the stream is not read further and null is
            // returned.
            if (header == null || !header.trim().startsWith("Scenarist_SCC")) {
                return null;
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // Lines without a leading time code are skipped; a ';' separator is accepted and
                // read the same way as ':'.
                if (parts.length < 2 || !parts[0].matches("\\d{2}:\\d{2}:\\d{2}[:;]\\d{2}")) {
                    continue;
                }
                // For example, "00:00:01:15" gives 1000 + 15 × 1000 / 30 = 1,500 ms.
                long time = time(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    // each code word takes one frame
                    word(result, Integer.parseInt(parts[i], 16), time + (i - 1) * 1000L / 30);
                }
            }
        }
        return result.orNullIfEmpty();
    }

    private static long time(String code) {
        String[] t = code.split("[:;]");
        return Long.parseLong(t[0]) * 3_600_000 + Long.parseLong(t[1]) * 60_000 + Long.parseLong(t[2]) * 1000
                + Long.parseLong(t[3]) * 1000 / 30;
    }

    private void word(TimedTextObject result, int word, long time) {
        // Masking with 0x7f drops each byte's parity bit; for example, 0x9420 gives 0x14 and 0x20.
        int b1 = (word >> 8) & 0x7f;
        int b2 = word & 0x7f;
        if (b1 >= 0x10 && b1 <= 0x1f) {
            // control codes are sent twice; the repeat is skipped
            if (word == lastControl) {
                lastControl = -1;
                return;
            }
            lastControl = word;
            // Masking with 0x17 clears bit 0x08, so pairs starting 0x1C reach the same cases as
            // 0x14; for example, 0x1C2F is handled like 0x142F.
            control(result, b1 & 0x17, b2, time);
            return;
        }
        // A character pair ends repeat detection, so a later control equal to the last one is
        // handled again.
        lastControl = -1;
        character(b1);
        character(b2);
    }

    private void control(TimedTextObject result, int b1, int b2, long time) {
        // Resume caption loading starts a new caption buffer.
        if (b1 == 0x14 && b2 == 0x20) {
            loading.setLength(0);
        } else if (b1 == 0x14 && b2 == 0x21 && loading.length() > 0) {
            // Backspace removes the last loaded character when there is one.
            loading.setLength(loading.length() - 1);
        } else if (b1 == 0x14 && b2 == 0x2c) {
            // Erase displayed memory ends the caption on screen at this word's time.
            endShown(result, time);
        } else if (b1 == 0x14 && b2 == 0x2e) {
            // Erase non-displayed memory drops the loaded text without showing it.
            loading.setLength(0);
        } else if (b1 == 0x14 && b2 == 0x2f) {
            // End of caption closes the caption on screen, then shows the loaded text from this
            // time.
            endShown(result, time);
            shown = loading.toString();
            shownSince = time;
            loading.setLength(0);
        } else if (b1 == 0x11 && b2 >= 0x30 && b2 <= 0x3f) {
            loading.append(SPECIAL.charAt(b2 - 0x30));
        } else if (b1 == 0x11 && b2 >= 0x20 && b2 <= 0x2f) {
            // mid-row style codes take a space
            loading.append(' ');
        } else if (b2 >= 0x40 && loading.length() > 0 && loading.charAt(loading.length() - 1) != '\n') {
            // a preamble address code moves to another row
            loading.append('\n');
        }
    }

    private void endShown(TimedTextObject result, long time) {
        if (shown != null) {
            // The caption runs from when it was shown up to the erase or the next end of caption
            // that took it off.
            result.add(shownSince, time, shown);
            shown = null;
        }
    }

    private void character(int b) {
        // Bytes below 0x20, such as null padding, add nothing.
        if (b < 0x20) {
            return;
        }
        switch (b) {
            // These positions of the caption character set differ from ASCII; every other
            // printable byte is appended as its ASCII character.
            case 0x2a:
                loading.append('á');
                break;
            case 0x5c:
                loading.append('é');
                break;
            case 0x5e:
                loading.append('í');
                break;
            case 0x5f:
                loading.append('ó');
                break;
            case 0x60:
                loading.append('ú');
                break;
            case 0x7b:
                loading.append('ç');
                break;
            case 0x7c:
                loading.append('÷');
                break;
            case 0x7d:
                loading.append('Ñ');
                break;
            case 0x7e:
                loading.append('ñ');
                break;
            case 0x7f:
                loading.append('█');
                break;
            default:
                loading.append((char) b);
        }
    }
}
