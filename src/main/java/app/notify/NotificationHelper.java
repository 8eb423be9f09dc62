package app.notify;

import android.app.Notification;
import android.content.Context;

/**
 * Builds notifications for a given channel.
 */
public abstract class NotificationHelper {

    /**
     * Creates a notification builder against the supplied channel id.
     */
    public static Notification.Builder createBuilder(Context context, String channelId) {
        // This constructor needs API level 26 or higher, and the channel id is passed through
        // unchecked.
        return new Notification.Builder(context, channelId);
    }
}
