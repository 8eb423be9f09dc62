/*
 * Starts or resumes coroutines through their intercepted continuation with a Unit value, so they
 * continue on their dispatcher and honour cancellation. If creating, intercepting or resuming
 * throws, resumeWithException passes the failure to a completion continuation and then also
 * rethrows it.
 */
package coroutine.builders;

import functions.CancellationHandler;
import functions.SuspendBlock;

import kotlin.Result;
import kotlin.ResultKt;

import lang.UnitInstance;

import coroutines.Continuation;

import dispatch.DispatchedContinuation;

import intrinsics.CoroutineIntrinsics;

public abstract class CoroutineResumeKt {
    public static final void resumeWithException(Continuation continuation, Throwable th) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.b(ResultKt.createFailure(th)));
        // the failure is also rethrown to the caller, unchecked
        throw sneakyThrow(th);
    }

    public static final void startCoroutineCancellable(SuspendBlock suspendFunction1, Object obj, Continuation continuation, CancellationHandler onCancellation) {
        try {
            // The coroutine is created unintercepted from block, receiver and completion, then
            // wrapped by its context's interceptor before the first resume.
            Continuation unintercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(suspendFunction1, obj, continuation));
            Result.Companion companion = Result.Companion;
            DispatchedContinuation.resumeCancellableWith(unintercepted, Result.b(UnitInstance.INSTANCE), onCancellation);
        } catch (Throwable th) {
            resumeWithException(continuation, th);
        }
    }

    public static void startCoroutineCancellable$default(SuspendBlock suspendFunction1, Object obj, Continuation continuation, CancellationHandler cancellationHandler, int i, Object obj2) {
        // Only the mask bit with value 4 is read: when set, the handler becomes null. obj2 is
        // ignored.
        if ((i & 4) != 0) {
            cancellationHandler = null;
        }
        startCoroutineCancellable(suspendFunction1, obj, continuation, cancellationHandler);
    }

    public static final void resumeUnit(Continuation continuation, Continuation continuation2) {
        try {
            Continuation unintercepted = CoroutineIntrinsics.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            // Uses the default-argument variant, so no cancellation handler is passed.
            DispatchedContinuation.resumeCancellableWithDefault(unintercepted, Result.b(UnitInstance.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(continuation2, th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
