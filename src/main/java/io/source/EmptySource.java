/*
 * SourceStream with no data: it reports zero available, reads nothing, and keeps only the given
 * totalRead.
 */
package io.source;

public class EmptySource extends SourceStream{

    public EmptySource(long totalRead){
        this.totalRead = totalRead;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public void skip(int offset) {

    }

    @Override
    public int read(byte[] buf) {
        return 0;
    }
}
