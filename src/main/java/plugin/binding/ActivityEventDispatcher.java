/*
 * Routes activity events to an attached component. attach binds a component with its Lifecycle and
 * detach releases it. Results, permission responses, new intents, state save and restore, and
 * pause and resume each pass through their own method.
 */
package plugin.binding;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;

public interface ActivityEventDispatcher {

    public abstract boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    public abstract void saveState(Bundle bundle);

    void attach(ExclusiveAppComponent component, Lifecycle lifecycle);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestoreInstanceState(@Nullable Bundle state);

    void pause();

    void detach();

    void resume();

    void onNewIntent(Intent intent);
}
