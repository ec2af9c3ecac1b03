package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.monetization.ads.exo.drm.f_2;

import tat.example.ildar.seer.Main_Activity;
import video.VideoSizeInfo;
import video.ViewModelHolder;

/**
 * Runs one of several share or forwarding actions chosen by kind. Target and extra are cast per
 * case and must match the kind.
 */
public final class ShareRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;

    public ShareRunnable(Object target, int kind, Object extra) { this.kind = kind; this.target = target; this.extra = extra; }

    @Override
    public final void run() {
        Object a = extra;
        Object b = target;
        switch (kind) {
            // Kind 0 shares the link and extra, which must be a String, as "link \ntext" through a
            // chooser titled "send".
            case 0: {
                Main_Activity activity = (Main_Activity) b;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.shareLink + " \n" + (String) a);
                sendIntent.setType("text/html");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.shareProgress.setVisibility(View.INVISIBLE);
                activity.startActivity(Intent.createChooser(sendIntent, "send"));
                break;
            }
            // Kind 1 forwards the VideoSizeInfo in extra to the builder's listener.
            case 1: {
                ViewModelHolder.ViewModelHolderBuilder builder8 = (ViewModelHolder.ViewModelHolderBuilder) b;
                builder8.listener.onVideoSizeChanged((VideoSizeInfo) a);
                break;
            }
            case 2:
                f_2.a_2.d((f_2.a_2) b, (f_2) a);
                break;
            // Default covers every kind other than 0 to 2. Target is the dispatcher and extra is
            // the listener that receives the dispatcher's a and b.
            default:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) b;
                DrmSessionEventListener listener = (DrmSessionEventListener) a;
                listener.l(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                break;
        }
    }
}
