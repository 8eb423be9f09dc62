/*
 * Callbacks for gaining and losing an activity, with a separate pair for configuration-change
 * detach and reattach.
 */
package plugin.binding;

public interface ActivityAware {
   void onAttachedToActivity(ActivityBinding binding);

   void onDetachedFromActivity();

   void onReattachedToActivityForConfigChanges(ActivityBinding binding);

   void onDetachedFromActivityForConfigChanges();
}
