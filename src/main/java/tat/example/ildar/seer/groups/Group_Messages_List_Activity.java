package tat.example.ildar.seer.groups;

import app.groups.listeners.AvatarLoadCallback;
import app.groups.listeners.AvatarLoadRunnable;
import app.groups.listeners.CancelDialogListener;
import app.groups.listeners.GroupOptionsDialogListener;
import app.groups.listeners.GroupSelectDialogListener;
import app.groups.listeners.ItemOptionsClickListener;
import app.groups.listeners.ListItemClickListener;
import app.groups.listeners.MessageDeleteListener;
import app.groups.listeners.MessageOptionsListener;
import app.groups.listeners.MessageReportDialogListener;
import app.groups.listeners.SoundLoadListener;
import app.groups.listeners.TermsAcceptListener;
import app.identity.UserIdProvider;
import app.messaging.DispatchTask;
import app.messaging.InitTask;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.GroupClickListener;
import app.ui.handlers.MessageClickListener;
import app.ui.handlers.RepostTask;
import app.validation.CueBundleValidator;
import app.validation.DivPreloadValidator;
import app.validation.PrefsUtil;

import app.images.ImageTransformation;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.Picasso;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * The messages of one group under the group's header. Started from Groups_List_Activity with the
 * int extra "server" (1 or 2), the group's id "groupid" and the coordinates "lat" and "lon" as
 * text, and from the map with "server", "groupid" and a message's id "messageid", whose comments
 * are then opened too.
 */
public class Group_Messages_List_Activity extends AppCompatActivity {

    /**
     * Static, so the adapters and the runnables that fill it share one list; onDestroy empties it.
     */
    public static final ArrayList<MessageItem> messageList = new ArrayList<>();

    public int server;
    public String baseUrl;
    // Where the group's pictures are kept.
    public String imageServer;
    public String groupId;
    public String latitude;
    public String longitude;
    // The message the map opened the group for, or null.
    public String startMessageId;

    public SharedPreferences preferences;
    public GoogleSignInAccount account;
    public Set<String> blockedGroupIds = new HashSet<>();
    public boolean following;

    // The message the options or the share act on, and what its link carries besides its id.
    public String messageId;
    public String messageExtra;
    public String shareTitle;
    // Shown while a share waits for its short link.
    public View shareProgress;
    // The media paths of the message being deleted, for MediaActionTask.
    public String mediaUrl;
    public String dialogGroupId;
    public String pendingLink = "";
    public String pendingText = "";

    // Set when Group_Change_Activity is opened, so that onResume shows the changes.
    public boolean groupChangeOpened;
    // Cleared while the group is blocked.
    public boolean groupVisible = true;
    // Set when the message editor is opened, so that onResume loads the messages again.
    public boolean reloadMessages;

    public View toolbarContainer;
    public View inputContainer;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public MessageHolder headerAdapter;
    public MessagesAdapter messagesAdapter;
    // Replaced as a whole by each reply to the header request (GroupInfoCallback).
    public MessageInfo messageInfo = new MessageInfo();
    // The first followers of the header's strip (avatar names and names, from addMember), kept so
    // a new header row shows them too; asked for once per load.
    public final String[] memberAvatarNames = new String[5];
    public final String[] memberDisplayNames = new String[5];
    public boolean membersRequested;

    // 0 fills the list afresh, 1 appends a page; insertStart and insertCount give the range a
    // page of mode 1 takes.
    public int loadMode;
    public int insertStart;
    public int insertCount;
    public int lastMessageId;
    public boolean isLoading;
    // The "rm" of the last row loaded: how many older messages the server holds.
    public int remainingMessages;
    // A delete of a message's media is under way; the message's own delete waits for it.
    public boolean mediaDeleting;
    public boolean deleteAfterMedia;

    public Toast toast;
    public SoundPool soundPool;
    public int soundId;
    public boolean soundLoaded;

    /**
     * One message. attachment holds the paths below the server of its pictures or video
     * (comma-separated); authorPhoto is non-zero when the author has a picture. The row's time,
     * flags, kind, photo, audio, link and pinned are not shown, so they are not kept.
     */
    public static final class MessageItem {
        public final String date;
        public final String authorName;
        public final String authorId;
        public final int authorPhoto;
        public final String text;
        public final String id;
        public final int replies;
        public final int likes;
        public final int reposts;
        public final String video;
        public final String attachment;

        public MessageItem(String date, String authorName, String authorId, int authorPhoto, String text, long time, String id, int flags, int kind, int replies, int likes, int reposts, String photo, String video, String audio, String link, int pinned, String attachment) {
            this.date = date;
            this.authorName = authorName;
            this.authorId = authorId;
            this.authorPhoto = authorPhoto;
            this.text = text;
            this.id = id;
            this.replies = replies;
            this.likes = likes;
            this.reposts = reposts;
            this.video = video;
            this.attachment = attachment;
        }
    }

    /** The group as its header shows it; userId is the owner's id. */
    public static final class MessageInfo {
        public String userId = "";
        public String groupName = "";
        public String description = "";
        public String country = "";
        public String city = "";
        public String ownerName = "";
        public String date = "";
        public String info = "";
        public int memberCount;
        public int messageCount;
        // Whether members may post, or only the owner.
        public boolean wallOpen;
    }

    /** The header: one row above the messages. */
    public final class MessageHolder extends RecyclerView.Adapter<MessageHolder.MessageMenuHolder> {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;

        public final class MessageMenuHolder extends RecyclerView.ViewHolder {
            public final TextView unavailableText;
            public final TextView nameText;
            public final TextView descriptionText;
            public final TextView membersText;
            public final TextView messagesText;
            public final TextView titleText;
            public final TextView subtitleText;
            public final TextView dateText;
            public final TextView authorText;
            public final TextView infoText;
            public final ImageView photo;
            public final ImageView secondPhoto;
            // The first followers, filled by addMember.
            public final ImageView[] memberAvatars = new ImageView[5];
            public final TextView[] memberNames = new TextView[5];
            public final View optionsButton;
            public final Button followButton;
            public final View hashtagsButton;

            public MessageMenuHolder(View view) {
                super(view);
                unavailableText = (TextView) view.findViewById(R.id.group_header_unavailable);
                nameText = (TextView) view.findViewById(R.id.group_header_name);
                descriptionText = (TextView) view.findViewById(R.id.group_header_description);
                membersText = (TextView) view.findViewById(R.id.group_header_members);
                messagesText = (TextView) view.findViewById(R.id.group_header_messages);
                titleText = (TextView) view.findViewById(R.id.group_header_title);
                subtitleText = (TextView) view.findViewById(R.id.group_header_subtitle);
                dateText = (TextView) view.findViewById(R.id.group_header_date);
                authorText = (TextView) view.findViewById(R.id.group_header_author);
                infoText = (TextView) view.findViewById(R.id.group_header_info);
                photo = (ImageView) view.findViewById(R.id.group_header_photo);
                secondPhoto = (ImageView) view.findViewById(R.id.group_header_owner_photo);
                final int[] avatarIds = {R.id.group_header_member_avatar1, R.id.group_header_member_avatar2, R.id.group_header_member_avatar3, R.id.group_header_member_avatar4, R.id.group_header_member_avatar5};
                final int[] nameIds = {R.id.group_header_member_name1, R.id.group_header_member_name2, R.id.group_header_member_name3, R.id.group_header_member_name4, R.id.group_header_member_name5};
                for (int i = 0; i < memberAvatars.length; i++) {
                    memberAvatars[i] = (ImageView) view.findViewById(avatarIds[i]);
                    memberNames[i] = (TextView) view.findViewById(nameIds[i]);
                }
                optionsButton = view.findViewById(R.id.group_header_options);
                followButton = (Button) view.findViewById(R.id.group_header_follow);
                hashtagsButton = view.findViewById(R.id.group_header_hashtags);
            }
        }

        @Override
        public final MessageMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageMenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_messages_header, parent, false));
        }

        @Override
        public final void onBindViewHolder(final MessageMenuHolder holder, int position) {
            final Group_Messages_List_Activity activity = this.activity;
            // The options stay, so that a blocked group can be unblocked.
            holder.optionsButton.setOnClickListener(new MessageOptionsListener(this, messageInfo, holder));
            // A blocked group shows only its notice, as GroupReportBlockDialogListener leaves it.
            if (!groupVisible) {
                holder.unavailableText.setText(getResources().getString(R.string.group_unavailable));
                holder.nameText.setText("");
                holder.descriptionText.setText("");
                holder.membersText.setText("");
                holder.messagesText.setText("");
                holder.titleText.setText("");
                holder.subtitleText.setText("");
                holder.photo.setImageResource(R.drawable.rect);
                holder.secondPhoto.setImageResource(R.drawable.rect);
                holder.photo.setVisibility(View.GONE);
                holder.secondPhoto.setVisibility(View.GONE);
                holder.dateText.setText("");
                holder.authorText.setText("");
                holder.infoText.setText("");
                holder.unavailableText.setVisibility(View.VISIBLE);
                return;
            }
            final MessageInfo info = messageInfo;
            holder.unavailableText.setVisibility(View.GONE);
            holder.photo.setVisibility(View.VISIBLE);
            holder.secondPhoto.setVisibility(View.VISIBLE);
            holder.nameText.setText(info.groupName);
            holder.descriptionText.setText(info.description);
            holder.titleText.setText(info.country);
            holder.subtitleText.setText(info.city);
            holder.authorText.setText(info.ownerName);
            holder.dateText.setText(info.date);
            holder.infoText.setText(info.info);
            holder.membersText.setText(String.valueOf(info.memberCount));
            holder.messagesText.setText(String.valueOf(info.messageCount));
            holder.followButton.setText(following ? R.string.group_messages_unfollow : R.string.group_messages_follow);
            Picasso.get().load(imageServer + "images/groups/avatars/small/" + groupId + ".jpg")
                    .placeholder(R.drawable.group_default)
                    .into(holder.photo);
            showAvatar(holder.secondPhoto, info.userId, info.ownerName);

            holder.photo.setOnClickListener(new ActivityClickListener(2, this));
            holder.hashtagsButton.setOnClickListener(new GroupClickListener(2, this));
            holder.membersText.setOnClickListener(new MessageClickListener(2, this));
            holder.authorText.setOnClickListener(new MessageDeleteListener(this, info));
            holder.secondPhoto.setOnClickListener(new MessageDeleteListener(this, info));
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    toggleFollow();
                }
            });
            for (int i = 0; i < memberAvatarNames.length; i++) {
                if (memberDisplayNames[i] != null) {
                    new AvatarLoadRunnable(activity, memberAvatarNames[i], holder.memberAvatars[i], holder.memberNames[i], memberDisplayNames[i]).run();
                }
            }
            // The first followers are asked for once per load.
            if (!membersRequested) {
                membersRequested = true;
                ActivityHolder.execute(new ActivityHolder(), holder);
            }
        }

        @Override
        public final int getItemCount() {
            return 1;
        }
    }

    /** The views of one message row, and the screen its listeners act on. */
    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final Group_Messages_List_Activity outer = Group_Messages_List_Activity.this;
        public final ImageView avatarView;
        public final TextView authorView;
        public final TextView dateView;
        public final TextView textView;
        public final View photoButton;
        public final View videoButton;
        public final TextView repliesView;
        public final TextView likesView;
        public final TextView repostsView;
        public final View optionsButton;
        public final View shareButton;

        public MessageViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.group_message_avatar);
            authorView = (TextView) view.findViewById(R.id.group_message_author);
            dateView = (TextView) view.findViewById(R.id.group_message_date);
            textView = (TextView) view.findViewById(R.id.group_message_text);
            photoButton = view.findViewById(R.id.group_message_photo);
            videoButton = view.findViewById(R.id.group_message_video);
            repliesView = (TextView) view.findViewById(R.id.group_message_replies);
            likesView = (TextView) view.findViewById(R.id.group_message_likes);
            repostsView = (TextView) view.findViewById(R.id.group_message_reposts);
            optionsButton = view.findViewById(R.id.group_message_options);
            shareButton = view.findViewById(R.id.group_message_share);
        }
    }

    public final class MessagesAdapter extends RecyclerView.Adapter<MessageViewHolder> {

        @Override
        public final MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_messages_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(final MessageViewHolder holder, int position) {
            final MessageItem item = messageList.get(position);
            holder.dateView.setText(item.date);
            holder.repliesView.setText(item.replies == 0 ? "" : String.valueOf(item.replies));
            holder.likesView.setText(item.likes == 0 ? "" : String.valueOf(item.likes));
            holder.repostsView.setText(item.reposts == 0 ? "" : String.valueOf(item.reposts));
            holder.authorView.setText(item.authorName);
            if (item.authorPhoto != 0 && item.authorId.length() >= 3) {
                new AvatarLoadRunnable(Group_Messages_List_Activity.this, item.authorId, holder.avatarView, holder.authorView, item.authorName).run();
            } else {
                holder.avatarView.setImageBitmap(createAvatarBitmap(parseUserId(item.authorId), item.authorName));
            }
            // A blocked author's message keeps its place but shows the deleted notice instead.
            boolean hasMedia = !item.attachment.equals("");
            boolean isVideo = !item.video.equals("") && !item.video.equals("0");
            if (isUserBlocked(item.authorId)) {
                holder.textView.setText(R.string.message_delete_status);
                hasMedia = false;
            } else {
                holder.textView.setText(item.text);
            }
            holder.photoButton.setVisibility(hasMedia && !isVideo ? View.VISIBLE : View.GONE);
            holder.videoButton.setVisibility(hasMedia && isVideo ? View.VISIBLE : View.GONE);
            // Pictures open with mode 1, a video with mode 2.
            holder.photoButton.setOnClickListener(new ListItemClickListener(holder, 1, item));
            holder.videoButton.setOnClickListener(new ItemOptionsClickListener(holder, 1, item));
            View.OnClickListener commentsListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openComments(item.id);
                }
            };
            holder.textView.setOnClickListener(commentsListener);
            holder.repliesView.setOnClickListener(commentsListener);
            holder.authorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    handleAuthorClick(Group_Messages_List_Activity.this, item.authorId);
                }
            });
            holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    showMessageOptions(item);
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    shareMessage(item);
                }
            });
        }

        @Override
        public final int getItemCount() {
            return messageList.size();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_messages_list);

        final Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        groupId = intent.getStringExtra("groupid");
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        startMessageId = intent.getStringExtra("messageid");
        baseUrl = getResources().getString(server == 2 ? R.string.server_url_2 : R.string.server_url_1);
        imageServer = baseUrl;

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.button_click, 1);

        // Reads the preferences, builds the views and their listeners and loads the group.
        runOnUiThread(new InitTask(2, this));

        if (startMessageId != null) {
            openComments(startMessageId);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        account = GoogleSignIn.getLastSignedInAccount(this);
        // Each flag is cleared before its work, so one visit to another screen causes one reload.
        if (reloadMessages) {
            reloadMessages = false;
            loadMessages();
        } else if (groupChangeOpened) {
            groupChangeOpened = false;
            loadGroup();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        messageList.clear();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    /** Finds the views and puts the header and the messages into one list. */
    public final void initViews() {
        toolbarContainer = findViewById(R.id.group_messages_toolbar);
        inputContainer = findViewById(R.id.group_messages_input);
        shareProgress = findViewById(R.id.group_messages_share_progress);
        progressBar = (ProgressBar) findViewById(R.id.group_messages_progress);
        recyclerView = (RecyclerView) findViewById(R.id.group_messages_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter = new MessageHolder();
        messagesAdapter = new MessagesAdapter();
        RecyclerView.Adapter[] adapters = {headerAdapter, messagesAdapter};
        recyclerView.setAdapter(new ConcatAdapter(adapters));
        shareTitle = getResources().getString(R.string.group_messages_share_title);

        refreshBlockedGroups();
        groupVisible = !isGroupBlocked(groupId);
        if (!groupVisible) {
            toolbarContainer.setVisibility(View.GONE);
            inputContainer.setVisibility(View.GONE);
        }
    }

    public final void initListeners() {
        findViewById(R.id.group_messages_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareGroup();
            }
        });
        findViewById(R.id.group_messages_write).setOnClickListener(new ActionClickListener(this, 2));
        // The end of the list asks for older messages.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    loadOlderMessages();
                }
            }
        });
    }

    /** Loads the header and the first page of messages afresh; a blocked group loads nothing. */
    public final void loadMessages() {
        if (!groupVisible) {
            return;
        }
        messageList.clear();
        messagesAdapter.notifyDataSetChanged();
        membersRequested = false;
        Arrays.fill(memberAvatarNames, null);
        Arrays.fill(memberDisplayNames, null);
        loadGroup();
        loadMode = 0;
        lastMessageId = 0;
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        MessagesLoadTask.execute(new MessagesLoadTask());
    }

    /** The page of messages older than those shown, while the server holds more. */
    public final void loadOlderMessages() {
        if (isLoading || !groupVisible || remainingMessages <= 0 || messageList.isEmpty()) {
            return;
        }
        loadMode = 1;
        insertStart = messageList.size();
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        MessagesLoadTask.execute(new MessagesLoadTask());
    }

    /** Ends a load of messages, whatever its outcome (MessagesLoadCallback). */
    public final void finishLoading() {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
    }

    /** The header request's reply (GroupInfoCallback). */
    public final void showGroup(MessageInfo info) {
        messageInfo = info;
        headerAdapter.notifyDataSetChanged();
    }

    /** The server holds no such group: only the unavailable notice is shown. */
    public final void showGroupGone() {
        groupVisible = false;
        toolbarContainer.setVisibility(View.GONE);
        inputContainer.setVisibility(View.GONE);
        messageList.clear();
        messagesAdapter.notifyDataSetChanged();
        headerAdapter.notifyDataSetChanged();
    }

    public final void loadGroup() {
        GroupInfoTask.execute(new GroupInfoTask());
    }

    /** After an unblock: the group is shown again and loaded. */
    public final void reloadGroup() {
        groupVisible = true;
        toolbarContainer.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.VISIBLE);
        headerAdapter.notifyDataSetChanged();
        loadMessages();
    }

    /** Reads the blocked groups from the "blockgroupid" set. */
    public final void refreshBlockedGroups() {
        blockedGroupIds = preferences.contains("blockgroupid") ? new HashSet<>(PrefsUtil.getStringSet(preferences, "blockgroupid")) : new HashSet<String>();
    }

    public final boolean isGroupBlocked(String groupId) {
        return blockedGroupIds.contains(groupId);
    }

    public final boolean isBlocked(String groupId) {
        return isGroupBlocked(groupId);
    }

    /** Blocked authors are kept in the "blockuserid" set that the other screens use too. */
    public final boolean isUserBlocked(String userId) {
        return preferences.contains("blockuserid") && PrefsUtil.getStringSet(preferences, "blockuserid").contains(userId);
    }

    /** Unblocks userId: the options offer it for an author already blocked. */
    public final void handleOwnItem(String userId) {
        onUserAction();
        if (preferences.contains("blockuserid")) {
            Set<String> blocked = new HashSet<>(PrefsUtil.getStringSet(preferences, "blockuserid"));
            blocked.remove(userId);
            CueBundleValidator.saveStringSet(preferences, "blockuserid", blocked);
        }
        messagesAdapter.notifyDataSetChanged();
    }

    /** Blocks userId: their messages show the deleted notice from now on. */
    public final void handleOtherItem(String userId) {
        onUserAction();
        Set<String> blocked = preferences.contains("blockuserid") ? new HashSet<>(PrefsUtil.getStringSet(preferences, "blockuserid")) : new HashSet<String>();
        blocked.add(userId);
        CueBundleValidator.saveStringSet(preferences, "blockuserid", blocked);
        messagesAdapter.notifyDataSetChanged();
    }

    /** Members may write when the group's wall is open; its owner always may. */
    public final boolean isAllowed(String groupId) {
        return !isGroupBlocked(groupId) && (messageInfo.wallOpen || getAppUserId().equals(messageInfo.userId));
    }

    /** Reads whether the group is in the "followgroupid" set and shows it on the header. */
    public final void updateFollowState() {
        following = preferences.contains("followgroupid") && PrefsUtil.getStringSet(preferences, "followgroupid").contains(groupId);
        headerAdapter.notifyDataSetChanged();
    }

    /** Unfollows through DispatchTask kind 3, or follows. */
    public final void toggleFollow() {
        playClickSound();
        if (following) {
            runOnUiThread(new DispatchTask(3, this));
            sendFollow("0");
        } else {
            Set<String> followed = preferences.contains("followgroupid") ? new HashSet<>(PrefsUtil.getStringSet(preferences, "followgroupid")) : new HashSet<String>();
            followed.add(groupId);
            CueBundleValidator.saveStringSet(preferences, "followgroupid", followed);
            sendFollow("1");
            updateFollowState();
        }
    }

    /** The server learns of a follow ("1") or an unfollow ("0"); the group list shows what it holds. */
    public final void sendFollow(String follow) {
        GroupRequest.post(new okhttp3.OkHttpClient(), baseUrl, "groups/follow_group.php", new EmptyResponseCallback(),
                "user_id", getAppUserId(), "group_id", groupId, "follow", follow);
    }

    public final void openMessageEditor() {
        playClickSound();
        Intent intent = new Intent(this, Group_Create_Message_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("groupid", groupId);
        // The flag is set before leaving, so onResume loads the messages on return.
        reloadMessages = true;
        startActivity(intent);
    }

    /** The message with its comments. */
    public final void openComments(String messageId) {
        playClickSound();
        Intent intent = new Intent(this, Group_Comments_List_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("messageid", messageId);
        startActivity(intent);
    }

    /** After the terms were accepted, the write button goes on as if they had been before. */
    public final void onTermsAccepted() {
        if (isAllowed(groupId)) {
            openMessageEditor();
        }
    }

    public final void showTermsOfUse() {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.terms_dialog, null);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.check_terms_of_use);
        TextView termsLink = (TextView) dialogView.findViewById(R.id.terrm_of_use_text);
        builder.setView(dialogView);
        builder.setTitle(R.string.city_terms_title);
        builder.setMessage(R.string.rules_message);
        builder.setPositiveButton(R.string.confirm, null);
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        final AlertDialog dialog = builder.create();
        dialog.show();
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Group_Messages_List_Activity.this, Terms_Of_Use_Activity.class));
            }
        });
        // The dialog closes only when the box is ticked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TermsAcceptListener(this, checkBox, dialog));
    }

    /** Without a Google account nobody writes: the own profile is where the user signs in. */
    public final void showLoginRequired() {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.can_not_open_add_dialog);
        builder.setMessage(getResources().getString(R.string.need_google_acc));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                playClickSound();
                Intent intent = new Intent(Group_Messages_List_Activity.this, My_Profile_Activity.class);
                intent.putExtra("server", server);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        builder.create().show();
    }

    /**
     * The options of a message: its author may delete it; the group's owner may delete it and
     * block its author; anyone else may report it and block its author.
     */
    public final void showMessageOptions(MessageItem item) {
        playClickSound();
        messageId = item.id;
        // A message's media (paths below the server) are deleted before it; baseUrl stands for none.
        String url = item.attachment.equals("") ? baseUrl : item.attachment;
        boolean blocked = isUserBlocked(item.authorId);
        String blockText = getResources().getString(blocked ? R.string.unblock_user : R.string.block_user);
        String userId = getAppUserId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (item.authorId.equals(userId)) {
            builder.setItems(new String[]{getResources().getString(R.string.item_delete)}, new GroupSelectDialogListener(this, url));
        } else if (userId.equals(messageInfo.userId)) {
            builder.setItems(new String[]{getResources().getString(R.string.item_delete), blockText}, new GroupOptionsDialogListener(this, url, blocked, item.authorId));
        } else {
            builder.setItems(new String[]{getResources().getString(R.string.report_user), blockText}, new MessageReportDialogListener(this, blocked, item.authorId));
        }
        builder.setCancelable(true);
        builder.create().show();
    }

    /** Asks the short-link service for a link to the group; ShortLinkCallback shares it. */
    public final void shareGroup() {
        playClickSound();
        shareProgress.setVisibility(View.VISIBLE);
        ShortLinkHolder holder = new ShortLinkHolder();
        DivPreloadValidator.createEntry(holder.client, holder.client, shortLinkRequest(describeGroup(groupId))).enqueue(new ShortLinkCallback(holder));
    }

    /** Asks for a link to the message; ShortLinkFallbackCallback shares it. */
    public final void shareMessage(MessageItem item) {
        playClickSound();
        messageId = item.id;
        messageExtra = groupId;
        shareProgress.setVisibility(View.VISIBLE);
        ShortLinkFallbackHolder holder = new ShortLinkFallbackHolder();
        DivPreloadValidator.createEntry(holder.client, holder.client, shortLinkRequest(buildShareContent(messageId, messageExtra))).enqueue(new ShortLinkFallbackCallback(holder));
    }

    /** The short-link request for a long link: {"longDynamicLink": link} as JSON. */
    public final okhttp3.Request shortLinkRequest(Object longLink) {
        JSONObject body = new JSONObject();
        try {
            body.put("longDynamicLink", String.valueOf(longLink));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        request.url(getResources().getString(R.string.short_links_url));
        request.method("POST", okhttp3.RequestBody.create(body.toString(), okhttp3.MediaType.get("application/json; charset=utf-8")));
        return request.build();
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    public final void playClickSound() {
        if (soundLoaded) {
            // Plays at 0.12 volume on both channels, as the other screens do.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    public final void onUserAction() {
        playClickSound();
    }

    public final void prepareForAction() {
        playClickSound();
    }

    /** Callbacks call this from their own thread; RepostTask shows the toast on the UI thread. */
    public final void showMessage(String text) {
        runOnUiThread(new RepostTask(this, text, 1));
    }

    /** A round avatar with the name's first letter, coloured from the id, as the city lists draw it. */
    public final Bitmap createAvatarBitmap(long userId, String name) {
        return City_Messages_List_Activity.createAvatar(this, userId, name.equals("") ? getResources().getString(R.string.user) : name);
    }

    /** The user's small picture, or one drawn from the name when there is none. */
    public final void showAvatar(ImageView view, String userId, String name) {
        long id = parseUserId(userId);
        if (userId.length() >= 3) {
            Picasso.get().load(baseUrl + "images/users/avatars/small/" + userId.substring(0, 3) + "/" + userId + ".jpg")
                    .transform(new ImageTransformation(0))
                    .into(view, new AvatarLoadCallback(this, view, id, name));
        } else {
            view.setImageBitmap(createAvatarBitmap(id, name));
        }
    }

    /** An id that is not a number gives 0, the colour of id 0. */
    public static long parseUserId(String userId) {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * One of the first followers at position of the header's strip; GroupMembersCallback calls
     * this from its own thread, so the row is posted to the UI thread. Positions past the strip
     * are not shown.
     */
    public static void addMember(Group_Messages_List_Activity activity, MessageHolder.MessageMenuHolder holder, int position, String avatarName, String name) {
        if (position >= holder.memberAvatars.length) {
            return;
        }
        activity.memberAvatarNames[position] = avatarName;
        activity.memberDisplayNames[position] = name;
        activity.runOnUiThread(new AvatarLoadRunnable(activity, avatarName, holder.memberAvatars[position], holder.memberNames[position], name));
    }

    /** The user's own id opens My_Profile_Activity; any other id Other_Profile_Activity. */
    public static void handleAuthorClick(Group_Messages_List_Activity activity, String userId) {
        Intent intent;
        if (userId.equals(activity.getAppUserId())) {
            intent = new Intent(activity, My_Profile_Activity.class);
        } else {
            intent = new Intent(activity, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
        }
        intent.putExtra("server", activity.server);
        activity.startActivity(intent);
    }

    /**
     * A message's pictures (mode 1) or video (mode 2) in Group_Open_Content_Activity, under who
     * posted it and when.
     */
    public static void openMedia(Group_Messages_List_Activity activity, String attachment, int mode, String authorId, String date, String authorName, int authorPhoto) {
        activity.playClickSound();
        Intent intent = new Intent(activity, Group_Open_Content_Activity.class);
        intent.putExtra("server", activity.server);
        intent.putExtra("content", attachment);
        intent.putExtra("mode", mode);
        intent.putExtra("author_id", authorId);
        intent.putExtra("date", date);
        intent.putExtra("author_name", authorName);
        intent.putExtra("author_photo", authorPhoto);
        activity.startActivity(intent);
    }

    /** The long link to a group: the store page with the group's id. */
    public static Uri describeGroup(String groupId) {
        return buildLink("share_group", "&groupid=" + groupId);
    }

    /** The long link to a message: the store page with the message's id and its group's. */
    public static Uri buildShareContent(String messageId, String groupId) {
        return buildLink("share_group_message", "&msgid=" + messageId + "&groupid=" + groupId);
    }

    public static Uri buildLink(String source, String parameters) {
        Uri link = Uri.parse("https://play.google.com/store/apps/details?id=tat.example.ildar.seer&referrer=utm_source%3D" + source + parameters);
        DynamicLink.Builder linkProvider = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkProvider.setLink(link);
        linkProvider.setDomainUriPrefix("https://your-domain.page.link");
        linkProvider.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("tat.example.ildar.seer").build());
        return linkProvider.buildDynamicLink().getUri();
    }

    /** The request holders: each keeps the screen its callback reports to and its own client. */
    public final class MessagesLoadTask {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** Mode 0 the newest page, 1 the page older than lastMessageId; MessagesLoadCallback reads it. */
        public static void execute(MessagesLoadTask task) {
            Group_Messages_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/messages/load_messages.php", new MessagesLoadCallback(task),
                    "user_id", activity.getAppUserId(), "group_id", activity.groupId, "mode", String.valueOf(activity.loadMode), "last_message", String.valueOf(activity.lastMessageId));
        }
    }

    public final class GroupInfoTask {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(GroupInfoTask task) {
            Group_Messages_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/load_group.php", new GroupInfoCallback(task),
                    "user_id", activity.getAppUserId(), "group_id", activity.groupId);
        }
    }

    public final class ActivityHolder {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(ActivityHolder task, MessageHolder.MessageMenuHolder holder) {
            Group_Messages_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/load_followers.php", new GroupMembersCallback(task, holder),
                    "user_id", activity.getAppUserId(), "group_id", activity.groupId);
        }
    }

    /**
     * Deletes the message messageId (pendingText while under way); ClearMessageCallback reads the
     * reply, then the messages load again. While its media are being deleted, it waits for that.
     */
    public final class MessageActionTask {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;

        public static void start(MessageActionTask task) {
            final Group_Messages_List_Activity activity = task.activity;
            if (activity.mediaDeleting) {
                activity.deleteAfterMedia = true;
                return;
            }
            activity.pendingText = activity.messageId;
            ClearMessageHolder holder = activity.new ClearMessageHolder();
            GroupRequest.post(holder.client, activity.baseUrl, "groups/messages/delete_message.php",
                    GroupRequest.then(new ClearMessageCallback(holder), activity, new Runnable() {
                        @Override
                        public final void run() {
                            activity.loadMessages();
                        }
                    }), "user_id", activity.getAppUserId(), "message_id", activity.messageId);
        }
    }

    /**
     * Deletes the media of the message messageId, the paths in mediaUrl (pendingLink while under
     * way); ClearBroadcastCallback reads the reply, then a waiting delete of the message goes on.
     */
    public final class MediaActionTask {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;

        public static void start(MediaActionTask task) {
            final Group_Messages_List_Activity activity = task.activity;
            activity.mediaDeleting = true;
            activity.pendingLink = activity.mediaUrl;
            ClearBroadcastHolder holder = activity.new ClearBroadcastHolder();
            GroupRequest.post(holder.client, activity.baseUrl, "groups/messages/delete_media.php",
                    GroupRequest.then(new ClearBroadcastCallback(holder), activity, new Runnable() {
                        @Override
                        public final void run() {
                            activity.mediaDeleting = false;
                            if (activity.deleteAfterMedia) {
                                activity.deleteAfterMedia = false;
                                MessageActionTask.start(activity.new MessageActionTask());
                            }
                        }
                    }), "user_id", activity.getAppUserId(), "message_id", activity.messageId, "media", activity.mediaUrl);
        }
    }

    public final class ClearMessageHolder {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    public final class ClearBroadcastHolder {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    /** The short-link requests of the group's share and of a message's share. */
    public final class ShortLinkHolder {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    public final class ShortLinkFallbackHolder {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    /** The reports of the group and of a message (groups/report_group.php, report_message.php). */
    public final class ReportGroupRequest {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    public final class ReportMessageRequest {
        public final Group_Messages_List_Activity activity = Group_Messages_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }
}
