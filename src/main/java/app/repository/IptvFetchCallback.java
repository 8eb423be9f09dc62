/*
 * Turns the outcome of one playlist HTTP request into calls on an IptvManager.IptvListener. On
 * success the body goes to manager.saveIptvServer, which parses and stores the channels, and the
 * manager's shared channelCount gives the final count; request failures become onError.
 */
package app.repository;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.OkHttpUtil;

import okhttp3.Request;

public class IptvFetchCallback implements OkHttpUtil.ResponseCallback {
    private final IptvManager manager;
    private final Integer serverId;
    private final String serverName;
    private final String url;
    private final IptvManager.IptvListener listener;

    public IptvFetchCallback(IptvManager manager, Integer serverId, String serverName, String url, IptvManager.IptvListener listener) {
        this.manager = manager;
        this.serverId = serverId;
        this.serverName = serverName;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        listener.onError("Failed to fetch IPTV data: " + e.getMessage());
    }

    @Override
    public void onProgress(int progress) {
        OkHttpUtil.ResponseCallback.super.onProgress(progress);
    }

    @Override
    public void onSuccess(String data) {
        // Save IPTV data to the database and handle the result
        ServerEntity server = manager.saveIptvServer(serverId, serverName, url, data, listener);
        if (server != null) {
            // saveIptvServer adds one to channelCount per stored channel; zeroing it after reading
            // keeps the next load on this manager from starting with this total.
            int count = manager.channelCount;
            manager.channelCount = 0;
            listener.onComplete(server, count);
        } else {
            listener.onError("Failed to parse IPTV data.");
        }
    }
}
