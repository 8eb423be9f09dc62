/*
 * Serves random-access reads of an encrypted file to the player by decrypting it in 1 MiB chunks.
 * The constructor derives a key and nonce from the MD5 hex of the given string and opens the file.
 * readAt decrypts the chunk holding the position plus the chunk after it, caching both so later
 * reads in that chunk skip disk and cipher. getSize and close go straight to the file.
 */
package tv.danmaku.ijk.media.player;

import crypto.BlockDecryptor;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

import loader.LibraryLoader;

public class RandomMediaDataSource implements IMediaDataSource {
    private final String TAG = "VideoCloud";
    private RandomAccessFile accessFile;
    private BlockDecryptor cipher;
    private byte[] nonce;
    /**
     * Index of the chunk cached in currentDecryptedData, with its successor in nextDecryptedData.
     * -1 means the cache must not be used.
     */
    private int lastChunkIndex = -1;
    private byte[] currentDecryptedData;
    private byte[] nextDecryptedData;

    /**
     * Failures are only logged; fields not yet assigned stay null.
     */
    public RandomMediaDataSource(File file,String key) {
        try {
            LibraryLoader.load();
            accessFile = new RandomAccessFile(file, "r");
            key = md5(key);
            Objects.requireNonNull(key);
            byte[] keyByte = key.getBytes(StandardCharsets.UTF_8);
            // The key bytes are the characters of the 32-character hex digest. The first 24 form
            // the nonce and all 32 form the cipher key.
            nonce = Arrays.copyOfRange(keyByte,0,24);
            cipher = new BlockDecryptor(Arrays.copyOfRange(keyByte,0,32), 0);
        } catch (Exception e) {
            Log.e(TAG,"Error initializing RandomMediaDataSource: " + e);
            e.printStackTrace();
        }
    }
    public static String md5(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(value.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prints negative bytes as two lowercase hex digits from 00 to
                // ff. If MD5 is unavailable, an empty string is returned.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void close() throws IOException {
        accessFile.close();
    }

    @Override
    public long getSize() throws IOException {
        return accessFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        try {
            final int CHUNK_SIZE = 1024 * 1024; // 1MB block size
            byte[] encryptedData = new byte[CHUNK_SIZE];
            long fileSize = accessFile.length();
            if (position >= fileSize) {
                return -1;
            }
            size = (int) Math.min(size, fileSize - position);
            // Only full chunks are counted. A 2621440-byte file gives maxChunks 2: chunks 0 and 1
            // are full and index 2 is a 524288-byte tail. A position of 2621000 with size 1000 is
            // clipped above to 440.
            long maxChunks = fileSize / CHUNK_SIZE;
            int currentChunkIndex = (int) (position / CHUNK_SIZE);
            int startPositionInChunk = (int) (position % CHUNK_SIZE);

            // Cache hit: this chunk and its successor are already decrypted, so nothing is read or
            // decrypted.
            if (currentChunkIndex == lastChunkIndex && currentDecryptedData != null && nextDecryptedData != null) {
                // Example: position 1048000 with size 1000 lies in chunk 0 at offset 1048000. The
                // read passes 1048576, so 576 bytes come from this chunk and 424 from the next.
                if (startPositionInChunk + size > CHUNK_SIZE && currentChunkIndex < maxChunks) {
                    byte[] firstPart = Arrays.copyOfRange(currentDecryptedData, startPositionInChunk, CHUNK_SIZE);
                    byte[] secondPart = Arrays.copyOfRange(nextDecryptedData, 0, size - firstPart.length);
                    System.arraycopy(firstPart, 0, buffer, offset, firstPart.length);
                    System.arraycopy(secondPart, 0, buffer, offset + firstPart.length, secondPart.length);
                } else {
                    byte[] decryptedBlock = Arrays.copyOfRange(currentDecryptedData, startPositionInChunk, startPositionInChunk + size);
                    System.arraycopy(decryptedBlock, 0, buffer, offset, size);
                }
                return size;
            }

            // A full chunk is decrypted together with the following one, so a read crossing the
            // boundary is served from memory.
            if (currentChunkIndex < maxChunks) {
                accessFile.seek((long)currentChunkIndex * CHUNK_SIZE);
                accessFile.read(encryptedData, 0, encryptedData.length);
                currentDecryptedData = cipher.decrypt(nonce,encryptedData);


                byte[] nextEncryptedData = new byte[CHUNK_SIZE];
                accessFile.seek((long) (currentChunkIndex + 1) * CHUNK_SIZE);
                accessFile.read(nextEncryptedData, 0, nextEncryptedData.length);
                nextDecryptedData = cipher.decrypt(nonce,nextEncryptedData);
                lastChunkIndex = currentChunkIndex;
            } else if (currentChunkIndex == maxChunks) {
                // The tail chunk is read at its exact length, and no chunk follows it.
                int lastChunkSize = (int) (fileSize % CHUNK_SIZE);
                encryptedData = new byte[lastChunkSize];
                accessFile.seek((long) currentChunkIndex * CHUNK_SIZE);
                accessFile.read(encryptedData, 0, encryptedData.length);
                currentDecryptedData = cipher.decrypt(nonce,encryptedData);
                // the cached chunks no longer match lastChunkIndex
                lastChunkIndex = -1;
            } else {
                return -1;
            }

            if (startPositionInChunk + size > CHUNK_SIZE && currentChunkIndex < maxChunks) {
                // the read spans into the next chunk, which was decrypted above
                byte[] firstPart = Arrays.copyOfRange(currentDecryptedData, startPositionInChunk, CHUNK_SIZE);
                byte[] secondPart = Arrays.copyOfRange(nextDecryptedData, 0, size - firstPart.length);
                System.arraycopy(firstPart, 0, buffer, offset, firstPart.length);
                System.arraycopy(secondPart, 0, buffer, offset + firstPart.length, secondPart.length);
            } else {
                byte[] decryptedBlock = Arrays.copyOfRange(currentDecryptedData, startPositionInChunk, startPositionInChunk + size);
                System.arraycopy(decryptedBlock, 0, buffer, offset, size);
            }
            return size;
        } catch (Exception e) {
            Log.e(TAG,"Error1: " + e);
            // Any exception, including one from decryption, is logged and reported to the player
            // as -1.
            return -1;
        }
    }
}
