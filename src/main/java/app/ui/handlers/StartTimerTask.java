package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * The main screen's timer, chosen by kind: kind 0 starts it, kind 1 is one tick, which posts the
 * next one mapRefreshDelay milliseconds later until the screen finishes.
 */
public final class StartTimerTask implements Runnable {

    public final int kind;
    public final Main_Activity main;

    public StartTimerTask(Main_Activity main, int kind) {
        this.kind = kind;
        this.main = main;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // A second start is ignored, so one timer runs at a time.
                if (!main.timerStarted) {
                    main.timerStarted = true;
                    main.timerHandler.post(new StartTimerTask(main, 1));
                }
                break;
            }
            default: {
                if (main.isFinishing() || !main.timerStarted) {
                    main.timerStarted = false;
                    break;
                }
                main.onTimerTick();
                main.timerHandler.postDelayed(new StartTimerTask(main, 1), main.mapRefreshDelay);
                break;
            }
        }
    }
}
