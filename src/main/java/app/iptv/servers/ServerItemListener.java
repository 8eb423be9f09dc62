package app.iptv.servers;

import android.view.KeyEvent;
import android.view.View;

import ui.base.ItemListener;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ViewTransitions;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.SelectDialog;
import com.syvenor.viewmodel.IptvViewModel;

import app.repository.IptvManager;

import java.util.ArrayList;
import java.util.List;

import xyz.rogue.R;

/**
 * Per-item click, focus and key listener for the IPTV server list.
 *
 * <p>On item click a {@link SelectDialog} is shown with four options:
 * <ol>
 *   <li>Refresh  — re-downloads the M3U playlist for this server.</li>
 *   <li>Enable/Disable — flips the {@code visible} flag and saves the server.</li>
 *   <li>Edit     — populates the URL form in edit mode for this server.</li>
 *   <li>Delete   — removes the server after confirmation and refreshes the list.</li>
 * </ol>
 *
 * <p>A forward key on an item remembers the focused view and notifies the
 * activity listener.
 */
public class ServerItemListener implements ItemListener {

    private final ServerListFragment fragment;
    /**
     * @param fragment the host fragment whose adapter and view bindings
     *                 this listener will forward actions to.
     */
    public ServerItemListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocus(View v, int position) {
        ItemListener.super.onItemFocus(v, position);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        ItemListener.super.onItemLongClick(v, position);
    }

    /**
     * Opens a context menu with the four management actions for the tapped
     * server.  The "Enable/Disable" label dynamically reflects the current
     * visibility of the server so the user knows what the action will do.
     *
     * @param v        the tapped item view.
     * @param position adapter index of the tapped server.
     */
    @Override
    public void onItemClick(View v, int position) {
        ItemListener.super.onItemClick(v, position);
        // position indexes fragment.servers directly, so the list and the adapter rows must stay
        // in step.
        final ServerEntity server = fragment.servers.get(position);

        List<String> items = new ArrayList<>();

        // The order of these labels must match the which indices 0 to 3 in onMenuItemSelected.
        items.add(fragment.getString(R.string.refresh));
        // Only a visible value of 1 counts as enabled. Any other value shows the enable label.
        items.add(fragment.getString(server.getVisible() == 1 ? R.string.disable : R.string.enable));
        items.add(fragment.getString(R.string.edit));
        items.add(fragment.getString(R.string.delete));

        new SelectDialog(fragment.requireActivity(), items, -1, new ServerMenuListener(this,   server, position));
    }

    /**
     * Handles forward-key events on the server list item.
     *
     * @param v        the focused item view.
     * @param keyCode  Android key code.
     * @param event    key event (only acted on for {@code ACTION_DOWN}).
     * @param position adapter index of the focused item.
     * @return {@code true} if the event was consumed.
     */
    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
        // Unlike the add footer, an item consumes the forward key on ACTION_DOWN whatever the list
        // size. Other actions and keys go to the default handler.
        if (CommonUtils.isForwardKey(keyCode)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.lastFocusedView = v;
                if (fragment.activityListener != null) fragment.activityListener.onClose();
                return true;
            }
        }
        return ItemListener.super.onItemKey(v, keyCode, event, position);
    }

    /**
     * Response to one of the four menu items selected in the context dialog.
     *
     * <pre>
     * Index 0 — Refresh:  hides the list once progress starts and re-downloads via {@link IptvManager}.
     * Index 1 — Toggle:   flips {@code visible} in the database entity and persists it.
     * Index 2 — Edit:     populates the form with this server's name and URL.
     * Index 3 — Delete:   shows a {@link DialogUtils} confirmation; on confirm deletes
     *                     via {@link IptvViewModel#saveServer} then refreshes the adapter.
     * </pre>
     *
     * @param server   the server entity to act on.
     * @param position adapter index (used for targeted {@code notifyItemRemoved}).
     */
    public final void onMenuItemSelected(ServerEntity server, int position, int which) {
        if (which == 0) {
            // Makes the first progress update hide the list instead of the form.
            fragment.urlLayout = fragment.listBinding.getRoot();
            IptvManager.getInstance().refreshServer(server, fragment);
        } else if (which == 1) {
            // 1 becomes 0, and any other value becomes 1. Disabling also calls removeServerAsync
            // before the entity is saved. Enabling only saves.
            server.setVisible(server.getVisible() == 1 ? 0 : 1);
            if (server.getVisible() == 0)
                IptvManager.getInstance().removeServerAsync(server.getId());
            IptvManager.getInstance().insertOrUpdateServer(server);

        } else if (which == 2) {
            fragment.editingId = server.getId();

            fragment.formBinding.etName.setText(server.getServerName());
            fragment.formBinding.etServerUrl.setText(server.getRootPath());

            fragment.formBinding.etName.setBackgroundResource(R.drawable.shape_radius_black6_12);
            // In edit mode the name is locked and darkened, so only the URL can change. The
            // keyboard therefore opens on the URL field.
            fragment.formBinding.etName.setEnabled(false);

            ViewTransitions.hide(fragment.listBinding.getRoot());
            ViewTransitions.scaleIn(fragment.formBinding.getRoot(), this::showUrlKeyboard);

        } else if (which == 3) {
            DialogUtils.showDefaultMessageDialog(fragment.requireActivity(),
                    fragment.getString(R.string.delete_server_hint), new DeleteDialogListener(this,server, position));
        }
    }
    public final void showUrlKeyboard() {
        CommonUtils.showKeyboardDelayed(fragment.formBinding.etServerUrl);
    }

    public final void deleteServer(ServerEntity server, int position) {
        // Deletion goes through saveServer with true. The list changes only when saveResultLive
        // delivers a result.
        fragment.viewModel.saveServer(fragment.requireActivity(), server.getServerName(), server.getRootPath(), true);
        fragment.viewModel.saveResultLive.observe(fragment.getViewLifecycleOwner(),result -> onServerRemoved(server, position, result));
    }
    public final void onServerRemoved(ServerEntity server, int position, Boolean result) {
        fragment.viewModel.saveResultLive.removeObservers(fragment.getViewLifecycleOwner());
        // A null result throws on unboxing. A false result leaves the list untouched.
        if (result) {
            IptvManager.getInstance().removeServer(server.getId());
            fragment.servers.remove(position);
            fragment.serverAdapter.notifyItemRemoved(position);
            // Rows after the removed one shift up, so they are rebound to their new positions.
            // Example: removing index 1 of 5 leaves 4 rows and calls notifyItemRangeChanged(1, 4).
            // Removing the last row skips this.
            if (position != fragment.servers.size())
                fragment.serverAdapter.notifyItemRangeChanged(position, fragment.servers.size());
            // With no rows left, updateList(true) moves focus to the add footer.
            if (fragment.servers.isEmpty()) fragment.updateList(true);
        }
    }

}
