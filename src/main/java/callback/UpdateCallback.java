/*
 * onUpdate takes an Object, so receivers tell progress from the finished path by the value's
 * runtime type.
 */
package callback;

/**
 * Progress of the app update download: onUpdate gets the percent done as an Integer, then the
 * downloaded APK's path as a String; onError a message.
 */
public interface UpdateCallback {

    void onUpdate(Object data);

    void onError(String message);
}
