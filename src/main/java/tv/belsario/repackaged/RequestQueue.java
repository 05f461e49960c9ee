package tv.belsario.repackaged;

import java.util.ArrayList;
import java.util.List;

/** The requests whose card waits for the user's answer. */
public class RequestQueue {

    private final List<ActiveRequest> pending = new ArrayList<>();

    /** Queues the request of the workflow the step belongs to. */
    public synchronized ActiveRequest enqueue(FeatureHost feature) {
        ActiveRequest request = ServiceManager.getRequestTracker().getWorkflow(feature);
        pending.add(request);
        return request;
    }

    public synchronized void remove(ActiveRequest request) {
        pending.remove(request);
    }

    public synchronized int size() {
        return pending.size();
    }
}
