/*
 * Exposes the attached Android activity and an object from getLifecycle. Callers can add and
 * remove listeners for activity results and for permission-request results.
 */
package plugin.binding;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

public interface ActivityBinding {
    Activity getActivity();

    void addActivityResultListener(ActivityResultListener listener);

    Object getLifecycle();

    void removeActivityResultListener(ActivityResultListener listener);

    void addRequestPermissionsResultListener(RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener);
}
