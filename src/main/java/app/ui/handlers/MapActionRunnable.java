/*
 * Runs one of several jobs chosen by kind, with target and extra cast to whatever that kind needs.
 * Kind 0 builds and shows the dialog for a long press on the map, kind 1 shows a centred custom
 * toast, and kind 2 reports a group repost to the server and opens the share chooser. Kind 3 and
 * every other value forward to player event code. Nothing checks that target and extra match kind,
 * so a wrong pairing throws ClassCastException at the cast.
 */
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
import tat.example.ildar.seer.R;

public final class MapActionRunnable implements Runnable {

    public final int kind;
    /**
     * Target is the object acted on, and extra carries the kind's argument: a LatLng for kind 0
     * and a string for kinds 1 and 2.
     */
    public final Object target;
    public final Object extra;

    public MapActionRunnable(Object target, int kind, Object extra) { this.kind = kind; this.target = target; this.extra = extra; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.logEvent("press_long_click");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.map_long_click_title);
                View dialogView = View.inflate(activity, R.layout.map_long_click_dialog, null);
                LinearLayout par_report = dialogView.findViewById(R.id.par_report);
                LinearLayout par_send_friend = dialogView.findViewById(R.id.par_send_friend);
                LinearLayout par_dialogs = dialogView.findViewById(R.id.par_dialogs);
                LinearLayout par_alarm = dialogView.findViewById(R.id.par_alarm);
                LinearLayout par_alarm_del = dialogView.findViewById(R.id.par_alarm_del);
                LinearLayout par_copy = dialogView.findViewById(R.id.par_copy);
                LinearLayout par_marker_add = dialogView.findViewById(R.id.par_marker_add);
                LinearLayout par_der = dialogView.findViewById(R.id.par_der);
                builder.setView(dialogView);
                // The dialog is created before the listeners are attached, so each row listener
                // receives it and can dismiss it after its action.
                AlertDialog dialog = builder.create();
                LatLng point = (LatLng) extra;
                // All eight rows share the same pressed point, and each row gets its own listener
                // holding the activity, the point and the dialog.
                par_report.setOnClickListener(new CoordinateDialogClickListener(activity, point, dialog));
                par_send_friend.setOnClickListener(new CoordinateReportClickListener(activity, point, dialog));
                par_dialogs.setOnClickListener(new CoordinateDialogsClickListener(activity, point, dialog));
                par_alarm.setOnClickListener(new CoordinateAlarmClickListener(activity, point, dialog));
                par_alarm_del.setOnClickListener(new CoordinateAlarmDeleteClickListener(activity, point, dialog));
                par_copy.setOnClickListener(new CoordinateCopyClickListener(activity, point, dialog));
                par_marker_add.setOnClickListener(new CoordinateMarkerAddClickListener(activity, point, dialog));
                par_der.setOnClickListener(new CoordinateDerClickListener(activity, point, dialog));
                try {
                    // verticalMargin is a fraction of the container height, so -0.2f is a fifth of
                    // it. It is set before show() so the window is placed with it.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.verticalMargin = -0.2f;
                    }
                } catch (NullPointerException ignored) {
                }
                dialog.show();
                activity.playSoundOnce();
                break;
            }
            case 1: {
                String name = (String) extra;
                Main_Activity activity = (Main_Activity) target;
                try {
                    // A finishing activity gets no toast. A BadTokenException from a window that
                    // is already gone is swallowed below.
                    if (!activity.isFinishing()) {
                        // The previous toast is cancelled first, so quick repeats replace it
                        // instead of queueing behind it.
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
            case 2: {
                // A new client is created on every run and used only for this one call.
                OkHttpClient client = new OkHttpClient();
                Group_Messages_List_Activity activity = (Group_Messages_List_Activity) target;
                String description = (String) extra;
                // An empty description is replaced with describeGroup's result for this group,
                // converted to a string. A null extra would throw here.
                if (description.equals("")) {
                    description = String.valueOf(Group_Messages_List_Activity.describeGroup(activity.groupId));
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
                // The request is fire-and-forget: the share chooser opens right away, whatever the
                // server answers.
                client.newCall(request).enqueue(new StackTraceCallback());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is shareTitle followed by a space and a newline, then the
                // description, so the description starts on its own line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.shareTitle + " \n" + description);
                sendIntent.setType("text/html");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The progress view is hidden just before the chooser, which has an empty title,
                // is started.
                activity.shareProgress.setVisibility(View.INVISIBLE);
                activity.startActivity(Intent.createChooser(sendIntent, ""));
                break;
            }
            case 3:
                // Kind 3 casts target and extra to the types this static call takes and passes
                // both to it.
                f_2.a_2.a((f_2.a_2) target, (f_2) extra);
                break;
            // Default covers every kind other than 0 to 3, including negative values. Target is
            // the dispatcher and extra is the listener that gets its window index and media period.
            default:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                ((DrmSessionEventListener) extra).C(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                break;
        }
    }
}
