package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;

/** A subtitle file format. */
public interface TimedTextFileFormat {
    /** Reads and closes the stream; returns null when it holds no caption of this format. */
    TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException;
}
