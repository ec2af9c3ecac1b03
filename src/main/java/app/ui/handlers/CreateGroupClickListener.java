/*
 * Serves two screens chosen by kind. Kind 0, on the main map activity, cycles the map style and
 * stores the choice. Every other kind, on the group-create screen, validates the title,
 * description, terms box and verification flag, and if all pass it posts a multipart create
 * request. The checks run in order and each runs only while flag is still true, so the user sees
 * just the first failing message. Target must be the activity type that matches kind, or the cast
 * throws ClassCastException.
 */
package app.ui.handlers;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.groups.listeners.GroupUiRunnable;
import app.identity.UserIdProvider;
import okhttp3.MultipartBody;
import okhttp3.Request;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.MesIdCallback;
import tat.example.ildar.seer.groups.Group_Create_Activity;
import tat.example.ildar.seer.R;

public final class CreateGroupClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 means the map activity, and any other value means the
     * group-create screen.
     */
    public final int kind;
    public final FragmentActivity target;

    public CreateGroupClickListener(FragmentActivity target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.playSoundIfEnabled();
                try {
                    // Styles cycle 3 → 1 → 2 → 3, and each step stores the new mode with sendAsync
                    // under "energysaveint". Only modes 1 and 2 reset the map type. Any other mode
                    // changes nothing.
                    // Without a map yet, the mode stays as it was.
                    if (activity.mapStyleMode == 3) {
                        activity.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        activity.mapStyleMode = 1;
                        activity.applyDarkMapStyle();
                        activity.sendAsync(1, "energysaveint");
                    } else if (activity.mapStyleMode == 1) {
                        activity.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        activity.mapStyleMode = 2;
                        activity.applyLightMapStyle();
                        activity.sendAsync(2, "energysaveint");
                    } else if (activity.mapStyleMode == 2) {
                        activity.applyHybridMapType();
                        activity.mapStyleMode = 3;
                        activity.sendAsync(3, "energysaveint");
                    }
                } catch (NullPointerException ignored) {
                }
                // Runs even when the style switch threw, so a missing map never skips camera
                // follow handling.
                activity.handleCameraFollow();
                break;
            }
            default: {
                // The group-create branch handles every kind other than 0, including negative
                // values.
                Group_Create_Activity activity = (Group_Create_Activity) target;
                // While a request is in flight a click does nothing at all, not even validation.
                if (!activity.sending){
                    boolean flag = true;
                    // The title must be non-empty and at most 30 characters. A 30-character title
                    // is stored in title; a 31-character one shows the too-long message and
                    // focuses the field.
                    if(activity.titleInput.getText().toString().equals("")){
                        flag = false;
                        activity.titleInput.requestFocus();
                        activity.showMessage(activity.getResources().getString(R.string.group_title_empty));
                    }else if(activity.titleInput.getText().toString().length() > 0){
                        if(activity.titleInput.getText().toString().length() <= 30){
                            activity.title = activity.titleInput.getText().toString();
                        }else{
                            flag = false;
                            activity.titleInput.requestFocus();
                            activity.showMessage(activity.getResources().getString(R.string.group_title_too_long));
                        }
                    }else{
                        flag = false;
                        activity.titleInput.requestFocus();
                        activity.showMessage(activity.getResources().getString(R.string.group_title_empty));
                    }
                    if (flag){
                        // The description must be non-empty and between 31 and 999 characters.
                        // Exactly 30 gives the too-short message and exactly 1000 gives the
                        // too-long one. The title is checked first, so a bad title hides any
                        // description error.
                        if(!activity.descriptionInput.getText().toString().equals("")){
                            if(activity.descriptionInput.getText().toString().length() > 30){
                                if(activity.descriptionInput.getText().toString().length() < 1000){
                                    activity.description = activity.descriptionInput.getText().toString();
                                }else{
                                    flag = false;
                                    activity.descriptionInput.requestFocus();
                                    activity.showMessage(activity.getResources().getString(R.string.group_description_too_long));
                                }
                            }else{
                                flag = false;
                                activity.descriptionInput.requestFocus();
                                activity.showMessage(activity.getResources().getString(R.string.group_description_too_short));
                            }
                        }else{
                            flag = false;
                            activity.descriptionInput.requestFocus();
                            activity.showMessage(activity.getResources().getString(R.string.group_description_empty));
                        }
                    }
                    if (flag){
                        // Terms are checked only after both texts pass, so their message never
                        // stacks with a text error.
                        if(!activity.termsCheckBox.isChecked()){
                            flag = false;
                            activity.showMessage(activity.getResources().getString(R.string.group_terms_not_accepted));
                        }
                    }
                    if (flag){
                        // Verification is the last gate. isVerified is read as it stands and is
                        // not refreshed here.
                        if (!activity.isVerified){
                            flag = false;
                            activity.showMessage(activity.getResources().getString(R.string.group_not_verified));
                        }
                    }
                    if (flag){
                        // openWall is sent as the string "1" or "0", taken from the checkbox state
                        // at the moment of the click.
                        if(activity.openWallCheckBox.isChecked()){
                            activity.openWall = "1";
                        }else{
                            activity.openWall = "0";
                        }
                    }
                    // showAdmin is set to "1" on every click made while not sending, whether or
                    // not validation passed.
                    activity.showAdmin = "1";
                    if (flag){
                        // sending is set before the request is enqueued, so this button and the
                        // close button ignore clicks from here on.
                        Group_Create_Activity.MesIdHolder holder = activity. new MesIdHolder();
                        // The click already runs on the UI thread, so runOnUiThread runs this
                        // runnable at once, before sending is set.
                        activity.runOnUiThread(new GroupUiRunnable(1, holder));
                        activity.sending = true;
                        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                        bodyBuilder.setType(MultipartBody.FORM);
                        // Form fields come from the activity. Title and description were just
                        // validated, country and city are whatever the activity holds, and user_id
                        // is read through the content resolver.
                        bodyBuilder.addFormDataPart("user_id", UserIdProvider.getUserId(activity.getContentResolver()));
                        bodyBuilder.addFormDataPart("text_title", activity.title);
                        bodyBuilder.addFormDataPart("text_snippet", activity.description);
                        bodyBuilder.addFormDataPart("text_country", activity.country);
                        bodyBuilder.addFormDataPart("text_city", activity.city);
                        bodyBuilder.addFormDataPart("open_wall", activity.openWall);
                        bodyBuilder.addFormDataPart("show_admin", activity.showAdmin);
                        // admin_lang is the ISO language code of the device's default locale, for
                        // example "en".
                        bodyBuilder.addFormDataPart("admin_lang",  Locale.getDefault().getLanguage());
                        MultipartBody body = bodyBuilder.build();
                        Request.Builder requestBuilder = new Request.Builder();
                        // The endpoint is baseUrl with the create path appended directly, so
                        // baseUrl must end with a slash for the path to join correctly.
                        requestBuilder.url(activity.baseUrl + "groups/control/create_group.php");
                        requestBuilder.method("POST", body);
                        Request request = requestBuilder.build();
                        // The call is asynchronous. Its result goes to MesIdCallback, which gets
                        // the same holder whose client made the call. Nothing in this listener
                        // clears sending.
                        holder.client.newCall(request).enqueue(new MesIdCallback(holder));
                    }
                }
                break;
            }
        }
    }
}
