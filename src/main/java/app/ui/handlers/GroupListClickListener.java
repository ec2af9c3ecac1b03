/*
 * Click handler for four screens, selected by the action code. Code 0 routes the main screen's
 * medal purchase through an interstitial when one is enabled. Code 1 opens the groups list with
 * the city screen's servers and coordinates. Code 2 validates the group title and description,
 * then posts them as a multipart form to groups/control/change_group.php, with GroupChangeCallback
 * handling the response. Any other code asks for confirmation before refreshing hashtags. The
 * change request shares requestInProgress with ActionRunnable case 1, which clears it after a
 * failed save.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.identity.UserIdProvider;
import app.groups.listeners.HashTagRefreshDialogListener;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import app.validation.RequestSender;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.Cities_List_Activity;
import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.GroupChangeCallback;
import tat.example.ildar.seer.groups.Groups_List_Activity;

public final class GroupListClickListener implements View.OnClickListener{
    /**
     * Codes 0, 1 and 2 have their own branches; every other value reaches the hashtag refresh
     * dialog.
     */
    public final int action;
    public final FragmentActivity target;

    public GroupListClickListener(FragmentActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                target.playSoundIfEnabled();
                // Without a loaded interstitial, the payment screen opens directly. With one, it
                // opens directly only if the interstitial was already shown. Otherwise the purchase
                // request is flagged and the interstitial shown first.
                if (target.dialogBeforeActionEnabled) {
                    if (!target.dialogAlreadyShown) {
                        // The flag records that the purchase is still wanted, so code run after
                        // the dialog can continue to openMedalPayment.
                        target.medalPurchaseRequested = true;
                        target.showDialogThen("medal");
                    } else {
                        target.openMedalPayment();
                    }
                } else {
                    target.openMedalPayment();
                }
                break;
            }
            case 1: {
                Cities_List_Activity target = (Cities_List_Activity) this.target;
                target.playClickSound();
                Intent intent = new Intent(target, Groups_List_Activity.class);
                // Добавляем данные об активити
                intent.putExtra("server", target.server);
                // The reserve server is passed along with the main server, and the coordinates as
                // text, for example "55.79", so the groups list receives strings.
                intent.putExtra("rezervserver", target.reserveServer);
                intent.putExtra("lat", String.valueOf(target.latitude));
                intent.putExtra("lon", String.valueOf(target.longitude));

                target.startActivity(intent);
                break;
            }
            case 2: {
                Group_Change_Activity target = (Group_Change_Activity) this.target;
                // While a send is in progress, clicks are ignored. requestInProgress is set just before
                // the request is enqueued.
                if (!target.requestInProgress) {
                    boolean check = true;
                    // An empty title is rejected first with no_title. Any other title longer than
                    // 30 characters is rejected with big_title: 30 characters pass, 31 fail.
                    if (target.titleText.getText().toString().equals("")) {
                        check = false;
                        target.titleText.requestFocus();
                        target.showToast(target.getResources().getString(
                                R.string.no_title));
                    } else if (!(target.titleText.getText().toString().length() > 0)
                            || target.titleText.getText().toString().length() > 30) {
                        check = false;
                        target.titleText.requestFocus();
                        target.showToast(target.getResources().getString(
                                R.string.big_title));
                    } else {
                        // Stored only when valid; on failure the previous title stays on the
                        // activity but no request is sent.
                        target.title = target.titleText.getText().toString();
                    }
                    if (check) {
                        // The description is checked only if the title passed. It must be 31 to
                        // 999 characters: 30 gives need_snippet_2, 1000 gives need_snippet_3, and
                        // empty gives need_snippet.
                        if (target.snippetText.getText().toString().equals("")) {
                            target.snippetText.requestFocus();
                            target.showToast(target.getResources().getString(
                                    R.string.need_snippet));
                            check = false;
                        } else if (target.snippetText.getText().toString().length() <= 30) {
                            target.snippetText.requestFocus();
                            target.showToast(target.getResources().getString(
                                    R.string.need_snippet_2));
                            check = false;
                        } else if (target.snippetText.getText().toString().length() >= 1000) {
                            target.snippetText.requestFocus();
                            target.showToast(target.getResources().getString(
                                    R.string.need_snippet_3));
                            check = false;
                        } else {
                            target.snippet = target.snippetText.getText().toString();
                        }
                    }
                    // Set on every click that passes the requestInProgress guard, even when
                    // validation fails, so the form always sends "1" for show_admin.
                    target.showAdmin = "1";
                    if (check) {
                        // A new holder is created per send; its OkHttpClient is the one used for
                        // the call, and the same holder goes to ChangeRunnable and
                        // GroupChangeCallback.
                        Group_Change_Activity.GroupChangeHolder task = target.new GroupChangeHolder();
                        target.runOnUiThread(new ChangeRunnable(1, task));
                        // Set only after validation passes, so a failed check leaves the button
                        // usable. On failure, ActionRunnable case 1 resets it; on success, the
                        // screen is closed.
                        target.requestInProgress = true;
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        // Add post variables
                        builder.setType(MultipartBody.FORM);
                        // The user id is read through the content resolver for each request rather
                        // than cached on the activity.
                        builder.addFormDataPart("user_id",
                                UserIdProvider.getUserId(target.getContentResolver()));
                        builder.addFormDataPart("group_id", target.groupId);
                        // Text parts
                        builder.addFormDataPart("text_title", target.title);
                        builder.addFormDataPart("text_snippet", target.snippet);
                        builder.addFormDataPart("show_admin", target.showAdmin);
                        builder.addFormDataPart("admin_email", target.adminEmail);
                        builder.addFormDataPart("admin_accid", target.adminAccountId);
                        final MultipartBody body = builder.build();
                        final Request.Builder changeRequestBuilder = new Request.Builder();
                        // The endpoint path is joined to serverUrl through RequestSender.buildUrl,
                        // which fills the request builder's URL.
                        RequestSender.buildUrl(new StringBuilder(), target.serverUrl, "groups/control/change_group.php", changeRequestBuilder);
                        changeRequestBuilder.method("POST", body);
                        final Request request = changeRequestBuilder.build();
                        OkHttpClient client = task.client;
                        // enqueue is asynchronous, so onClick returns right away, and the result
                        // is handled later in GroupChangeCallback.
                        RequestSender.newCall(client, client, request).enqueue(new GroupChangeCallback(task));
                    }
                }
                break;
            }
            default: {
                Group_HashTags_List_Activity target = (Group_HashTags_List_Activity) this.target;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                        target);
                builder.setTitle(R.string.hashtag_refresh);
                String message = target.getResources().getString(R.string.sure);
                builder.setMessage(message);
                // Nothing is refreshed until yes is pressed, which hands off to
                // HashTagRefreshDialogListener; there is no negative button.
                builder.setPositiveButton(R.string.yes, new HashTagRefreshDialogListener(target));
                builder.create().show();
                break;
            }
        }
    }
}
