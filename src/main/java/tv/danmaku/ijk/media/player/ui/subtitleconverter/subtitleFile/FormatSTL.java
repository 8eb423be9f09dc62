/*
 * Reads the whole stream into memory, checks the disk format code at bytes 3 to 10 of the general
 * block and takes the frame rate from it. It then walks the 128-byte text blocks in order:
 * user-data blocks (extension 0xFE) and comment blocks are skipped, and the text of the others
 * builds up until a block with extension 0xFF ends the subtitle. The subtitle is added with the
 * time codes of that last block, and the text is cleared for the next one.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * EBU STL (Tech 3264): a 1024-byte general block whose disk format code gives the frame rate
 * ("STL25.01" or "STL30.01"), then 128-byte text blocks of a subtitle number, extension block
 * number, cumulative status, time code in and out (hours, minutes, seconds, frames), comment flag
 * and 112 bytes of text. Text blocks with the same subtitle number continue each other; 0x8A
 * breaks a line, 0x8F fills, and teletext controls are dropped.
 */
public class FormatSTL implements TimedTextFileFormat {
    private static final int GSI_SIZE = 1024;
    private static final int TTI_SIZE = 128;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException {
        byte[] data;
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        // A file must hold the general block and at least one text block.
        if (data.length < GSI_SIZE + TTI_SIZE) {
            return null;
        }
        String dfc = new String(data, 3, 8, StandardCharsets.US_ASCII);
        if (!dfc.startsWith("STL")) {
            return null;
        }
        // Any code other than one starting "STL30" is read at 25 frames a second.
        int fps = dfc.startsWith("STL30") ? 30 : 25;
        TimedTextObject result = new TimedTextObject(fileName);
        StringBuilder text = new StringBuilder();
        for (int offset = GSI_SIZE; offset + TTI_SIZE <= data.length; offset += TTI_SIZE) {
            // Byte 3 of a text block is its extension block number; byte 15 is its comment flag.
            int extension = data[offset + 3] & 0xff;
            boolean comment = data[offset + 15] == 1;
            if (extension == 0xfe || comment) {
                continue;
            }
            appendText(text, data, offset + 16);
            if (extension == 0xff) {
                // Time code in is at byte 5 and time code out at byte 9 of the closing block.
                result.add(time(data, offset + 5, fps), time(data, offset + 9, fps), text.toString());
                text.setLength(0);
            }
        }
        return result.orNullIfEmpty();
    }

    private static long time(byte[] data, int offset, int fps) {
        // For example, bytes 0, 1, 2 and 12 at 25 frames a second give 60,000 + 2,000 + 480 =
        // 62,480 ms.
        return data[offset] * 3_600_000L + data[offset + 1] * 60_000L + data[offset + 2] * 1000L
                + data[offset + 3] * 1000L / fps;
    }

    private static void appendText(StringBuilder text, byte[] data, int offset) {
        for (int i = offset; i < offset + 112; i++) {
            int b = data[i] & 0xff;
            // The first fill byte ends the block's text.
            if (b == 0x8f) {
                break;
            } else if (b == 0x8a) {
                // A break is added only after text that does not already end in one, so leading
                // and doubled breaks are dropped.
                if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                    text.append('\n');
                }
            } else if (b >= 0x20 && b < 0x7f || b >= 0xa0 && (b < 0xc1 || b > 0xcf)) {
                // ISO 6937 diacritic prefixes (0xC1-0xCF) are dropped and their letter kept
                text.append((char) b);
            }
        }
    }
}
