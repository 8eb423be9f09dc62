/*
 * Reads inFile in chunks of up to 1 MiB, decrypts each chunk with a BlockDecryptor keyed from the
 * hashed key, and writes the results to outFile in order; errors are logged, not thrown.
 */
package com.syvenor.utils;

import crypto.BlockDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FileDecryptor {

    public void decryptFile(File inFile, File outFile, String key) {
        try {
            key = FileUtils.md5Hex(key);

            // copyOfRange zero-pads if the hash string encodes to fewer than 32 bytes; the iv
            // reuses its first 24 bytes.
            byte[] kBytes = Arrays.copyOfRange(key.getBytes(StandardCharsets.UTF_8), 0, 32);
            byte[] iv = Arrays.copyOfRange(key.getBytes(StandardCharsets.UTF_8), 0, 24);

            BlockDecryptor decryptor = new BlockDecryptor(kBytes, 0);

            try (FileInputStream fis = new FileInputStream(inFile);
                 FileOutputStream fos = new FileOutputStream(outFile);
                 FileChannel inputChannel = fis.getChannel();
                 FileChannel outputChannel = fos.getChannel()) {

                ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                while (inputChannel.read(buffer) > 0) {
                    buffer.flip();
                    // Chunk size is whatever read returned, and each chunk is decrypted separately
                    // with the same iv.
                    byte[] encryptedData = new byte[buffer.remaining()];
                    buffer.get(encryptedData);

                    byte[] decryptedData = decryptor.decrypt(iv, encryptedData);

                    ByteBuffer outputBuffer = ByteBuffer.wrap(decryptedData);
                    outputChannel.write(outputBuffer);
                    // Resets position and limit so the next read refills the buffer from the
                    // start.
                    buffer.clear();
                }
                LogUtils.info("File decrypted successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive no signal that decryption failed.
            LogUtils.error("Error decrypting file: " + e);
        }
    }
}
