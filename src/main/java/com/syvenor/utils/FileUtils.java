/*
 * Static helpers that copy, delete, measure, hash, read and write files, plus two methods that
 * store device identifiers in the app's private files directory. Every method catches its own I/O
 * errors and logs or prints them instead of throwing, so callers cannot tell a failure apart from
 * success except through the return value where there is one. saveMacAddress calls readFile to
 * compare the stored value before it rewrites it. The class is abstract and has only static
 * members, so it is used without creating an instance.
 */
package com.syvenor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FileUtils {
    /**
     * Streams the named asset into targetFile in 1 KB chunks and overwrites any existing file; an
     * IOException is only logged, so the caller gets no signal that the copy is missing or
     * partial.
     */
    public static void copyAssetToFile(Context context, String assetFile, String targetFile) {
        // 打开Assets文件
        try (InputStream inputStream = context.getAssets().open(assetFile);
             // 创建目标文件
             FileOutputStream outputStream = new FileOutputStream(targetFile)) {

            // 读取Assets文件并写入到目标文件
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            File targetFile_ = new File(targetFile);

        } catch (IOException e) {
            LogUtils.i("assetsToFile error: " + e.getMessage());
        }
    }

    /**
     * Creates any missing parent directories first, because FileOutputStream fails with an
     * IOException when the parent does not exist.
     */
    public static void copyFile(File sourceFile, File destinationFile) {
        File parentDir = destinationFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(destinationFile)) {

            byte[] buffer = new byte[4096];
            int bytesRead;

            // FileInputStream.read returns -1 at end of stream and never 0 for a non-empty buffer,
            // so the > 0 test stops only at the end.
            while ((bytesRead = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            LogUtils.e("copyFile error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 递归删除目录及其所有内容（文件和子目录）
     */
    public static void deleteRecursively(File dir) {
        // Children are deleted before the directory itself, because File.delete removes a
        // directory only when it is empty.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // listFiles returns null on an I/O error; the children are then skipped, and the
            // delete below fails silently on the non-empty directory.
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        //noinspection ResultOfMethodCallIgnored
        dir.delete();
    }

    /**
     * 获取指定目录的总大小（字节）
     */
    public static long getDirSize(File dir) {
        long size = 0;
        // A null, missing or non-directory argument yields 0, so a plain file passed here is not
        // measured.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return 0;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (File file : files) {
            // Only regular files add their length; anything that is neither a file nor a directory
            // is counted as 0 bytes.
            if (file.isFile()) {
                size += file.length();
            } else if (file.isDirectory()) {
                size += getDirSize(file);
            }
        }
        return size;
    }



    public static String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes without a charset uses the platform default encoding, so the hash of
            // non-ASCII input depends on that default.
            byte[] messageDigest = md.digest(input.getBytes());

            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xFF stops negative bytes from being sign-extended, and %02x pads
                // each byte to two digits, so the 16-byte digest always becomes 32 lowercase hex
                // characters.
                hexString.append(String.format("%02x", b & 0xFF));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable, in which case the caller receives
        // null.
        return null;
    }

    public static String readFile(File file) {
        // The empty string is returned for a null file, a missing file and a read error alike, so
        // an empty file cannot be told apart from a failure.
        String fileName = "";
        if (file == null || !file.exists()) {
            return fileName;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            // Pre-sizes the builder to the file's byte length capped at Integer.MAX_VALUE; in
            // UTF-8 the character count never exceeds the byte count, so this is enough room.
            StringBuilder content = new StringBuilder((int) Math.min(file.length(), Integer.MAX_VALUE));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with single '\n' separators, so CRLF endings become LF and a
                // trailing newline is dropped: "a\r\nb\n" is returned as "a\nb".
                if (!first) {
                    content.append('\n');
                }
                content.append(line);
                first = false;
            }
            return content.toString();
        } catch (IOException e) {
            LogUtils.e("readFile error: " + e.getMessage());
        }
        return fileName;
    }

    public static void writeFile(File file, String content) {
        try {
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogUtils.e("Failed to create file: " + file.getAbsolutePath());
                    return;
                }
            }
            // FileWriter opens without append, so existing content is replaced, and it uses the
            // platform default charset rather than the UTF-8 that readFile assumes.
            FileWriter writer = new FileWriter(file);
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveDeviceId(Context context) {
        File sdCardDir = new File(context.getFilesDir(), "id.txt");
        // The id is written only when id.txt does not exist yet; an existing file is never
        // rewritten, even if the device id has changed.
        if (!sdCardDir.exists()) {
            try {
                sdCardDir.createNewFile();
                FileWriter writer = new FileWriter(sdCardDir);
                writer.write(AppConfig.getInstance().getDeviceId());
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveMacAddress(Context context) {
        try {
            String mac = MacAndWifiUtils.getWlanMacAddress();
            File sdCardDir = new File(context.getFilesDir(), "mac.txt");
            if (!sdCardDir.exists()) {
                try {
                    sdCardDir.createNewFile();
                    FileWriter writer = new FileWriter(sdCardDir);
                    writer.write(mac);
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // readFile strips a trailing newline, so a value written here compares equal on
                // the next call and the file is rewritten only when the address differs.
                String oldMac = FileUtils.readFile(sdCardDir);
                if (mac.equals(oldMac)) {
                    return;
                }
                try {
                    FileWriter writer = new FileWriter(sdCardDir);
                    writer.write(mac);
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
