/*
 * Handles a two-item dialog on a group screen: item 0 reports the group to the server, and item 1
 * switches whether the group is blocked on this device. A report posts a multipart form with
 * user_id and group_id to groups/report_group.php under the activity's base URL, and the response
 * goes to ReportGroupCallback. Blocking adds the group id to the string set stored under
 * blockgroupid in the activity's preferences. It then hides the input and toolbar, empties the
 * shared message list and blanks the header holder. Unblocking removes the id and reloads the
 * group.
 */
package app.groups.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import app.validation.CueBundleValidator;
import app.validation.PrefsUtil;
import app.validation.RequestSender;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.ReportGroupCallback;

public final class GroupReportBlockDialogListener implements DialogInterface.OnClickListener {
    public final Group_Messages_List_Activity activity;
    public final Group_Messages_List_Activity.MessageHolder.MessageMenuHolder holder;

    public GroupReportBlockDialogListener(Group_Messages_List_Activity activity, Group_Messages_List_Activity.MessageHolder.MessageMenuHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HashSet hashSet;
        Group_Messages_List_Activity activity = this.activity;
        if (which == 0) {
            activity.onUserAction();
            Group_Messages_List_Activity.ReportGroupRequest request = activity.new ReportGroupRequest();
            okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
            // FORM type makes the parts go out as ordinary form fields.
            bodyBuilder.setType(okhttp3.MultipartBody.FORM);
            bodyBuilder.addFormDataPart("user_id", activity.getAppUserId());
            bodyBuilder.addFormDataPart("group_id", activity.groupId);
            okhttp3.MultipartBody body = bodyBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "groups/report_group.php", requestBuilder);
            requestBuilder.method("POST", body);
            okhttp3.Request httpRequest = requestBuilder.build();
            okhttp3.OkHttpClient client = request.client;
            // Enqueued, so the call runs asynchronously; its outcome goes to ReportGroupCallback,
            // which wraps the same request object that supplied the client.
            RequestSender.newCall(client, client, httpRequest).enqueue(new ReportGroupCallback(request));
            return;
        }
        if (which == 1) {
            activity.onUserAction();
            if (!activity.isGroupBlocked(activity.groupId)) {
                SharedPreferences sharedPreferences = activity.preferences;
                String str = activity.groupId;
                if (sharedPreferences.contains("blockgroupid")) {
                    // The id is added to a new HashSet built from the stored set, so the stored
                    // set stays untouched until the copy is saved.
                    Collection collection = (Collection) PrefsUtil.getStringSet(activity.preferences, "blockgroupid");
                    hashSet = new HashSet(collection);
                    hashSet.add(str);
                    sharedPreferences = activity.preferences;
                } else {
                    // Nothing is stored yet, so the set starts with just this group id.
                    hashSet = new HashSet();
                    hashSet.add(str);
                }
                // Saved as a set, so an id that is already present would not be added twice.
                CueBundleValidator.saveStringSet(sharedPreferences, "blockgroupid", hashSet);
                activity.refreshBlockedGroups();
                activity.groupVisible = false;
                // 8 is View.GONE, so the input and toolbar are hidden and take no space in the
                // layout.
                activity.inputContainer.setVisibility(8);
                activity.toolbarContainer.setVisibility(8);
                // messageList is static, so clearing it empties the list for every user of that
                // field, not only for this screen.
                ArrayList<Group_Messages_List_Activity.MessageItem> arrayList2 = Group_Messages_List_Activity.messageList;
                if (arrayList2 != null) {
                    arrayList2.clear();
                }
                RecyclerView.Adapter[] adapters = {activity.headerAdapter, activity.messagesAdapter};
                ConcatAdapter concatAdapter = new ConcatAdapter(adapters);
                // A fresh ConcatAdapter of header and messages is attached, so the list is rebound
                // against the now empty message list.
                activity.recyclerView.setAdapter(concatAdapter);
                Group_Messages_List_Activity.MessageHolder.MessageMenuHolder messageMenuHolder = this.holder;
                // Every text and both photos in the header are blanked, so no details of the
                // blocked group stay on screen; each photo is set to the rect drawable and then
                // hidden.
                messageMenuHolder.unavailableText.setText(activity.getResources().getString(R.string.group_unavailable));
                messageMenuHolder.nameText.setText("");
                messageMenuHolder.descriptionText.setText("");
                messageMenuHolder.membersText.setText("");
                messageMenuHolder.messagesText.setText("");
                messageMenuHolder.titleText.setText("");
                messageMenuHolder.subtitleText.setText("");
                ImageView photo = messageMenuHolder.photo;
                photo.setImageResource(R.drawable.rect);
                ImageView photoSecond = messageMenuHolder.secondPhoto;
                photoSecond.setImageResource(R.drawable.rect);
                photo.setVisibility(8);
                photoSecond.setVisibility(8);
                messageMenuHolder.dateText.setText("");
                messageMenuHolder.authorText.setText("");
                messageMenuHolder.infoText.setText("");
                // 0 is View.VISIBLE, so the unavailable notice is the only part of the header
                // still shown.
                messageMenuHolder.unavailableText.setVisibility(0);
                return;
            }
            // The group is already blocked, so this path unblocks it.
            SharedPreferences sharedPreferences2 = activity.preferences;
            String str2 = activity.groupId;
            // With no stored set there is nothing to remove, but the group is still reloaded
            // below.
            if (sharedPreferences2.contains("blockgroupid")) {
                Collection collection2 = (Collection) PrefsUtil.getStringSet(activity.preferences, "blockgroupid");
                HashSet hashSet2 = new HashSet(collection2);
                hashSet2.remove(str2);
                // Written straight to the editor and saved with apply, which writes in the
                // background.
                activity.preferences.edit().putStringSet("blockgroupid", hashSet2).apply();
                activity.refreshBlockedGroups();
            }
            activity.reloadGroup();
        }
    }
}
