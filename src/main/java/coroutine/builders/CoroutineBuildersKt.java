/*
 * Runs a suspend block directly on the calling thread, then decides whether its result completes
 * the surrounding coroutine now or later. runInContext resumes a completion continuation itself.
 * runScopedBlock and runTimeoutBlock pass the result to a JobCoroutine's makeCompletingOnce, then
 * return the value, rethrow the failure or return the suspended marker.
 */
package coroutine.builders;

import functions.SuspendBlock;

import runtime.TypeCasts;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.internal.ThreadContextKt;

import jobs.CompletedExceptionally;
import jobs.CompletionState;

import coroutines.Continuation;

import dispatch.JobCoroutine;

import intrinsics.CoroutineIntrinsics;

import coroutine.support.ProbesKt;

public abstract class CoroutineBuildersKt {
    /**
     * The block gets obj as receiver. The context's thread state is installed for the call and
     * restored in finally, so it is undone even when the block throws.
     */
    public static final void runInContext(SuspendBlock suspendFunction1, Object obj, Continuation continuation) {
        Continuation probeCoroutineCreated = ProbesKt.probeCoroutineCreated(continuation);
        Object obj2;
        try {
            CoroutineContext context = continuation.getContext();
            Object objC = ThreadContextKt.updateThreadContext(context, null);
            try {
                obj2 = ((SuspendBlock) TypeCasts.asFunctionOfArity(suspendFunction1, 2)).invoke(obj, probeCoroutineCreated);
            } finally {
                ThreadContextKt.restoreThreadContext(context, objC);
            }
        } catch (Throwable th2) {
            // A throw from the block reaches the continuation as a failed Result instead of
            // propagating to the caller.
            Result.Companion companion = Result.Companion;
            obj2 = ResultKt.createFailure(th2);
            probeCoroutineCreated.resumeWith(Result.b(obj2));
            return;
        }
        // A block that suspended resumes the continuation itself later, so only an immediate value
        // is delivered here.
        if (obj2 != CoroutineIntrinsics.coroutineSuspended()) {
            probeCoroutineCreated.resumeWith(Result.b(obj2));
        }
    }

    public static final Object runScopedBlock(JobCoroutine awaitContinuation, Object obj, SuspendBlock suspendFunction1) {
        Object objQ0;
        try {
            try {
                objQ0 = ((SuspendBlock) TypeCasts.asFunctionOfArity(suspendFunction1, 2)).invoke(obj, awaitContinuation);
            } catch (Throwable th) {
                // Wrapping the throwable lets a failure pass through makeCompletingOnce like a
                // value, so the job records it before the caller sees it.
                objQ0 = new CompletedExceptionally(th, false, 2, null);
            }
            // PENDING means the job cannot finish yet, so the suspended marker is returned and the
            // result arrives through the job's completion.
            if (objQ0 != CoroutineIntrinsics.coroutineSuspended() && (objQ0 = awaitContinuation.makeCompletingOnce(objQ0)) != CompletionState.PENDING) {
                if (objQ0 instanceof CompletedExceptionally) {
                    throw ((CompletedExceptionally) objQ0).cause;
                }
                return CompletionState.unboxState(objQ0);
            }
            return CoroutineIntrinsics.coroutineSuspended();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final Object runTimeoutBlock(JobCoroutine awaitContinuation, Object obj, SuspendBlock suspendFunction1) {
        Object cause;
        Object state;
        try {
            try {
                cause = ((SuspendBlock) TypeCasts.asFunctionOfArity(suspendFunction1, 2)).invoke(obj, awaitContinuation);
            } catch (Throwable th) {
                cause = new CompletedExceptionally(th, false, 2, null);
            }
            if (cause != CoroutineIntrinsics.coroutineSuspended() && (state = awaitContinuation.makeCompletingOnce(cause)) != CompletionState.PENDING) {
                if (!(state instanceof CompletedExceptionally)) {
                    return CompletionState.unboxState(state);
                }
                Throwable th2 = ((CompletedExceptionally) state).cause;
                // A timeout raised by this same coroutine is not reported: the block's own result
                // is returned or its own exception rethrown. Any other cause is thrown as is.
                if ((th2 instanceof TimeoutCancellationException) && ((TimeoutCancellationException) th2).coroutine == awaitContinuation) {
                    if (cause instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) cause).cause;
                    }
                    return cause;
                } else {
                    throw th2;
                }
            }
            return CoroutineIntrinsics.coroutineSuspended();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Erasure makes the cast unchecked, so checked throwables escape without a throws clause. The
     * return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
