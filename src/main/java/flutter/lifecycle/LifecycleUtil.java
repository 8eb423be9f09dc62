/*
 * Gets the AndroidX Lifecycle behind an activity binding by casting its lifecycle object to
 * Flutter's HiddenLifecycleReference. Any other object type makes the cast throw
 * ClassCastException.
 */
package flutter.lifecycle;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

import plugin.binding.ActivityBinding;

public abstract class LifecycleUtil {
    public static Lifecycle lifecycleOf(ActivityBinding binding) {
        return ((HiddenLifecycleReference)binding.getLifecycle()).getLifecycle();
    }
}
