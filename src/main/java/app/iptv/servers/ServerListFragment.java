package app.iptv.servers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseFragment;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ViewTransitions;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.viewmodel.IptvViewModel;

import app.binding.FooterServerAddBinding;
import app.binding.IptvCompleteBinding;
import app.binding.IptvFragmentBinding;
import app.binding.IptvListBinding;
import app.binding.IptvProgressBinding;
import app.binding.LayoutAddIptvBinding;

import app.repository.IptvManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.rogue.R;

/**
 * Screen that lists configured IPTV servers and manages the full server lifecycle.
 *
 * <p>The composite layout contains four mutually exclusive panels that are toggled
 * as the user moves through the import flow:
 * <ol>
 *   <li>{@link #listBinding}    — RecyclerView of existing servers + "Add" footer.</li>
 *   <li>{@link #formBinding}    — URL / name input form shown after tapping the add button.</li>
 *   <li>{@link #progressBinding}— Progress panel shown while the {@link IptvManager} imports.</li>
 *   <li>{@link #statusBinding}  — Success / failure overlay shown after import ends.</li>
 * </ol>
 *
 * <p>Focus management relies heavily on view posting and explicit
 * {@link View#requestFocus()} calls so D-pad / remote navigation works correctly.
 */
public class ServerListFragment extends BaseFragment<IptvViewModel, IptvFragmentBinding>
        implements IptvManager.IptvListener {

    /** Activity-result launcher used to pick a local M3U/M3U8 file. */
    public ActivityResultLauncher<Intent> filePicker;
    /** Adapter backing the server RecyclerView in {@link #listBinding}. */
    public ServerAdapter serverAdapter;
    /** Servers shown by {@link #serverAdapter}. */
    public final List<ServerEntity> servers = new ArrayList<>();
    public FooterServerAddBinding addBinding;
    public IptvListBinding listBinding;
    public LayoutAddIptvBinding formBinding;
    public IptvProgressBinding progressBinding;
    public IptvCompleteBinding statusBinding;

    /** Panel hidden when the progress panel is first shown. */
    public View urlLayout;
    /** When non-null, the form is in edit mode for the server with this ID. */
    public Integer editingId = null;
    /** Last focused view, restored in {@link #onPreShow()}. */
    public View lastFocusedView = null;

    // ── Animated dot loop ────────────────────────────────────────────────────
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int dotCount = 0;
    /** Cycles zero to three dots every 500 ms until the handler callbacks are cleared. */
    public final Runnable dotRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts 1, 2, 3, 0 and repeats. From 3, (3 + 1) % 4 = 0 gives an empty label, so the
            // text cycles "", ".", "..", "...".
            dotCount = (dotCount + 1) % 4;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dotCount; i++) sb.append(".");
            progressBinding.tvProgressDot.setText(sb);
            // The runnable posts itself again, so the loop only stops when
            // removeCallbacksAndMessages(null) runs in onComplete or onError.
            mainHandler.postDelayed(this, 500);
        }
    };

    // ── Inflate binding ──────────────────────────────────────────────────────

    @Override
    public IptvFragmentBinding createBinding(LayoutInflater inflater,
                                              ViewGroup container) {
        return IptvFragmentBinding.inflate(inflater, container, false);
    }

    @Override public Class<IptvViewModel> getViewModelClass() { return IptvViewModel.class; }

    // ── Setup helpers ────────────────────────────────────────────────────────

    /**
     * Inflates the add-server footer, caches sub-binding references,
     * applies the TV button styling and sets up the server RecyclerView.
     */
    @Override
    public void setupView() {
        // The footer must be inflated before the adapter below, which receives its root view.
        addBinding = FooterServerAddBinding.inflate(getLayoutInflater());
        IptvFragmentBinding composite = binding;
        listBinding = composite.layoutList;
        formBinding = composite.layoutForm;
        progressBinding = composite.layoutProgress;
        statusBinding = composite.layoutStatus;
        urlLayout = listBinding.getRoot();
        if (DeviceTypeDetector.getInstance().isTv) {
            // TV: show the local import button and give the buttons focus styling
            formBinding.ivImportLocal.setVisibility(View.VISIBLE);
            UiHelper.applyFocusEffect(formBinding.ivImportLocal);
            UiHelper.applyFocusEffect(statusBinding.tvDone);
            UiHelper.applyFocusEffect(formBinding.tvAdd);
            formBinding.tvAdd.setBackgroundResource(R.drawable.shape_login_select);
            statusBinding.tvDone.setBackgroundResource(R.drawable.shape_login_select);
        }
        listBinding.rvIptvList.addItemDecoration(new HorizontalSpacingDecoration(25, 0, 0));
        listBinding.rvIptvList.setSelectedItemAtCentered(true);
        serverAdapter = new ServerAdapter(servers, requireActivity(), addBinding.getRoot());
        listBinding.rvIptvList.setAdapter(serverAdapter);
    }

    @Override
    public void onPreShow() {
        super.onPreShow();
        // Focus priority: first the view remembered by a forward key, then the add footer if the
        // list is empty, then the first server. The first server is posted because
        // findViewByPosition returns null before the RecyclerView has laid out.
        if (lastFocusedView != null) {
            lastFocusedView.post(this::restoreLastFocus);
        } else if (servers.isEmpty()) {
            addBinding.getRoot().requestFocus();
        } else {
            listBinding.rvIptvList.post(this::focusFirstServer);
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        viewModel.loadServers(requireActivity());
        viewModel.serverListLive.observe(getViewLifecycleOwner(), this::onServersLoaded);
    }

    /**
     * Initializes the RecyclerView adapter and its {@link ServerItemListener},
     * then registers all onClick / onKey listeners:
     * <ul>
     *   <li>Add-server footer: opens the URL form in "add" mode; forward key on an
     *     empty list is handled by {@link #onListKey}.</li>
     *   <li>File picker button: opens system file dialog.</li>
     *   <li>Submit button: validates form and delegates to {@link IptvManager}.</li>
     *   <li>Done button on status screen: returns to the list and re-focuses first item.</li>
     * </ul>
     */
    @Override
    public void loadData() {
        super.loadData();
        addBinding.getRoot().setOnClickListener(this::resetForm);
        addBinding.getRoot().setOnKeyListener(this::onListKey);
        serverAdapter.setItemListener(new ServerItemListener(this));

        formBinding.ivImportLocal.setOnClickListener(this::openFilePicker);
        formBinding.tvAdd.setOnClickListener(this::onSubmitClick);
        statusBinding.tvDone.setOnClickListener(this::onRefreshClick);
    }

    // ── List management ──────────────────────────────────────────────────────

    /**
     * Syncs the adapter with the current {@link #servers} list and
     * shows the list panel.
     *
     * @param focusFirst when {@code true} focus is moved to the first list item
     *                   (after layout) or to the add-button footer.
     */
    public final void updateList(boolean focusFirst) {
        listBinding.getRoot().setVisibility(View.VISIBLE);
        // An empty list skips notification. The delete path already notifies the adapter before
        // calling this.
        if (!servers.isEmpty()) {
            serverAdapter.notifyDataSetChanged();
            // Posted so that the first row exists after the notify-triggered layout.
            if (focusFirst) listBinding.rvIptvList.post(this::focusFirstServerNow);
        } else {
            if (focusFirst) addBinding.getRoot().requestFocus();
        }
    }

    public final void showList() {
        updateList(true);
    }
    public final void restoreLastFocus() {
        // Cleared after use, so the remembered view is restored only once.
        if (lastFocusedView != null) lastFocusedView.requestFocus();
        lastFocusedView = null;
    }
    /**
     * Requests focus on the first item in the RecyclerView synchronously
     * (post(...) is used at call site to allow layout to settle first).
     */
    public final void focusFirstServer() {
        // requireNonNull throws if no layout manager is set. If position 0 is not laid out, focus
        // is left where it is.
        View first = Objects.requireNonNull(listBinding.rvIptvList.getLayoutManager())
                .findViewByPosition(0);
        if (first != null) first.requestFocus();
    }

    public final void focusFirstServerNow() {
        RecyclerView.LayoutManager lm = listBinding.rvIptvList.getLayoutManager();
        View first = Objects.requireNonNull(lm).findViewByPosition(0);
        if (first != null) first.requestFocus();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    // ── Form actions ─────────────────────────────────────────────────────────

    /**
     * Opens the URL form in "add" mode: clears all inputs, enables editing,
     * hides the list and animates the form in with a focus-to-keyboard callback.
     */
    private void resetForm(View v) {
        // Reset states
        editingId = null;

        formBinding.etName.setText("");
        formBinding.etServerUrl.setText("");

        // Background và enable
        formBinding.etName.setBackgroundResource(R.drawable.shape_radius_white_12);
        // Re-enables the name field, which edit mode disables and darkens.
        formBinding.etName.setEnabled(true);

        // Animations
        ViewTransitions.hide(listBinding.getRoot());
        // The keyboard opens only after the scale-in finishes, so it targets a visible field.
        ViewTransitions.scaleIn(formBinding.getRoot(), this::showNameKeyboard);
    }

    private void showNameKeyboard() {
        CommonUtils.showKeyboardDelayed(formBinding.etName);
    }

    /**
     * Launches the system file picker filtered to M3U/M3U8/plain-text MIME types.
     * The result is processed in {@link #onFileResult} via {@link #filePicker}.
     */
    private void openFilePicker(View v) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/vnd.apple.mpegurl",
                "application/x-mpegurl",
                "audio/mpegurl",
                "audio/x-mpegurl",
                "text/plain"
        });
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        );
        filePicker.launch(intent);
    }

    public final void setUrlText(String path) {
        formBinding.etServerUrl.setText(path);
    }

    /**
     * Validates form fields and, if valid, delegates to
     * {@link IptvManager#loadServer} with this fragment as progress listener.
     */
    private void onSubmitClick(View v) {
        // The name is checked before the URL, so only the first empty field is reported and
        // focused. isEmpty does not trim, so whitespace-only input passes.
        if (formBinding.etName.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(context, getString(R.string.name_hint));
            formBinding.etName.requestFocus();
            return;
        } else if (formBinding.etServerUrl.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(context, getString(R.string.url_hint));
            formBinding.etServerUrl.requestFocus();
            return;
        }
        // urlLayout is the panel that the first progress update hides. Submitting points it at the
        // form, while a refresh from the item menu points it at the list.
        urlLayout = formBinding.getRoot();
        IptvManager.getInstance().loadServer(editingId,
                formBinding.etName.getText().toString(),
                formBinding.etServerUrl.getText().toString(),
                this);
    }

    // ── Remote key helpers ───────────────────────────────────────────────────

    /**
     * Forward key on the add-button footer while the list is empty: remembers the
     * focused view, notifies the activity listener and returns {@code true} to
     * consume the event.
     */
    private boolean onListKey(View v, int keyCode, KeyEvent event) {
        // The forward key is consumed only on ACTION_DOWN while the list is empty. ACTION_UP and
        // non-empty lists fall through and return false.
        if (CommonUtils.isForwardKey(keyCode)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (servers.isEmpty()) {
                    // Remembered so that onPreShow can put focus back on the footer when this
                    // screen returns.
                    lastFocusedView = v;
                    if (activityListener != null) activityListener.onClose();
                    return true;
                }
            }
        }
        return false;
    }

    // ── Progress / status callbacks ──────────────────────────────────────────

    /**
     * Shows the error variant of the status dialog (failure icon + message text)
     * and focuses the "Done" button so the user can return to the list.
     *
     * @param msg error message reported by {@link IptvManager}.
     */
    public final void onSaveError(String msg) {
        statusBinding.ivSuccess.setImageResource(R.mipmap.icon_pay_failed);
        statusBinding.tvError.setText(msg);
        // The error variant always shows a channel count of 0.
        statusBinding.tvChannelCount.setText(String.valueOf(0));

        ViewTransitions.hide(progressBinding.getRoot());
        ViewTransitions.scaleIn(statusBinding.getRoot(), this::focusAddButtonOnError);
    }
    public final void focusAddButtonOnError() {
        statusBinding.tvDone.requestFocus();
    }

    /**
     * Reloads {@link #servers} from {@link IptvManager} and shows the success
     * variant of the status dialog with the channel count.
     *
     * @param total total number of channels imported from the server.
     */
    public final void onServerSaved(int total) {
        // Replaces the contents rather than appending, so servers mirrors the manager's list. The
        // adapter is notified later, by updateList, when the status panel is closed.
        servers.clear();
        servers.addAll(IptvManager.getInstance().getServerList());

        statusBinding.ivSuccess.setImageResource(R.drawable.success_white);
        statusBinding.tvChannelCount.setText(String.valueOf(total));

        ViewTransitions.hide(progressBinding.getRoot());
        ViewTransitions.scaleIn(statusBinding.getRoot(), this::focusAddButton);
    }
    public final void focusAddButton() {
        statusBinding.tvDone.requestFocus();
    }

    /**
     * Updates the progress panel with the current server name and percentage.
     * If the progress panel is not visible yet, {@link #urlLayout} is hidden
     * and the progress panel is animated in.
     *
     * @param serverName   display name of the server being imported.
     * @param progress     current progress value.
     */
    public final void onProgress2(String serverName, int progress) {
        progressBinding.tvName.setText(serverName);
        progressBinding.tvProgress.setText(String.valueOf(progress));

        // Only the first update swaps panels. Once the progress panel is visible, later calls just
        // refresh the name and value.
        if (progressBinding.getRoot().getVisibility() != View.VISIBLE) {
            ViewTransitions.hide(urlLayout);
            ViewTransitions.scaleIn(progressBinding.getRoot(), null);
        }
    }
    // ── Toggle panels above the list ────────────────────────────────────────────────
    @Override
    public boolean isBackHandled() {
        return hideOpenPanels();
    }

    public boolean hideOpenPanels() {
        // Back closes at most one panel, checking form, then progress, then status, and fades the
        // list back in. It returns false when only the list is showing, which leaves back to
        // default handling.
        if (formBinding.getRoot().getVisibility() == View.VISIBLE
                || progressBinding.getRoot().getVisibility() == View.VISIBLE
                || statusBinding.getRoot().getVisibility() == View.VISIBLE) {
            if (formBinding.getRoot().getVisibility() == View.VISIBLE)
                ViewTransitions.fadeOut(formBinding.getRoot());
            else if (progressBinding.getRoot().getVisibility() == View.VISIBLE)
                ViewTransitions.fadeOut(progressBinding.getRoot());
            else if (statusBinding.getRoot().getVisibility() == View.VISIBLE)
                ViewTransitions.fadeOut(statusBinding.getRoot());
            // showList focuses the first server after the fade-in, or the add footer if there are
            // no servers.
            ViewTransitions.fadeIn(listBinding.getRoot(), this::showList);
            return true;
        }
        return false;
    }

    private void onRefreshClick(View v) {
        ViewTransitions.fadeOut(statusBinding.getRoot());
        ViewTransitions.fadeIn(listBinding.getRoot(), this::showListFocused);
    }

    private void showListFocused() {
        updateList(true);
    }

    @Override
    public void onProgress(String name, int progress) {
        // Only a report of 0 starts the dot loop. Later reports just update the text through
        // onProgress2.
        if (progress == 0) {
            mainHandler.post(dotRunnable);
        }
        // Posting hands the view update to the main looper, whichever thread reports progress, and
        // keeps the updates in report order.
        mainHandler.post(() -> onProgress2(name, progress));
    }

    @Override
    public void onComplete(ServerEntity server, int total) {
        // Drops the dot loop and any progress updates still queued on the main looper. A late
        // onProgress2 would otherwise show the progress panel again on top of the status panel.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(() -> onServerSaved(total));
        // A null server still shows the success panel, but nothing is saved through the view
        // model. The false here contrasts with the true passed when deleting in
        // ServerItemListener.deleteServer.
        if (server != null) {
            viewModel.saveServer(requireActivity(), server.getServerName(), server.getRootPath(), false);
        }
    }

    @Override
    public void onError(String msg) {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(() -> onSaveError(msg));
    }

    public final void onFileResult(ActivityResult result) {
        // Only RESULT_OK with a non-null data URI is handled. A cancelled pick leaves the URL
        // field unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // takePersistableUriPermission throws SecurityException if the returned grant does
                // not offer these modes.
                requireActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The form receives the path of the local copy, not the content URI, so the import
                // reads that copy.
                String filePath = AppUtils.copyUriToTempFile(context, uri);
                formBinding.etServerUrl.post(() -> setUrlText(filePath));
            }
        }
    }

    // ── Initialization ───────────────────────────────────────────────────────
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePicker = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), this::onFileResult);
    }

    public final void onServersLoaded(List<ServerEntity> given) {
        viewModel.serverListLive.removeObservers(getViewLifecycleOwner());
        // Servers were loaded: hand them to the manager for syncing
        if (given != null && !given.isEmpty()) {
            // With loaded servers the list is not filled here. servers is filled by onServerSaved
            // once the sync reports completion to this listener.
            IptvManager.getInstance().startSync(given, this);
        } else {
            // Nothing loaded: show the manager's current list without focusing
            servers.addAll(IptvManager.getInstance().getServerList());
            updateList(false);
        }
    }

}
