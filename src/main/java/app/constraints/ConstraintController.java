package app.constraints;

import app.logging.Logger;
import app.model.WorkItem;
import app.trackers.ConstraintStateTracker;
import app.tracking.ConstraintsCallback;
import app.tracking.ConstraintsTracker;
import app.tracking.StateListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tracks which work items depend on one constraint and tells the listener whenever the constraint
 * state changes.
 */
public abstract class ConstraintController<T> implements StateListener<T> {
    public final ConstraintStateTracker<T> tracker;
    public ConstraintListener listener;
    public T state;
    public final ArrayList workSpecIds = new ArrayList();

    public ConstraintController(ConstraintStateTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean appliesTo(WorkItem workItem);

    /**
     * Does nothing without ids or a listener. A null or constrained state reports all ids as not
     * met. Otherwise, under the tracker's lock, only ids it finds met are passed to the callback.
     */
    public final void notifyListener(ConstraintListener constraintListener, T t) {
        ArrayList ids = this.workSpecIds;
        if (!ids.isEmpty() && constraintListener != null) {
            if (t != null && !isConstrained(t)) {
                ConstraintsTracker constraintsTracker = (ConstraintsTracker) constraintListener;
                Object lock = constraintsTracker.lock;
                synchronized (lock) {
                    ArrayList metIds = new ArrayList();
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        if (constraintsTracker.isMet(str)) {
                            Logger.get().debug(ConstraintsTracker.TAG, "Constraints met for " + str);
                            metIds.add(str);
                        }
                    }
                    ConstraintsCallback callback = constraintsTracker.callback;
                    if (callback != null) {
                        callback.onConstraintsMet(metIds);
                    }
                }
                return;
            }
            ((ConstraintsTracker) constraintListener).onConstraintsNotMet(ids);
        }
    }

    public abstract boolean isConstrained(T t);

    @Override
    public final void onStateChanged(T t) {
        // Caches the state so updateConstraints can notify again with the latest value.
        this.state = t;
        notifyListener(this.listener, t);
    }

    public final void updateConstraints(Iterable<WorkItem> iterable) {
        // Rebuilds the id list from scratch, so items that no longer apply drop out.
        this.workSpecIds.clear();
        for (WorkItem workItem : iterable) {
            if (appliesTo(workItem)) {
                this.workSpecIds.add(workItem.id);
            }
        }
        if (this.workSpecIds.isEmpty()) {
            // With no ids left, this controller stops receiving state changes.
            this.tracker.removeListener(this);
        } else {
            ConstraintStateTracker<T> localTracker = this.tracker;
            synchronized (localTracker.lock) {
                // add returns false when already registered, so the initial notify runs once per
                // registration.
                if (localTracker.listeners.add(this)) {
                    // The first listener reads the initial state before tracking starts; later
                    // listeners reuse currentState.
                    if (localTracker.listeners.size() == 1) {
                        localTracker.currentState = localTracker.getInitialState();
                        Logger.get().debug(ConstraintStateTracker.TAG, String.format("%s: initial state = %s", localTracker.getClass().getSimpleName(), localTracker.currentState));
                        localTracker.startTracking();
                    }
                    onStateChanged(localTracker.currentState);
                }
            }
        }
        // Notifies again with the cached state so an already registered controller reports the new
        // id list. A fresh registration is notified twice.
        notifyListener(this.listener, this.state);
    }

    public interface ConstraintListener {}
}
