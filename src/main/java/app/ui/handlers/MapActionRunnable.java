package app.ui.handlers;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.gms.maps.model.LatLng;
import com.monetization.ads.exo.drm.f_2;

import app.listeners.StackTraceCallback;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.Request;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

/**
 * Runs one of several actions chosen by kind. Each case casts target and extra to its own types,
 * so the pair passed in must match the kind or run() throws ClassCastException.
 */
public final class MapActionRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;

    public MapActionRunnable(Object target, int kind, Object extra) { this.kind = kind; this.target = target; this.extra = extra; }

    @Override
    public final void run() {
        Object a = extra;
        Object b = target;
        switch (kind) {
            // Kind 0 builds the long-press dialog: target is a Main_Activity and extra is the
            // pressed LatLng.
            case 0: {
                Main_Activity activity = (Main_Activity) b;
                activity.logEvent("press_long_click");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(2131886343);
                View dView = View.inflate(activity, 2131558464, null);
                LinearLayout par_report = (LinearLayout) dView.findViewById(2131362376);
                LinearLayout par_send_friend = (LinearLayout) dView.findViewById(2131362378);
                LinearLayout par_dialogs = (LinearLayout) dView.findViewById(2131362375);
                LinearLayout par_alarm = (LinearLayout) dView.findViewById(2131362377);
                LinearLayout par_alarm_del = (LinearLayout) dView.findViewById(2131362381);
                LinearLayout par_copy = (LinearLayout) dView.findViewById(2131362379);
                LinearLayout par_marker_add = (LinearLayout) dView.findViewById(2131362380);
                LinearLayout par_der = (LinearLayout) dView.findViewById(2131362382);
                builder.setView(dView);
                // The dialog is created before the listeners are attached because each listener
                // dismisses this same dialog after its action.
                AlertDialog dialog = builder.create();
                LatLng LP = (LatLng) a;
                par_report.setOnClickListener(new CoordinateDialogClickListener(activity, LP, dialog));
                par_send_friend.setOnClickListener(new CoordinateReportClickListener(activity, LP, dialog));
                par_dialogs.setOnClickListener(new CoordinateDialogsClickListener(activity, LP, dialog));
                par_alarm.setOnClickListener(new CoordinateAlarmClickListener(activity, LP, dialog));
                par_alarm_del.setOnClickListener(new CoordinateAlarmDeleteClickListener(activity, LP, dialog));
                par_copy.setOnClickListener(new CoordinateCopyClickListener(activity, LP, dialog));
                par_marker_add.setOnClickListener(new CoordinateMarkerAddClickListener(activity, LP, dialog));
                par_der.setOnClickListener(new CoordinateDerClickListener(activity, LP, dialog));
                // The window can be null before show(). In that case, or if an NPE is swallowed
                // here, the dialog still shows but without the -0.2 vertical margin.
                try {
                    Window dWindow = dialog.getWindow();
                    if (dWindow != null) {
                        WindowManager.LayoutParams lp = dWindow.getAttributes();
                        lp.verticalMargin = -0.2f;
                    }
                } catch (NullPointerException ignored) {
                }
                dialog.show();
                // The sound plays only after show() returns, so it accompanies a visible dialog.
                activity.playSoundOnce();
                break;
            }
            // Kind 1 shows extra as a centred custom toast. The previous toast is cancelled first
            // so repeated calls replace it instead of queueing.
            case 1: {
                String name = (String) a;
                Main_Activity activity = (Main_Activity) b;
                try {
                    if (!activity.isFinishing()) {
                        if (activity.currentToast != null)
                            activity.currentToast.cancel();
                        activity.currentToast = Main_Activity.CustomToast.makeCustomToast(activity, name);
                        activity.currentToast.setGravity(Gravity.CENTER, 0, 0);
                        activity.currentToast.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                }
                break;
            }
            // Kind 2 shares a group. Target is a Group_Messages_List_Activity and extra is the
            // description; an empty description is replaced by describeGroup for the current
            // group.
            case 2: {
                OkHttpClient api = new OkHttpClient();
                Group_Messages_List_Activity activity = (Group_Messages_List_Activity) b;
                String desc_text = (String) a;
                if (desc_text.equals("")) {
                    desc_text = String.valueOf(Group_Messages_List_Activity.describeGroup(activity.groupId));
                }
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                bodyBuilder.addFormDataPart("user_id", activity.getAppUserId());
                bodyBuilder.addFormDataPart("group_id", activity.groupId);
                MultipartBody body = bodyBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(activity.baseUrl + "groups/repost_group.php");
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                // The repost request is enqueued and not awaited, so the share chooser opens
                // whatever the request's outcome.
                api.newCall(request).enqueue(new StackTraceCallback());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the link, a space, a newline, then the description: "L" and
                // "D" give "L \nD".
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.shareTitle + " \n" + desc_text);
                sendIntent.setType("text/html");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.shareProgress.setVisibility(View.INVISIBLE);
                activity.startActivity(Intent.createChooser(sendIntent, ""));
                break;
            }
            case 3:
                f_2.a_2.a((f_2.a_2) b, (f_2) a);
                break;
            // Default covers every kind other than 0 to 3, including negative values. Target is
            // the dispatcher and extra is the listener that receives the dispatcher's a and b.
            default:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) b;
                ((DrmSessionEventListener) a).C(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                break;
        }
    }
}
