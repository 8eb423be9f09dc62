/*
 * Appends timestamped lines to video.log in the logs folder of the app cache, off the caller's
 * thread. log and logWithTag submit each write to a five-thread pool. Every write takes a
 * class-wide lock, so lines never interleave, but their order across threads is not guaranteed.
 * Nothing is written until setContext is called, because getLogFile returns null without a
 * context. info and error go to LogUtils instead of the file.
 */
package com.syvenor.utils;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logger {

    public Context context;
    public final ExecutorService executor = Executors.newFixedThreadPool(5);
    public static volatile Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no context is set, which writeLog treats as nothing to write. Creates the
     * logs directory and the file if they are missing.
     */
    public final File getLogFile(String fileName) throws IOException {
        if (this.context == null) {
            return null;
        } else {
            String fileDir = this.context.getCacheDir().getAbsolutePath() + "/" + "logs";
            File logDir = new File(fileDir);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            String filePath = fileDir + File.separator + fileName;
            File file = new File(filePath);
            // start a new file once the log exceeds 4 MB
            if (file.exists() && file.length() > 4194304L) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }
    }

    public final void writeLog(String tag, String message) {
        synchronized(Logger.class) {
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                File file = this.getLogFile("video.log");
                if (file != null) {
                    fileWriter = new FileWriter(file.getAbsolutePath(), true);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    String logTime = DateUtils.formatNowUtc("yyyy-MM-dd HH:mm:ss:SSS");
                    // The tag is left-justified in 12 columns, so "Net" is followed by nine
                    // spaces. A null tag drops both timestamp and tag and writes only the message.
                    String logInfo = tag != null ? logTime + "    " + String.format("%-" + 12 + "s", tag) + " : " + message + "\n" : message + "\n";
                    bufferedWriter.write(logInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the writer was already opened, the failure message is appended to the log
                // itself.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.write("Exception: " + e.getMessage() + "\n");
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            } finally {
                try {
                    if (bufferedWriter != null) {
                        bufferedWriter.close();
                    }
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void log(String message) {
        this.logWithTag("VideoCloud", message);
    }

    public void logWithTag(String tag, String message) {
        // Returns at once; the write runs later on a pool thread.
        this.executor.execute(() -> Logger.this.writeLog(tag, message));
    }

    public void info(String message) {
        LogUtils.info(message);
    }

    public static void error(String message) {
        LogUtils.error(message);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
