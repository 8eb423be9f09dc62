/*
 * Computes a signals string for the given context on whatever thread runs it and completes the
 * shared TaskCompletionSource with that string. If a RuntimeException occurs, it first reports an
 * error event and then fails the task with the same exception.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.atv_ads_framework.a_2;
import com.google.android.gms.internal.atv_ads_framework.d_2;
import com.google.android.gms.internal.atv_ads_framework.g4_2;
import com.google.android.gms.internal.atv_ads_framework.w2_2;
import com.google.android.gms.internal.atv_ads_framework.zzx;

public final class SignalCollectionTask implements Runnable {

  public final com.google.android.gms.tasks.TaskCompletionSource future;
  public final Context context;

  public SignalCollectionTask(com.google.android.gms.tasks.TaskCompletionSource future, Context context) {
    this.future = future;
    this.context = context;
  }

  @Override
  public final void run() {
    com.google.android.gms.tasks.TaskCompletionSource future = this.future;
    Context context = this.context;
    try {
      String signals = d_2.c(context);
      future.setResult(signals);
    } catch (RuntimeException re) {
      // Report the failure before failing the task
      w2_2 reporter = w2_2.a(context);
      g4_2 errorBuilder = a_2.q();
      errorBuilder.n(
              zzx.SIGNAL_COLLECTION_ERROR_RUNTIME_EXCEPTION);
      reporter.c(errorBuilder.f());
      // Failing the task comes after the report, so listeners see the failure only once the error
      // event is sent; anything other than a RuntimeException leaves run without completing the
      // task.
      future.setException(re);
    }
  }
}
