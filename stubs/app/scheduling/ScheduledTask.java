// Stand-in for an unidentified library executor wrapper (InitTask default kind): only its executor.
package app.scheduling;

import java.util.concurrent.Executor;

public class ScheduledTask {
    public Executor executor;
}
