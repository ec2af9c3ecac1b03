package app.groups.listeners;

import tat.example.ildar.seer.profile.ProfileUsimCallback;

/**
 * Kind 1 (the only kind created): a usim reply was applied, so the own profile's loading state
 * ends.
 */
public final class UsimReadyTask implements Runnable {

    public final int kind;
    public final Object target;

    public UsimReadyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((ProfileUsimCallback) target).owner.outer.hideLoading();
    }
}
