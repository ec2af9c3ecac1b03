package app.messaging;

import android.content.Intent;

/**
 * Runnable that passes the stored intent to IntentHandler.handle when run.
 */
public final class ServiceStarter implements Runnable {
    public final IntentHandler service;
    public final Intent intent;

    public ServiceStarter(IntentHandler service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        IntentHandler.handle(this.intent);
    }
}
