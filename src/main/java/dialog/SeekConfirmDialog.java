/*
 * Shows a full-screen confirm dialog that gives the saved position as hours, minutes and seconds.
 * Resume goes to onConfirmClick with that position, and start over goes to onCancelClick.
 */
package dialog;

import android.app.Activity;

import com.syvenor.utils.DateUtils;
import com.syvenor.view.DialogUtils;

import callback.Action;
import listener.SeekDialogListener;

import xyz.rogue.R;

/**
 * Asks whether to resume a video at its saved position or to start it over.
 */
public abstract class SeekConfirmDialog {

    /**
     * seekAtStart is the saved position in ms; resume hands it back to the listener.
     */
    public static void show(Activity activity, int seekAtStart, SeekDialogListener listener) {
        String position = DateUtils.formatMillisUtc(seekAtStart, "HH:mm:ss");
        // Back on the focused resume button does not close the dialog (cancelEnabled false).
        DialogUtils.showConfirmDialogFull(activity, activity, activity.getString(R.string.resume_from, position),
                activity.getString(R.string.resume), activity.getString(R.string.start_over), false, new Action() {
                    @Override
                    public void onConfirm() {
                        // Resume passes back the same seekAtStart the dialog displayed, so the
                        // listener receives the saved position in ms.
                        listener.onConfirmClick(seekAtStart);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancelClick();
                    }
                });
    }
}
