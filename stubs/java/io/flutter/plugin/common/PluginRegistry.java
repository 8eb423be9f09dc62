/*
 * Stand-in for PluginRegistry of the Flutter embedding (io.flutter.plugin.common), which is not
 * served by Maven Central: only the activity-result and permission-result listener types.
 */
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
