/*
 * Implements PlatformSignalCollector by submitting a SignalCollectionTask to the caller's executor
 * and returning the task of a new TaskCompletionSource, which that runnable later completes.
 */
package app.ads2;

import android.content.Context;

import com.google.ads.interactivemedia.pal.PlatformSignalCollector;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * An implementation of {@link PlatformSignalCollector} that collects the signals on the given
 * executor.
 */
public final class SignalCollector implements PlatformSignalCollector {

  @Override
  public com.google.android.gms.tasks.Task collectSignals(
      Context applicationContext, ExecutorService executorService) {
    com.google.android.gms.tasks.TaskCompletionSource future = new com.google.android.gms.tasks.TaskCompletionSource();
    // Both arguments are checked before submitting, so a null fails with NullPointerException and
    // nothing runs.
    Objects.requireNonNull(applicationContext);
    Objects.requireNonNull(executorService);
    executorService.execute(new SignalCollectionTask(future, applicationContext));
    // Returns immediately, while the result arrives asynchronously once the executor runs the
    // task.
    return future.getTask();
  }
}
