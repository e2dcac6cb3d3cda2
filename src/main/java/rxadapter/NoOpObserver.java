/*
 * Holds one shared Observer that ignores items and completion but throws
 * OnErrorNotImplementedException on error, so unhandled errors surface.
 */
package rxadapter;

import rx.exceptions.OnErrorNotImplementedException;
import rx.Observer;

public abstract class NoOpObserver {
    private static final Observer NO_OP = new Observer() {
        public void onCompleted() {
        }

        public void onError(Throwable e) {
            throw new OnErrorNotImplementedException(e);
        }

        public void onNext(Object o) {
        }
    };

    public static Observer getNoOp() {
        return NO_OP;
    }
}
