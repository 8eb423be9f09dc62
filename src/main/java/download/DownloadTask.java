/*
 * Downloads one URL into a local file using resumable HTTP range requests, broadcasting progress
 * and saving it through the DAO. The constructor reconciles any stored record with the file on
 * disk to choose a start offset. run calls download, which reads the length with a HEAD request,
 * requests the remaining bytes and writes them while saving progress about once a second. pause
 * sets a flag that download checks between reads, and failures are retried by calling download
 * again. fileInfo is the shared state: its status and location are what the broadcasts, the
 * database and the executor read.
 */
package download;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.syvenor.download.FileInfo;
import com.syvenor.download.bean.DownloadInfo;
import com.syvenor.utils.Logger;

import download.db.DownloadInfoDao;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {

    /**
     * Counts failed attempts across the recursive download calls; download does not reset it, so a
     * resubmitted task keeps its earlier count.
     */
    public int retryCount = 0;

    public final DownloadInfo downloadInfo;
    public final FileInfo fileInfo;
    public final Context context;
    public final DownloadInfoDao database;
    /**
     * Set by pause and checked by download between reads; download clears it once it has acted on
     * it.
     */
    public boolean paused;

    public DownloadTask(Context context, DownloadInfo downloadInfo, DownloadInfoDao database) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.database = database;
        fileInfo = new FileInfo();
        fileInfo.setId(downloadInfo.getUniqueId());
        fileInfo.setDownloadUrl(downloadInfo.getUrl());
        fileInfo.setFilePath(downloadInfo.getFile().getAbsolutePath());
        Log.i("Download","init mFileInfo="+fileInfo);

        long fileSize = 0;
        long downloadLocation = 0;
        //先从数据库中查询下载进度
        FileInfo record = database.getById(downloadInfo.getUniqueId());
        // Example: a record with location 0 means nothing usable was written, so any leftover file
        // is removed and only the size is kept; a record with location 5000 keeps both size and
        // offset only if the file still exists.
        if (record != null) {
            long size = record.getSize();
            downloadLocation = record.getDownloadLocation();
            if (downloadLocation == 0) {
                if (downloadInfo.getFile().exists()) downloadInfo.getFile().delete();
                fileSize = size;
            } else {
                //判断文件是否存在
                if (!downloadInfo.getFile().exists()) {
                    Log.i("Download","file = "+downloadInfo.getFile());
                    // An offset is meaningless without its file, so the record is dropped and the
                    // download restarts at 0 with size 0.
                    database.deleteById(downloadInfo.getUniqueId());
                    downloadLocation = 0;
                } else {
                    fileSize = size;
                }
            }
        }else{
            // With no record there is no offset to trust, so a stale file is removed and the task
            // starts from nothing.
            if (downloadInfo.getFile().exists()) downloadInfo.getFile().delete();
        }

        fileInfo.setSize(fileSize);
        fileInfo.setDownloadLocation(downloadLocation);

        Log.i("Download","init finish  mFileInfo="+fileInfo);
    }

    @Override
    public void run() {
        download();
    }

    public static boolean verifyHostname(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
    public final void download()
    {
        FileInfo fi = fileInfo;
        // Status 43 is broadcast before any network work; this same intent, carrying fileInfo, is
        // reused for every later broadcast.
        fi.setDownloadStatus(43);
        Log.i("Download","PREPARE DOWNLOAD");

        Intent intent = new Intent();

        intent.setAction(downloadInfo.getAction());
        intent.putExtra("syvenor_download_extra", fileInfo);
        context.sendBroadcast(intent);

        RandomAccessFile threadfile = null;
        InputStream inStream = null;
        try {
            final String realUrl = downloadInfo.getUrl();
            final OkHttpClient[] client = {new OkHttpClient()};
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                // If building this client throws, the catch only prints the trace and the default
                // client already in the slot is used.
                client[0] = client[0].newBuilder()
                        .cache(null)
                        .proxy(Proxy.NO_PROXY)
                        .callTimeout(5, TimeUnit.MINUTES)
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                        .hostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession))
                        .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A HEAD request reads only headers, giving the total length before any body bytes are
            // requested.
            Request request = new Request.Builder().url(realUrl).head().build();
            Response response = null;
            long filelength = 0;
            response = client[0].newCall(request).execute();

            // Only 200 and 206 are accepted; any other code ends with status 47 without retrying,
            // because no exception is thrown.
            if (response.code() != 200 && response.code() != 206) {
                Logger.getInstance().logWithTag("Download", "DownloadTask head error: " + response.message() + ", code = "+response.code()+", realUrl = "+realUrl);
                fi.setDownloadStatus(47);
                context.sendBroadcast(intent);
                return;
            }
            // A missing Content-Length yields 0; a non-numeric one throws NumberFormatException,
            // which goes to the retry path.
            filelength = response.header("Content-Length") == null ? 0 : Long.parseLong(Objects.requireNonNull(response.header("Content-Length")));
            response.close();
            Logger.getInstance().logWithTag("Download", "Download header Content-Length = " + filelength+", realUrl = "+realUrl);
            // Example: a server that sends no length gives 0, so the partial file and its record
            // are removed and the task fails at once.
            if (filelength <= 0) {
                if (downloadInfo.getFile().exists()) downloadInfo.getFile().delete();
                Logger.getInstance().logWithTag("Download", "DownloadTask download error: file size is 0, realUrl = "+realUrl);
                database.deleteById(downloadInfo.getUniqueId());
                fi.setDownloadStatus(47);
                context.sendBroadcast(intent);
                return;
            }
            fi.setSize(filelength);

            //创建文件
            threadfile = new RandomAccessFile(downloadInfo.getFile(), "rwd");
            // The Range starts at the stored offset, e.g. location 1048576 gives bytes=1048576-
            // and location 0 asks for the whole file.
            Request downloadRequest = new Request.Builder()
                    .url(realUrl)
                    .addHeader("Range", "bytes=" + fi.getDownloadLocation() + "-")
                    .build();
            Response downloadResponse = client[0].newCall(downloadRequest).execute();
            // A 206 means the range was honoured and writing resumes at the stored offset; any
            // other code besides 200 fails without retry.
            if (downloadResponse.code() == 200) {
                // The server sent the whole file instead of the requested range.
                fi.setDownloadLocation(0);
            } else if (downloadResponse.code() != 206) {
                Logger.getInstance().logWithTag("Download", "DownloadTask range error: " + downloadResponse.message() + ", code = "+downloadResponse.code()+", realUrl = "+realUrl);
                downloadResponse.close();
                fi.setDownloadStatus(47);
                context.sendBroadcast(intent);
                return;
            }
            if (downloadResponse.body() != null) {
                inStream = downloadResponse.body().byteStream();
            }

            if (inStream == null) {
                Log.i("Download","inStream is null");
                fi.setDownloadStatus(47);
                context.sendBroadcast(intent);
                return;
            }
            Log.i("Download","inStream = "+inStream.getClass().getName());
            byte[] buffer = new byte[8192];
            int offset = 0;
            // Writes go from the resume point onward; the rwd mode writes file content
            // synchronously to storage on each write.
            threadfile.seek(fi.getDownloadLocation());
            long lastNotifyTime = SystemClock.uptimeMillis();
            while ((offset = inStream.read(buffer)) != -1) {
                // The flag is tested after a read but before its write, so that buffer is
                // discarded and the saved offset excludes it; a resumed run requests those bytes
                // again.
                if (paused)
                {
                    Log.i("Download","PAUSE");
                    fi.setDownloadStatus(45);
                    // Clearing the flag lets a resubmitted run of this object proceed instead of
                    // pausing at its first read.
                    paused = false;
                    database.save(fileInfo);
                    context.sendBroadcast(intent);
                    client[0].dispatcher().cancelAll();
                    downloadResponse.close();
                    threadfile.close();
                    inStream.close();
                    return;
                }
                threadfile.write(buffer, 0, offset);
                //通知目前已经下载完成的数据长度
                fi.setDownloadLocation(fi.getDownloadLocation()+offset);
                fi.setDownloadStatus(44);
                // Saves and broadcasts happen at most once per second of uptime; e.g. with reads
                // every 10 ms only about every hundredth read triggers them, while the offset
                // updates on each read.
                if (SystemClock.uptimeMillis() - lastNotifyTime >= 1000) {
                    lastNotifyTime = SystemClock.uptimeMillis();
                    database.save(fileInfo);
                    context.sendBroadcast(intent);
                }
            }

            // Reaching end of stream counts as completion; the final save and broadcast carry
            // status 46 and the final offset.
            fi.setDownloadStatus(46);
            database.save(fileInfo);
            context.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown after status 46 was set, such as from the final save or
            // broadcast, is not retried.
            if (fi.getDownloadStatus() != 46) {
                Log.e("Download","FAIL: "+e.getMessage());
                Logger.getInstance().logWithTag("Download", "DownloadTask download error: " + e.getMessage());
                // The retry reuses the in-memory offset, so it resumes from the last written byte;
                // the save keeps the database in step.
                database.save(fileInfo);
                retryCount ++;
                // Retries recurse on the same thread inside this catch, so a task object gets at
                // most 20 attempts: when retryCount reaches 20, status 47 is broadcast.
                if (retryCount < 20) download();
                else
                {
                    fi.setDownloadStatus(47);
                    context.sendBroadcast(intent);
                }

            }
        } finally {
            try {
                if (threadfile != null) threadfile.close();
                if (inStream != null) inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public int getStatus() {
        if(fileInfo!=null){
            return fileInfo.getDownloadStatus();
        }else{
            return 47;
        }

    }

    public void pause() {
        // Only sets the flag; the download stops after its next read returns.
        paused = true;
    }

    public void sendIntent(Intent intent) {
        context.sendBroadcast(intent);
    }

    public void setStatus(int status){
        // Changes the status inside the shared fileInfo, which later broadcasts from this task
        // carry.
        fileInfo.setDownloadStatus(status);
    }
}
