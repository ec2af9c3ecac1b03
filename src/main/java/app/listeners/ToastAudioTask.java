/*
 * Mode 0 shows a long centred toast on City_Create_Message_Activity, replacing any toast it showed
 * before. Other modes flush and release an AudioTrack, then lower DefaultAudioSink's shared
 * pending-release count under its lock.
 */
package app.listeners;

import android.media.AudioTrack;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;

import tat.example.ildar.seer.cities.City_Create_Message_Activity;

public final class ToastAudioTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ToastAudioTask(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                String message = (String) payload;
                City_Create_Message_Activity activity =
                        (City_Create_Message_Activity) target;
                // A BadTokenException from a window that is gone is ignored, and the message is
                // dropped.
                try {
                    if (!activity.isFinishing()) {
                        Toast toast = activity.toast;
                        if (toast != null) {
                            // Cancelling the previous toast stops toasts from queueing one after
                            // another.
                            toast.cancel();
                        }
                        // 1 is Toast.LENGTH_LONG, and the 17 below is Gravity.CENTER with zero
                        // offsets.
                        activity.toast = Toast.makeText(activity, message, 1);
                        activity.toast.setGravity(17, 0, 0);
                        activity.toast.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                }
                break;
            default:
                AudioTrack audioTrack = (AudioTrack) target;
                ConditionVariable releaseCondition = (ConditionVariable) payload;
                // The finally block runs even if flush or release throws, so releaseCondition is
                // always opened and the count always drops.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    releaseCondition.open();
                    synchronized (DefaultAudioSink.releaseExecutorLock) {
                        // the last pending release shuts the executor down
                        int i = DefaultAudioSink.pendingReleaseCount - 1;
                        DefaultAudioSink.pendingReleaseCount = i;
                        // Example: with two pending releases the count goes from 2 to 1 and the
                        // executor stays. From 1 to 0, the executor is shut down and its static
                        // field is cleared.
                        if (i == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown();
                            DefaultAudioSink.releaseExecutor = null;
                        }
                    }
                }
                break;
        }
    }
}
