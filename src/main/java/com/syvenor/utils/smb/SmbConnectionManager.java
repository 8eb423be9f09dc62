/*
 * A process-wide singleton that caches one SmbShareClient per host-and-credentials key in
 * sessions, and one SmbHttpServer per key in httpServers. listShares and saveFile look up or
 * create a client, make sure it is connected, then delegate to it. startHttpServer reuses an
 * existing server's port, or connects a client and starts a new server on a random port. Both maps
 * share the same key scheme, so the server and the listing calls use the same client for the same
 * credentials.
 */
package com.syvenor.utils.smb;

import com.syvenor.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SmbConnectionManager {
    public final Map<String, SmbHttpServer> httpServers = new HashMap<>();
    public final Map<String, SmbShareClient> sessions = new HashMap<>();


    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully constructed
     * instance once it is non-null.
     */
    public static volatile SmbConnectionManager instance;

    public static SmbConnectionManager getInstance() {
        if (instance == null) {
            synchronized (SmbConnectionManager.class) {
                if (instance == null) {
                    instance = new SmbConnectionManager();
                }
            }
        }
        return instance;
    }

    public List listShares(String url, String domain, String username, String password) {
        // The key joins the host, username, password and domain, for example "nas" + "bob" + "pw"
        // + "" gives "nasbobpw".
        String key = AppUtils.extractHost(url) + AppUtils.toNonNull(username) + AppUtils.toNonNull(password) + AppUtils.toNonNull(domain);
        var session = sessions.getOrDefault(key,null);
        if (session == null) {
            session = new SmbShareClient(url, domain, username, password);
            sessions.put(key, session);
        }
        // This runs on every call. ensureConnected returns at once if the client has already
        // connected.
        if(!session.ensureConnected()){
            return  null;
        }
        return session.listEntries(url);
    }

    public String startHttpServer(String url, String domain, String username, String password) {
        String key = AppUtils.extractHost(url) + AppUtils.toNonNull(username) + AppUtils.toNonNull(password) + AppUtils.toNonNull(domain);
        int port = 0;

        // An existing server for the same key is reused, and only its listening port is read back.
        if (httpServers.containsKey(key)) {
            // 获取已存在的服务器
            var server = httpServers.get(key);
            if (server != null) port = server.getListeningPort();
        } else {
            // 创建新的会话和服务器
            var session = sessions.getOrDefault(key, null);
            if (session == null) {
                session = new SmbShareClient(url, domain, username, password);
            }
            if(!session.ensureConnected()){
                return null;
            }
            // nextInt(1000) yields 0..999, so the port falls in 7000..7999.
            port = new Random().nextInt(1000) + 7000;
            var server = new SmbHttpServer(port, session);
            server.startServer(60000);
            httpServers.put(key, server);
            // The client is cached together with the server, and only after a successful connect.
            sessions.put(key, session);
        }

        return "http://127.0.0.1:" + port + "/";
    }

    public String saveFile(String url, String domain, String username,
                           String password, String saveFolder, String fileName) {
        String key = AppUtils.extractHost(url) + username + password + domain;
        var session = sessions.getOrDefault(key,null);

        if (session == null) {
            session = new SmbShareClient(url, domain, username, password );
            sessions.put(key, session);
        }
        if(!session.ensureConnected()){
            return  null;
        }

        // The client does the download on its own executor thread, and this call blocks until it
        // finishes.
        return session.download(url, saveFolder, fileName);
    }



}
