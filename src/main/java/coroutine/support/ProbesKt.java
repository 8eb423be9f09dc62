package coroutine.support;

import runtime.NullChecks;

import coroutines.Continuation;

public abstract class ProbesKt {
    public static final Continuation probeCoroutineCreated(Continuation continuation) {
        NullChecks.checkNotNullParameter(continuation, "completion");
        return continuation;
    }

    public static final void probeCoroutineResumed(Continuation continuation) {
        NullChecks.checkNotNullParameter(continuation, "frame");
    }

    public static final void probeCoroutineSuspended(Continuation continuation) {
        NullChecks.checkNotNullParameter(continuation, "frame");
    }
}
