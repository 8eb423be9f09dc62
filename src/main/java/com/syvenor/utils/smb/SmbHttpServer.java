/*
 * Serves files from SMB shares over HTTP on the loopback address, so a player on the same device
 * can fetch them by URL. serve splits each request path into an action and a share-relative path,
 * and routes play and download to serveFile. serveFile opens the file through openFile on the
 * shared SmbShareClient session and answers a HEAD, a full GET or a single-range GET. Bodies are
 * streamed through InputStream wrappers that read the SMB File at explicit offsets and close it
 * when the response stream is closed. A file whose size is zero or unreadable is sent chunked and
 * is never ranged.
 */
package com.syvenor.utils.smb;

import com.hierynomus.msfscc.fileinformation.FileStandardInformation;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import android.util.Log;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class SmbHttpServer extends NanoHTTPD {

    public final SmbShareClient connection;

    public SmbHttpServer(int port, SmbShareClient connection) {
        super(InetAddress.getLoopbackAddress().getHostAddress(), port);
        this.connection = connection;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            // A null URI becomes empty, which yields no segments and so a 400 below.
            if (uri == null) uri = "";
            List<String> segments = new ArrayList<>();
            // Empty pieces from leading, trailing or doubled slashes are dropped, and each piece
            // is percent-decoded on its own. A decoded "/" inside a piece is rejoined below and
            // then acts as a separator in openFile.
            for (String part : uri.split("/")) {
                if (!part.isEmpty()) segments.add(decodeUrl(part));
            }

            // An action and at least a share name are required. For example, /play/Movies/a.mp4
            // gives the action "play" and the path "Movies/a.mp4".
            if (segments.size() < 2) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Invalid request");
            }

            String action = segments.get(0);
            StringBuilder pathBuilder = new StringBuilder();
            for (int i = 1; i < segments.size(); i++) {
                if (i > 1) pathBuilder.append('/');
                pathBuilder.append(segments.get(i));
            }
            String path = pathBuilder.toString();

            switch (action) {
                case "play":
                case "download":
                    return serveFile(session.getMethod(), path, session);
                default:
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Unknown action");
            }
        } catch (Throwable e) {
            Log.e("SmbHttpServer", "Serve error", e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Internal error");
        }
    }

    public final Response serveFile(Method method, String path, IHTTPSession session) {
        if (method != Method.GET && method != Method.HEAD) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, "text/plain", "Method not allowed");
        }

        try {
            Map<String, String> headers = session.getHeaders();
            // Both key spellings are tried, so the lookup works whether or not the header map has
            // lowercased names.
            String range = headers != null ? headers.get("range") : null;
            if (range == null && headers != null) range = headers.get("Range");

            SmbFileHandle handle = openFile(path);
            long size = handle.size;
            // openFile reports a zero or unknown length as -1, so known is false in both cases.
            boolean known = size > 0;
            String mime = getMimeType(path);

            if (method == Method.HEAD) {
                // HEAD sends no body, so the file is closed here. For GET, closing the body stream
                // closes it instead.
                handle.file.close();
                Response res = newFixedLengthResponse(Response.Status.OK, mime, "");
                if (known) {
                    res.addHeader("Content-Length", String.valueOf(size));
                    res.addHeader("Accept-Ranges", "bytes");
                }
                return res;
            }

            // With no Range header, or with an unknown size, the whole file is sent. The chunked
            // branch advertises neither a length nor range support.
            if (!known || range == null) {
                InputStream raw = handle.openStream();
                ProxyInputStream in = new ProxyInputStream(raw);
                if (known) {
                    Response res = newFixedLengthResponse(Response.Status.OK, mime, in, size);
                    res.addHeader("Accept-Ranges", "bytes");
                    return res;
                } else {
                    Response res = newChunkedResponse(Response.Status.OK, mime, in);
                    res.addHeader("Transfer-Encoding", "chunked");
                    return res;
                }
            }

            // Lowercasing the whole value is harmless, because only the "bytes=" prefix and digits
            // are read.
            range = range.trim().toLowerCase();
            if (!range.startsWith("bytes=")) {
                handle.file.close();
                return newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "Invalid Range");
            }

            String spec = range.substring(6);
            // A limit of 2 gives "500-999" as ["500","999"], "500-" as ["500",""] and "-200" as
            // ["","200"]. For "0-1,5-9", start parses as 0, the end fails to parse and stays at
            // size-1.
            String[] parts = spec.split("-", 2);

            // Missing or unparsable bounds fall back to the start or the end of the file
            long start = 0;
            long end = size - 1;

            try {
                if (parts.length > 0 && !parts[0].isEmpty()) {
                    start = Long.parseLong(parts[0]);
                    if (parts.length > 1 && !parts[1].isEmpty()) end = Long.parseLong(parts[1]);
                } else if (parts.length > 1 && !parts[1].isEmpty()) {
                    // This is the suffix form. With size 1000 and "-200", start is 800 and end
                    // stays 999.
                    start = size - Long.parseLong(parts[1]);
                }
            } catch (NumberFormatException ignored) {}

            // Bounds are clamped: "-2000" on size 1000 gives start 0, an end of 5000 becomes 999,
            // and a reversed pair collapses to the single byte at start.
            if (start < 0) start = 0;
            if (end >= size) end = size - 1;
            if (end < start) end = start;

            // Both bounds are inclusive, so 0-499 gives a length of 500.
            long length = end - start + 1;
            InputStream raw = handle.openRange(start, length);
            ProxyInputStream in = new ProxyInputStream(raw);

            Response res = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, length);
            // For example, "bytes 800-999/1000".
            res.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + size);
            res.addHeader("Content-Length", String.valueOf(length));
            res.addHeader("Accept-Ranges", "bytes");
            return res;
        } catch (FileNotFoundExceptionEx e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found");
        } catch (Throwable e) {
            Log.e("SmbHttpServer", "Handle file error", e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SMB read error");
        }
    }

    /**
     * Throws a plain IOException when there is no session, which becomes a 500 rather than a 404.
     * The caller owns the returned File and must close it, either directly or through one of the
     * handle's streams.
     */
    public final SmbFileHandle openFile(String path) throws IOException {
// 1. Connection tekshiruvi
        if (connection == null || connection.session == null)
            throw new IOException("Not connected");

// 2. “Share/subpath” — birinchi slash bo‘yicha ajrat
        final String[] parts = path.split("/", 2);
        final String shareName = parts[0];
        // The share name is the text before the first slash, and the rest uses backslashes as SMB
        // expects. For example, "Movies/sub/a.mp4" gives the share "Movies" and the path
        // "sub\a.mp4".
        final String relPath = (parts.length > 1 ? parts[1] : "").replace('/', '\\');

// 3. Shu share uchun DiskShare ochamiz
        final Session       session = connection.session;
        final DiskShare     disk;
        try {
            // The cast sits inside the try, so a share that isn't a DiskShare also ends up as
            // FileNotFoundExceptionEx.
            disk = (DiskShare) session.connectShare(shareName);
        } catch (Exception e) {
            throw new FileNotFoundExceptionEx();
        }

// 4. Real file’ni ochamiz
        final File file = disk.openFile(
                relPath,
                EnumSet.of(AccessMask.GENERIC_READ),
                null,
                SMB2ShareAccess.ALL,
                SMB2CreateDisposition.FILE_OPEN,
                null);

// 5. SmbFileHandle qaytaramiz
        long size;
        try {
            FileStandardInformation infoStd =
                    file.getFileInformation(
                            FileStandardInformation.class);
            // EndOfFile is the file's length in bytes.
            size = infoStd.getEndOfFile();
            if (size <= 0) size = -1; // size yo‘q bo‘lsa dinamik chunked
        } catch (Throwable t) {
            Log.w("SmbHttpServer","Size unknown, will stream chunked",t);
            size = -1;                // fallback: dinamik uzunlik
        }
        return new SmbFileHandle(file, size);
    }


    /**
     * The extension is the lowercased text after the last dot anywhere in the path. "a.b/file"
     * yields "b/file" and falls to the default.
     */
    public final String getMimeType(String path) {
        String extension = "";
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            extension = path.substring(dot + 1).toLowerCase();
        }
        switch (extension) {
            case "mp4": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "avi": return "video/x-msvideo";
            case "flv": return "video/x-flv";
            case "srt": return "application/x-subrip";
            case "vtt": return "text/vtt";
            case "ass": return "text/x-ssa";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "flac": return "audio/flac";
            default: return "application/octet-stream";
        }
    }

    /**
     * Decodes %XX escapes as UTF-8 and '+' as a space. If an escape is malformed, the raw text is
     * returned unchanged.
     */
    public static String decodeUrl(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return value;
        }
    }

    public void startServer(int requestedPort) {
        try {
            // The port is fixed by the constructor. NanoHTTPD's start(int, boolean) takes a socket
            // read timeout in milliseconds and a daemon flag, so this value is used as the
            // timeout. A failure to start is only logged.
            start(requestedPort, true);
            Log.i("SmbHttpServer", "SMB HTTP server started on port " + getListeningPort());
        } catch (IOException e) {
            Log.e("SmbHttpServer", "Start failed", e);
        }
    }

    /**
     * Pairs an open SMB File with its length, or -1 when unknown. Both stream factories wrap the
     * same File, and closing either stream closes it.
     */
    public static final class SmbFileHandle {

        public final File file;
        public final long size;

        public SmbFileHandle(File file, long size) {
            this.file = file;
            this.size = size;
        }

        public InputStream openStream() {
            return new SmbFileInputStream(file);
        }

        public InputStream openRange(long offset, long length) {
            return new RangeInputStream(file, offset, length);
        }
    }

    /**
     * The private constructor means only this class throws it. serveFile turns it into a 404.
     */
    public static final class FileNotFoundExceptionEx extends IOException {
        private FileNotFoundExceptionEx() {}
    }

    /**
     * Reads the whole file sequentially from offset 0, keeping its own position and using
     * File.read at that position.
     */
    public static final class SmbFileInputStream extends InputStream {

        public final File file;
        public long position = 0L;
        public boolean closed = false;

        public SmbFileInputStream(File file) {
            this.file = file;
        }

        @Override
        public int read() {
            byte[] buffer = new byte[1];
            int r = read(buffer, 0, 1);
            // Masking returns 0..255, so a 0xFF byte is not mistaken for end of stream.
            return r == -1 ? -1 : buffer[0] & 0xFF;
        }

        @Override
        public int read(byte[] buffer, int offset, int len) {
            if (closed) return -1;
            if (len == 0) return 0;
            int read = file.read(buffer, position, offset, len);
            // A result of zero is treated as end of stream, as is a negative one.
            if (read <= 0) return -1;
            position += read;
            return read;
        }

        @Override
        public void close() {
            // The flag makes close idempotent, so the File is closed only once.
            if (!closed) {
                closed = true;
                file.close();
            }
        }
    }

    /**
     * Reads the half-open byte interval from offset to offset+length, stopping at end even if the
     * file goes on.
     */
    public static final class RangeInputStream extends InputStream {

        public final File file;
        public long position;
        public final long end;
        public boolean closed = false;

        public RangeInputStream(File file, long offset, long length) {
            this.file = file;
            this.position = offset;
            this.end = offset + length;
        }

        @Override
        public int read() {
            byte[] buffer = new byte[1];
            int r = read(buffer, 0, 1);
            return r == -1 ? -1 : (buffer[0] & 0xFF);
        }

        @Override
        public int read(byte[] buffer, int offset, int len) {
            if (closed) return -1;

            long remaining = end - position;
            if (remaining <= 0) return -1;

            // Caps each read to what is left. With 300 bytes remaining and len 8192, at most 300
            // are read. The cast is exact because the value is no more than len.
            int toRead = (int) Math.min(len, remaining);
            int read = file.read(buffer, position, offset, toRead);
            if (read <= 0) return -1;

            position += read;
            return read;
        }

        @Override
        public void close() {
            if (!closed) {
                closed = true;
                file.close();
            }
        }
    }

    /**
     * Passes reads and close straight through. skip and available keep InputStream's defaults,
     * which read and discard, or report 0.
     */
    public static final class ProxyInputStream extends InputStream {

        public final InputStream stream;

        public ProxyInputStream(InputStream stream) {
            this.stream = stream;
        }

        @Override
        public int read() throws IOException {
            return stream.read();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return stream.read(buffer, offset, length);
        }

        @Override
        public void close() throws IOException {
            stream.close();
        }
    }
}
