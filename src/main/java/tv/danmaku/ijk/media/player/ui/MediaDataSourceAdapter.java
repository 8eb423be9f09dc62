/*
 * Adapts an IMediaDataSource to a media3 DataSource. open records the URI, works out how many
 * bytes are left from the requested position (capped by the requested length) and reports the
 * transfer start. Each read then copies a chunk from the source's readAt into the private
 * readBuffer and on into the caller's array, moving position and bytesRemaining on together. close
 * reports the end of the transfer. Calls go open, then any number of reads, then close, and
 * position and bytesRemaining only mean something between open and close.
 */
package tv.danmaku.ijk.media.player.ui;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Reads an IMediaDataSource for ExoPlayer. Reads are passed on at offset 0 through a buffer of
 * their own and never past the source's size, because a data source may fill from the start of
 * the array and pad a read past its end.
 */
@SuppressLint("UnsafeOptInUsageError")
public class MediaDataSourceAdapter extends BaseDataSource {
    /**
     * Bounds both the size of readBuffer and the length of any single readAt call, so one read
     * never asks the source for more than 64 KiB.
     */
    private static final int MAX_READ = 64 * 1024;

    private final IMediaDataSource source;
    private final byte[] readBuffer = new byte[MAX_READ];
    private Uri uri;
    private long position;
    private long bytesRemaining;

    public MediaDataSourceAdapter(IMediaDataSource source) {
        super(false);
        this.source = source;
    }

    @Override
    public long open(@NonNull DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        long size = source.getSize();
        position = dataSpec.position;
        // For example, size 1000 and position 200 leave 800 bytes; if the spec also asks for 300
        // bytes, the cap below makes it 300.
        bytesRemaining = size - position;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = Math.min(bytesRemaining, dataSpec.length);
        }
        // Goes negative only when the requested position lies beyond the source's size, and then
        // the open fails before transferStarted is reported.
        if (bytesRemaining < 0) {
            throw new IOException("Position " + position + " is past the end " + size);
        }
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // The cast cannot overflow because the result is at most MAX_READ.
        int toRead = (int) Math.min(Math.min(length, MAX_READ), bytesRemaining);
        int read = source.readAt(position, readBuffer, 0, toRead);
        if (read < 0) {
            throw new IOException("Read failed at " + position);
        }
        // Clamps a count larger than requested, so the copy never runs past toRead or past
        // bytesRemaining.
        read = Math.min(read, toRead);
        System.arraycopy(readBuffer, 0, buffer, offset, read);
        position += read;
        bytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        // uri is cleared here, so a second close does not report transferEnded a second time.
        if (uri != null) {
            uri = null;
            transferEnded();
        }
    }
}
