/*
 * Holds one server and its position and passes the chosen menu index, unchanged, to
 * ServerItemListener.onMenuItemSelected, which decides what each index means.
 */
package app.iptv.servers;

import com.syvenor.database.entity.ServerEntity;

import callback.DialogCallback;

/**
 * Menu of one IPTV server (refresh, enable/disable, edit, delete).
 */
public final class ServerMenuListener implements DialogCallback {
    public final ServerItemListener listener;
    public final ServerEntity server;
    public final int position;

    public ServerMenuListener(ServerItemListener listener, ServerEntity server, int position) {
        this.listener = listener;
        this.server = server;
        this.position = position;
    }

    @Override
    public void onItemSelected(int which) {
        listener.onMenuItemSelected(server, position, which);
    }
}
