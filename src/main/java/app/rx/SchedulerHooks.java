/*
 * Lets optional hook functions replace or wrap schedulers. initScheduler builds a scheduler from a
 * Callable, going through the init hook when one is set. decorateScheduler passes an existing
 * scheduler through the computation hook. Each call reads a volatile hook field into a local once,
 * and failures are rethrown through ExceptionWrapper.wrapOrThrow.
 */
package app.rx;

import java.util.concurrent.Callable;

import rxcore.Scheduler;

import rxerrors.ExceptionWrapper;

import rxfunctions.Function;

public abstract class SchedulerHooks {
    private static volatile Function computationHandler;
    private static volatile Function initHandler;

    static Object applyHook(Function f, Object t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionWrapper.wrapOrThrow(ex);
        }
    }

    /**
     * The hook receives the Callable itself, not its result, and a null return becomes a
     * NullPointerException.
     */
    static Scheduler callHookScheduler(Function c, Callable s) {
        Scheduler scheduler = (Scheduler) applyHook(c, s);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callSchedulerDirect(Callable s) {
        // The null-result NullPointerException is thrown inside the try, so it also passes through
        // wrapOrThrow.
        try {
            Scheduler scheduler = (Scheduler) s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionWrapper.wrapOrThrow(ex);
        }
    }

    public static Scheduler initScheduler(Callable defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = initHandler;
        if (f == null) {
            return callSchedulerDirect(defaultScheduler);
        }
        return callHookScheduler(f, defaultScheduler);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = computationHandler;
        // With no hook the same scheduler comes back; with a hook, the hook's result is returned
        // as is.
        if (f == null) {
            return scheduler;
        }
        return (Scheduler) applyHook(f, scheduler);
    }
}
