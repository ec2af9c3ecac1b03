// Stand-in for the runnable an unidentified library executor wrapper hands to its executor: does nothing when run.
package app.scheduling;

public class ScheduledTaskRunnable implements Runnable {
    public final ScheduledTask task;

    public ScheduledTaskRunnable(ScheduledTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
