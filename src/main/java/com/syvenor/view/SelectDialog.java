/*
 * Builds a single-choice list dialog on an Activity and reports the outcome through a
 * DialogCallback. The constructor shows the dialog and sizes its window to at most nine 81 dp rows
 * plus padding. It then fills selectList with a SelectableTextAdapter and preselects and scrolls
 * to selectIndex. Row clicks and center-key presses go through the adapter's ItemListener, while
 * cancels go through the dialog's cancel listener. The items list and adapter kept in fields let
 * updateFirstItem change row 0 while the dialog is open.
 */
package com.syvenor.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.UiManager;

import app.binding.SelectDialogBinding;

import java.util.List;

import callback.DialogCallback;

import xyz.rogue.R;

/**
 * Single-choice list dialog. A pick reports onItemSelected and dismisses the dialog; back or an outside
 * touch reports onCancel.
 */
public class SelectDialog {

    /**
     * The list passed in, held by reference; updateFirstItem writes into it and then asks the
     * adapter to redraw row 0.
     */
    public List items;
    public AlertDialog dialog;
    public DialogCallback listener;
    public SelectableTextAdapter adapter;

    /**
     * Defaults isSelectLive to false and dim to true.
     */
    public SelectDialog(Activity activity, List list, int selectIndex, DialogCallback listener) {
        this(activity, false, true, list, selectIndex, listener);
    }

    /**
     * Defaults dim to true.
     */
    public SelectDialog(Activity activity, boolean isSelectLive, List list, int selectIndex, DialogCallback listener) {
        this(activity, isSelectLive, true, list, selectIndex, listener);
    }

    public SelectDialog(Activity activity, boolean isSelectLive, boolean dim, List list, int selectIndex, DialogCallback listener) {

        // On an unusable activity the constructor returns early with every field null, so
        // updateFirstItem later does nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        this.items = list;
        this.listener = listener;

        SelectDialogBinding dialogBinding = SelectDialogBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(dialogBinding.getRoot());
        builder.setCancelable(true);
        dialog = builder.create();
        // Back and outside touches both cancel, which fires the cancel listener set further down.
        dialog.setCanceledOnTouchOutside(true);

        try {

            // A failure to show is logged and construction goes on. A null window returns from the
            // constructor here, before the adapter and listeners are set up.
            dialog.show();

            if (dialog.getWindow() == null) return;

            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        } catch (Exception e) {
            LogUtils.error("select dialog show: " + e.getMessage());
        }


        // With dim set, the activity window drops to 40% opacity until the dialog is dismissed.
        if (dim) {
            UiManager.getInstance().setWindowAlpha(activity, 0.4f);
            dialog.setOnDismissListener(dialog -> UiManager.getInstance().setWindowAlpha(activity, 1f));
        }

        try {

            Window window = dialog.getWindow();
            if (window != null) {

                View decorView = window.getDecorView();

                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                // Hide the system bars again whenever they come back
                decorView.setOnSystemUiVisibilityChangeListener(visibility ->
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Window height is rows times 81 dp plus padding, with rows capped at 9; padding
                // is 100 dp on tablets and phones and 160 dp otherwise. Example: 4 items on
                // another device type gives 324 + 160 = 484 dp, and 12 items gives 729 + 160 = 889
                // dp, each converted to pixels.
                int visibleItems = Math.min(list.size(), 9);
                final int itemHeight = AppUtils.dpToPx(81);


                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is fixed at 580 dp whatever the item count.
                lp.width = AppUtils.dpToPx(580);


                int totalListHeight = visibleItems * itemHeight;

                int padding = (DeviceTypeDetector.getInstance().isTablet || DeviceTypeDetector.getInstance().isPhone)
                        ? AppUtils.dpToPx(100) : AppUtils.dpToPx(160);

                lp.height = totalListHeight + padding;
                window.setAttributes(lp);
            }

        } catch (Exception e) {
            LogUtils.error("select dialog window: " + e.getMessage());
        }

        dialogBinding.selectList.setSelectedItemAtCentered(true);
        dialogBinding.selectList.setAnimation(null);


        // The list itself gets only the row height, without the padding; an empty list gets height
        // 0.
        final int visibleItems = Math.min(list.size(), 9);
        final int rowHeightPx = AppUtils.dpToPx(81);

        try {
            ViewGroup.LayoutParams listParams = dialogBinding.selectList.getLayoutParams();
            if (listParams != null) {
                listParams.height = visibleItems * rowHeightPx;
                dialogBinding.selectList.setLayoutParams(listParams);
            }
        } catch (Exception ignored) {
        }

        // isSelectLive is handed to the adapter unchanged.
        adapter = new SelectableTextAdapter(list, activity, isSelectLive);

        dialogBinding.selectList.setAdapter(adapter);

        try {

            // A negative index selects row 0 without scrolling; otherwise the adapter marks the
            // row and the list is scrolled to it.
            if (selectIndex >= 0) {

                adapter.setSelectedPosition(selectIndex);

                RecyclerView.LayoutManager layoutManager = dialogBinding.selectList.getLayoutManager();
                // If the list does not use a LinearLayoutManager, this return ends the
                // constructor, so the cancel and item listeners below are not attached.
                if (!(layoutManager instanceof LinearLayoutManager)) return;

                int dialogHeight = (int) AppUtils.getScreenHeight(activity);
                // Offset from the list top that aims the row at the middle of a screen-height
                // span: a 1080 px screen with 243 px rows gives (1080 - 243) / 2 = 418.
                int offset = (int) ((dialogHeight - rowHeightPx) / 2.0);

                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(selectIndex, offset);

                // Posted so the selection is applied after the scroll has been laid out.
                dialogBinding.selectList.post(() -> dialogBinding.selectList.setSelection(selectIndex));

            } else {

                dialogBinding.selectList.setSelection(0);

            }

        } catch (Exception ignored) {
        }

        // Exceptions from the callback are swallowed so the cancel still completes.
        dialog.setOnCancelListener(di -> {
            if (listener != null) {
                try {
                    listener.onCancel();
                } catch (Exception ignored) {
                }
            }
        });

        // On tablets and phones the confirm area is hidden; rows are chosen through the item
        // listener below.
        if (DeviceTypeDetector.getInstance().isTablet || DeviceTypeDetector.getInstance().isPhone) {
            dialogBinding.confirmLayout.setVisibility(View.GONE);
        }

        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // After the callback the dialog is dismissed, not cancelled, so onCancel is not
                // also called for a pick.
                ItemListener.super.onItemClick(view, position);
                if (listener != null) {
                    try {
                        listener.onItemSelected(position);
                    } catch (Exception ignored) {
                    }
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Only a key-down of the D-pad center key selects; every other key goes to the
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (listener != null) {
                        try {
                            listener.onItemSelected(position);
                        } catch (Exception ignored) {
                        }
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    return true;
                }

                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
    }

    /**
     * Does nothing when the constructor returned early, the list is empty or there is no adapter.
     * Failures from set, such as on a list that rejects changes, are swallowed.
     */
    public void updateFirstItem(String newText) {
        if (items == null || items.isEmpty() || adapter == null) return;

        try {

            items.set(0, newText);

            adapter.refreshItemText(0);

        } catch (Exception ignored) {
        }
    }
}
