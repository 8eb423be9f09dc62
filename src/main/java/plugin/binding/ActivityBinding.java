package plugin.binding;

import android.app.Activity;

import plugin.binding.ActivityResultListener;
import listeners.RequestPermissionsResultListener;

public interface ActivityBinding {
    Activity getActivity();

    void addActivityResultListener(ActivityResultListener listener);

    Object getLifecycle();

    void removeActivityResultListener(ActivityResultListener listener);

    void addRequestPermissionsResultListener(RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener);
}
