/*
 * Holds one smbj connection and session for a single server and set of credentials. All SMB work
 * (connect, listing, download) is submitted to one single-thread executor, so these tasks run one
 * at a time in submission order while callers block on the returned Future. ensureConnected must
 * succeed before listEntries or download do useful work; otherwise listPath returns null and
 * downloadToFile returns "". Listing encodes each entry as a string: directories end in "/", and
 * files end in "%<size>". downloadToFile strips that suffix again, so a listed entry can be passed
 * straight back as a download url.
 */
package com.syvenor.utils.smb;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;

import com.hierynomus.msfscc.FileAttributes;
import com.rapid7.client.dcerpc.transport.SMBTransportFactories;
import com.syvenor.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.rapid7.client.dcerpc.mssrvs.ServerService;

import com.hierynomus.smbj.SmbConfig;

public class SmbShareClient {

    public final String url;
    public final String domain;
    public final String username;
    public final String password;

    /**
     * With one worker thread, a download and a listing never use the session at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The flag is volatile because the executor thread sets it while caller threads read it.
     */
    public volatile boolean connected = false;

    public com.hierynomus.smbj.session.Session session;
    public ServerService serverService;

    public SmbShareClient(String url, String domain, String username, String password) {
        this.url = url;
        this.domain = domain;
        this.username = username;
        this.password = password;
    }

    public boolean ensureConnected() {
        if (connected) return true;
        Future<Boolean> future = executor.submit(this::connect);
        try {
            // The wait is capped at 35 seconds. On a timeout this returns false, but the submitted
            // connect task keeps running and may still set connected later.
            return future.get(35, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String download(String url, String saveFolder, String fileName) {
        Future<String> future = executor.submit(() -> downloadToFile(url, saveFolder, fileName));
        try {
            // This waits with no time limit. Errors inside downloadToFile are already turned into
            // "" there.
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public List listEntries(String url) {
        Future<List> future = executor.submit(() -> listPath(url));
        try {
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Boolean connect() {
        try {
            // The 30-second timeout applies to smbj operations. Signing is not required, DFS is
            // off, and multi-protocol negotiation is disabled.
            SmbConfig config = SmbConfig.builder()
                    .withTimeout(30, TimeUnit.SECONDS)
                    .withSigningRequired(false)
                    .withDfsEnabled(false)
                    .withMultiProtocolNegotiate(false)
                    .build();

            com.hierynomus.smbj.SMBClient client = new com.hierynomus.smbj.SMBClient(config);

            // Parse URL to get host
            String serverAddress = url.replace("smb://", "");
            int slash = serverAddress.indexOf('/');
            if (slash >= 0) serverAddress = serverAddress.substring(0, slash);

            // "host:port" reaches a server on a port other than 445.
            int colon = serverAddress.lastIndexOf(':');
            // "nas:4455" connects to host "nas" on port 4455, while a bare "nas" uses smbj's
            // default port. A non-numeric port throws and is caught below, returning false.
            com.hierynomus.smbj.connection.Connection connection = colon > 0
                    ? client.connect(serverAddress.substring(0, colon), Integer.parseInt(serverAddress.substring(colon + 1)))
                    : client.connect(serverAddress);

            // An empty or null username, or an empty or null password, on its own is enough to
            // fall back to anonymous login.
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                // Anonymous login
                session = connection.authenticate(com.hierynomus.smbj.auth.AuthenticationContext.anonymous());
            } else {
                session = connection.authenticate(new com.hierynomus.smbj.auth.AuthenticationContext(username, password.toCharArray(), domain));
            }

            // Init Server Service
            var rpcTransport = SMBTransportFactories.SRVSVC.getTransport(session);
            // listPath uses this RPC service over the SRVSVC pipe to list the server's shares.
            serverService = new ServerService(rpcTransport);

            // The flag is set only after both authentication and the RPC setup succeed.
            connected = true;
            return true;
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
            LogUtils.error("connect error: " + e.getMessage());
            return false;
        }
    }

    // Internal implementation of download
    public final String downloadToFile(String url, String saveFolder, String fileName) {
        try {
            if (session == null) return "";
            String serverPath = url.replace("smb://", "");
            int slash = serverPath.indexOf('/');
            String server = slash >= 0 ? serverPath.substring(0, slash) : serverPath;
            String relPath = url.replace("smb://" + server + "/", "");
            relPath = removeSuffix(relPath, "/");
            int slash2 = relPath.indexOf('/');
            String share = slash2 >= 0 ? relPath.substring(0, slash2) : relPath;
            String rest = relPath.startsWith(share) ? relPath.substring(share.length()) : relPath;
            rest = removePrefix(rest, "/");
            rest = removeSuffix(rest, "/");

            // Entries carry "%<size>" after the path; strip it
            int percentIndex = rest.indexOf('%');
            if (percentIndex >= 0) {
                rest = rest.substring(0, percentIndex);
            }

            // The trailing slash ensures fileName is joined as a child of the folder.
            String baseFolder = saveFolder + (saveFolder.endsWith("/") ? "" : "/");
            File target = new File(baseFolder + fileName);
            // Canonical paths resolve ".." and symbolic links. A fileName like "../a.mkv" resolves
            // outside baseFolder and is refused with "".
            if (!target.getCanonicalFile().toPath().startsWith(new File(baseFolder).getCanonicalFile().toPath())) {
                LogUtils.error("download target outside save folder: " + fileName);
                return "";
            }

            // If the share is not a disk share, this cast throws and the outer catch returns "".
            com.hierynomus.smbj.share.DiskShare file = (com.hierynomus.smbj.share.DiskShare) session.connectShare(share);

            // Open file
            try (var f = file.openFile(
                    rest,
                    java.util.EnumSet.of(com.hierynomus.msdtyp.AccessMask.GENERIC_READ),
                    null,
                    com.hierynomus.mssmb2.SMB2ShareAccess.ALL,
                    com.hierynomus.mssmb2.SMB2CreateDisposition.FILE_OPEN,
                    null
            )) {

            java.io.InputStream is = f.getInputStream();
            FileOutputStream fos;
            try {
                // If the local file cannot be opened, the SMB stream is closed first and the
                // exception is rethrown to the outer catch, which returns "".
                fos = new FileOutputStream(target);
            } catch (Exception e) {
                is.close();
                throw e;
            }

            // The file is copied in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            try {
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } finally {
                // Each close is wrapped on its own, so a failure closing the input still lets the
                // output be closed.
                try {
                    is.close();
                } catch (Exception ignored) {
                }
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }

            // FileOutputStream truncates any existing file, so a second download of the same name
            // overwrites it.
            return target.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Internal implementation of listPath
    public final List listPath(String url) {
        try {
            String serverPath = url.replace("smb://", "");
            int slash = serverPath.indexOf('/');
            String server = slash >= 0 ? serverPath.substring(0, slash) : serverPath;
            String relPath = url.replace("smb://" + server + "/", "");
            relPath = removeSuffix(relPath, "/");
            int slash2 = relPath.indexOf('/');
            String share = slash2 >= 0 ? relPath.substring(0, slash2) : relPath;
            String rest = relPath.startsWith(share) ? relPath.substring(share.length()) : relPath;

            if (share.isEmpty()) {
                // List shares
                if (serverService == null) {
                    LogUtils.error("ServerService is null");
                    return null;
                }

                List<String> sharesList = new ArrayList<>();
                // The result is level-0 share info from the server service.
                List shares = serverService.getShares0();

                for (Object sShare : shares) {
                    String shareName;
                    try {
                        // The share name is read from a public netName field, falling back to a
                        // getNetName() method. Entries where neither works are logged and skipped.
                        java.lang.reflect.Field field = sShare.getClass().getField("netName");
                        shareName = (String) field.get(sShare);
                    } catch (NoSuchFieldException e) {
                        try {
                            java.lang.reflect.Method method = sShare.getClass().getMethod("getNetName");
                            shareName = (String) method.invoke(sShare);
                        } catch (Exception ex) {
                            LogUtils.error("Failed to get share name");
                            continue;
                        }
                    }

                    // IPC$ is left out. Other names are returned as bare "Name/" rather than as
                    // full smb URLs.
                    if ("IPC$".equals(shareName)) continue;

                    sharesList.add(shareName + "/");
                }
                return sharesList;
            }

            // List files in share
            if (session == null) {
                LogUtils.error("Session is null");
                return null;
            }

            com.hierynomus.smbj.share.DiskShare file = (com.hierynomus.smbj.share.DiskShare) session.connectShare(share);
            rest = removePrefix(rest, "/");
            rest = removeSuffix(rest, "/");

            int percentIndex = rest.indexOf('%');
            if (percentIndex >= 0) {
                rest = rest.substring(0, percentIndex);
            }

            // When rest is not a folder, the result is an empty list whether or not a file exists
            // there.
            if (!rest.isEmpty() && !file.folderExists(rest)) {
                // 不是目录，返回空列表
                if (file.fileExists(rest)) {
                    return new ArrayList<>();
                }
                return new ArrayList<>();
            }

            List fileList = file.list(rest);

            // The list is sorted before filtering, and Collections.sort is stable, so entries keep
            // the server's order within each rank.
            Collections.sort(fileList, new ShareEntryComparator(this));
            List<String> result = new ArrayList<>(fileList.size());

            for (Object f : fileList) {
                FileIdBothDirectoryInformation entry = (FileIdBothDirectoryInformation) f;
                String name = entry.getFileName();

                // This filter drops the "." and ".." entries, and also any name that starts with a
                // dot.
                if (name.startsWith(".")) {
                    continue;
                }

                boolean isDirectory = (entry.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0L;
                // Directories end with "/", files carry "%<size>"
                result.add(url + name + (isDirectory ? "/" : ("%" + entry.getEndOfFile())));
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getShareList error: " + e.getMessage());
            return null;
        }
    }

    public static String removePrefix(String s, String prefix) {
        if (s == null) return null;
        // Only one leading occurrence is removed, so removePrefix("//a", "/") gives "/a".
        return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }

    public static String removeSuffix(String s, String suffix) {
        if (s == null) return null;
        // Only one trailing occurrence is removed, so removeSuffix("a//", "/") gives "a/".
        return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
    }
}
