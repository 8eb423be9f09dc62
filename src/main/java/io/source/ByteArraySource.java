/*
 * Serves a window of a byte array as a SourceStream; each read copies from the front of the window
 * and shrinks it.
 */
package io.source;

public class ByteArraySource extends SourceStream {
    public final byte[] buffer;
    public int offset;
    public int length;

    public ByteArraySource(byte[] buffer,int offset,int length,long totalRead) {
        this.buffer = buffer;
        this.totalRead = totalRead;

        this.offset = offset;
        this.length = length;
    }

    @Override
    public int available() {
        return length;
    }

    @Override
    public void skip(int offset) {

    }

    @Override
    public int read(byte[] buf) {
        int readSize = buf.length;
        if (readSize > length) readSize = length;
        System.arraycopy(buffer,offset,buf,0,readSize);
        // Offset and length move together so the window stays consistent; e.g. offset 10, length
        // 100 and a 64-byte buf leave offset 74, length 36.
        offset+=readSize;
        this.length -= readSize;
        return readSize;
    }
}
