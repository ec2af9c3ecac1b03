/*
 * Runs one of several jobs by kind, with target and extra cast to suit it. Kind 0 opens the share
 * chooser for a link on the main activity, kind 1 and all other kinds forward events to player
 * listeners, and kind 2 passes its pair to a static call.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.monetization.ads.exo.drm.f_2;

import tat.example.ildar.seer.Main_Activity;

public final class ShareRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;

    public ShareRunnable(Object target, int kind, Object extra) { this.kind = kind; this.target = target; this.extra = extra; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is shareLink followed by a space and a newline, then the string
                // in extra. A non-string extra throws ClassCastException.
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.shareLink + " \n" + (String) extra);
                sendIntent.setType("text/html");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The progress view is hidden just before the chooser, titled "send", is started.
                activity.shareProgress.setVisibility(View.INVISIBLE);
                activity.startActivity(Intent.createChooser(sendIntent, "send"));
                break;
            }
            // Kind 1 forwards the VideoSize in extra to the dispatcher's listener.
            case 1: {
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                videoDispatcher.listener.onVideoSizeChanged((VideoSize) extra);
                break;
            }
            case 2:
                // Kind 2 casts target and extra to the types this static call takes and passes
                // both to it.
                f_2.a_2.d((f_2.a_2) target, (f_2) extra);
                break;
            // Default covers every kind other than 0 to 2. Target is the dispatcher and extra is
            // the listener that receives the dispatcher's window index and media period.
            default:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                DrmSessionEventListener listener = (DrmSessionEventListener) extra;
                listener.l(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                break;
        }
    }
}
