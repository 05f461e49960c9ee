/*
 * Channel that is also a coroutine job, forwarding every channel operation to the wrapped
 * Channel2. cancel and cancelInternal cancel both the delegate and this coroutine, so cancelling
 * the channel and cancelling the job happen together. getChannel returns this wrapper rather than
 * the delegate, so callers reach the overridden cancel.
 */
package app.channels;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import coroutines.DeviceController;
import coroutines.JobBase;
import coroutines.SmartInstallType;

import intrinsics.CoroutineIntrinsics;

public abstract class DelegatedChannel extends DeviceController implements Channel2 {
    private final Channel2 delegate;

    /**
     * active and initParentJob are passed unchanged to DeviceController.
     */
    public DelegatedChannel(CoroutineContext parentContext, Channel2 channel, boolean active, boolean initParentJob) {
        super(parentContext, active, initParentJob);
        this.delegate = channel;
    }

    public final Channel2 getChannel() {
        return this;
    }

    protected final Channel2 delegateChannel() {
        return this.delegate;
    }

    @Override
    public void cancelInternal(Throwable cause) {
        // The delegate is cancelled before this coroutine, and both get the same exception built
        // from cause.
        CancellationException exception = JobBase.toCancellationExceptionDefault(this, cause, null, 1, null);
        this.delegate.cancel(exception);
        cancelCoroutine(exception);
    }

    @Override
    public void invokeOnClose(Function1 handler) {
        this.delegate.invokeOnClose(handler);
    }

    @Override
    public final void cancel(CancellationException cause) {
        // Once the job is cancelled, further calls here do nothing, so the delegate is not
        // cancelled again by this path.
        if (isCancelled()) {
            return;
        }
        Throwable t = cause;
        // With no cause, a SmartInstallType built from this job's cancellation message and the job
        // itself is used.
        if (t == null) {
            Throwable th = new SmartInstallType(JobBase.cancellationMessage(this), null, this);
            t = th;
        }
        cancelInternal(t);
    }

    @Override
    public Object trySend(Object element) {
        return this.delegate.trySend(element);
    }

    @Override
    public Object poll() {
        return this.delegate.poll();
    }

    @Override
    public ChannelIterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public Object receive(Continuation completion) {
        Object result = this.delegate.receive(completion);
        // probeSuspended runs on every return from the delegate's receive, and the result is then
        // handed back unchanged.
        CoroutineIntrinsics.probeSuspended();
        return result;
    }

    @Override
    public boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }

    @Override
    public Object receiveOrNull(Continuation frame) {
        return this.delegate.receiveOrNull(frame);
    }

    @Override
    public boolean close(Throwable cause) {
        return this.delegate.close(cause);
    }

    @Override
    public Object send(Object element, Continuation frame) {
        return this.delegate.send(element, frame);
    }
}
