/*
 * Base for byte sources that feed an SMB Buffer in chunks of at most bufferSize bytes. Subclasses
 * supply available, skip and read. readTo does one read into a temporary array, appends it to the
 * buffer, and updates both counters.
 */
package io.source;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.smbj.common.SMBRuntimeException;

import java.io.Closeable;
import java.io.IOException;

public abstract class SourceStream implements Closeable {
    public long totalRead;
    public int bufferSize = 65536;
    public int chunkRead;

    public abstract int available();

    public abstract void skip(int offset);

    public abstract int read(byte[] buf) throws IOException;



        public void readTo(Buffer buffer) {
            // Reset on each call, so chunkRead holds only the latest readTo's byte count while
            // totalRead keeps accumulating.
            chunkRead = 0;
            byte[] tmp = new byte[bufferSize];

            try {
                int read = read(tmp);
                buffer.putRawBytes(tmp, 0, read);
                totalRead += read;
                chunkRead += read;
            } catch (IOException e) {
                // IOException is wrapped in an unchecked exception because readTo declares no
                // checked exceptions.
                throw new SMBRuntimeException(e);
            }
        }

    @Override
    public void close() {
    }
}
