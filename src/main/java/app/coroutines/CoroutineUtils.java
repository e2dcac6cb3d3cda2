/*
 * Starts or resumes coroutines through CoroutineIntrinsics and CancellableDispatch, and sends any
 * failure to a completion continuation. startCoroutine builds a coroutine from a two-argument
 * function and a receiver. resumeWithUnit resumes an existing continuation. Both intercept first,
 * then resume with a successful Unit outcome. If either throws, it calls resumeWithException,
 * which passes the failure to the continuation and then rethrows it to the caller.
 */
package app.coroutines;

import app.function.OneArgFunction;
import app.function.TwoArgFunction;

import dispatch.CancellableDispatch;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import result.Failures;
import result.Outcome;

public abstract class CoroutineUtils {
    public static final <T> void startCoroutine(TwoArgFunction twoArgFunction, Object receiver, Continuation<? super T> completion, OneArgFunction oneArgFunction) {
        try {
            Continuation<Unit> intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutine(twoArgFunction, receiver, completion));
            Outcome.Companion companion = Outcome.Companion;
            // The new coroutine is started by resuming it with Unit, and oneArgFunction is passed
            // to resumeCancellable unchanged, so it may be null.
            CancellableDispatch.resumeCancellable(intercepted, Outcome.wrap(Unit.INSTANCE), oneArgFunction);
        } catch (Throwable error) {
            resumeWithException(completion, error);
        }
    }

    public static void startCoroutine$default(TwoArgFunction twoArgFunction, Object receiver, Continuation continuation, OneArgFunction oneArgFunction, int mask, Object handler) {
        // When mask has bit value 4 set, oneArgFunction becomes null; for example mask 4 or 6
        // nulls it and mask 2 keeps it. handler is not used.
        if ((mask & 4) != 0) {
            oneArgFunction = null;
        }
        startCoroutine(twoArgFunction, receiver, continuation, oneArgFunction);
    }

    public static final void resumeWithUnit(Continuation<? super Unit> continuation, Continuation<?> continuation2) {
        try {
            Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
            Outcome.Companion companion = Outcome.Companion;
            CancellableDispatch.resumeCancellable$default(intercepted, Outcome.wrap(Unit.INSTANCE), null, 2, null);
        } catch (Throwable error) {
            resumeWithException(continuation2, error);
        }
    }

    public static final void resumeWithException(Continuation<?> continuation, Throwable e) {
        Outcome.Companion companion = Outcome.Companion;
        continuation.resumeWith(Outcome.wrap(Failures.createFailure(e)));
        // sneakyThrow always throws, so the outer throw is only there to end the method for the
        // compiler. The caller gets e only after the continuation has been resumed with the
        // failure.
        throw sneakyThrow(e);
    }

    // Rethrows the given throwable unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
