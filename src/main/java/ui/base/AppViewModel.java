/*
 * Common base for the app's view models: it extends the lifecycle ViewModel and adds one helper
 * that passes a context and a message straight to UiHelper to show a toast.
 */
package ui.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.syvenor.view.UiHelper;

/**
 * Base of the app's view models; the LiveData fields live in the subclasses.
 */
public class AppViewModel extends ViewModel {

    /**
     * Safe from any thread: the toast is shown on the main looper.
     */
    public void showMessage(Context context, String message) {
        UiHelper.showToastOnMain(context, message);
    }
}
