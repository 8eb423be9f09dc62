package listener;

import java.io.IOException;

import stream.DataChunk;

/**
 * Receives a stream as start data, chunks and end data. Any step may throw IOException.
 */
public interface StreamListener {
    void onStart(DataChunk startData) throws IOException;

    void onChunk(DataChunk chunk) throws IOException;

    void onEnd(DataChunk endData) throws IOException;
}
