/*
 * Receives a stream as start data, chunks and end data; each callback may throw IOException.
 */
package listener;

import java.io.IOException;

import com.rapid7.client.dcerpc.io.PacketInput;

public interface StreamListener {
    void onStart(PacketInput startData) throws IOException;

    void onChunk(PacketInput chunk) throws IOException;

    void onEnd(PacketInput endData) throws IOException;
}
