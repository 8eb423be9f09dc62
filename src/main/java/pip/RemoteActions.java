/*
 * Wraps the RemoteAction constructor so callers can build an action from an icon, title,
 * description and pending intent in one call.
 */
package pip;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActions {
    public static RemoteAction createRemoteAction(Icon icon, CharSequence title, CharSequence description, PendingIntent pendingIntent) {
        return new RemoteAction(icon, title, description, pendingIntent);
    }
}
