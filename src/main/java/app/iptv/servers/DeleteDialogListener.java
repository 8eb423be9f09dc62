/*
 * Keeps the server and the list position captured when the dialog was made. On confirm it passes
 * both unchanged to ServerItemListener.deleteServer, without checking the position again.
 */
package app.iptv.servers;

import com.syvenor.database.entity.ServerEntity;

import callback.Action;

/**
 * Confirm button of the delete-server dialog.
 */
public final class DeleteDialogListener implements Action {
    public final ServerItemListener listener;
    public final ServerEntity server;
    public final int position;

    public DeleteDialogListener(ServerItemListener listener, ServerEntity server, int position) {
        this.listener = listener;
        this.server = server;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        listener.deleteServer(server, position);
    }
}
