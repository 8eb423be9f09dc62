/*
 * Adapts an SMB library Buffer to SourceStream so its remaining bytes can be copied out in chunks.
 * Each read takes as many bytes as fit in the caller's array, and buffer errors are rethrown as
 * IOException.
 */
package io.source;

import com.hierynomus.protocol.commons.buffer.Buffer;

import java.io.IOException;

public class BufferSource extends SourceStream{
    public Buffer buffer;

    public BufferSource(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int available() {
        return buffer.available();
    }

    /**
     * Does nothing: the offset is ignored and the buffer position stays where it is.
     */
    @Override
    public void skip(int offset) {

    }

    @Override
    public int read(byte[] buf) throws IOException {
        // The count never exceeds buf.length; a smaller value from available() is used and returned
        // instead.
        int length = buf.length;

        if(buffer.available() < buf.length){
            length = buffer.available();
        }

        try {
            buffer.readRawBytes(buf,0,length);
        } catch (Buffer.BufferException e) {
            throw new IOException(e);
        }

        return length;
    }
}
