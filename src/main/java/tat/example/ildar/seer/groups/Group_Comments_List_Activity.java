package tat.example.ildar.seer.groups;

import app.groups.listeners.ActionClickListener;
import app.groups.listeners.CommentSortClickListener;
import app.groups.listeners.CommentSortOrMapDialogClickListener;
import app.groups.listeners.CommentSortOrMapSaveClickListener;
import app.groups.listeners.CommentSortOrMapStyleClickListener;
import app.groups.listeners.CommentsPlayerListener;
import app.groups.listeners.ItemOptionsClickListener;
import app.groups.listeners.LikeClickListener;
import app.groups.listeners.ListItemClickListener;
import app.groups.listeners.MapFinishOrSortClickListener;
import app.groups.listeners.SecurityProviderCallback;
import app.identity.UserIdProvider;
import app.listeners.ClickActionListener;
import app.text.DateStringBuilder;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.CommentsClickListener;
import app.ui.handlers.CommentsMarkerClickListener;
import app.ui.handlers.CommentsRankClickListener;
import app.ui.handlers.CommentsStepClickListener;
import app.ui.handlers.VideoEmojiClickListener;
import app.validation.DivPreloadValidator;
import grouplisteners.CommentsUpdateRunnable;

import okhttp3.OkHttpClient;

import app.images.ImageTransformation;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * One group message with its comments. Started with the int extra "server" (1 or 2) and the
 * message id "messageid"; the message's own reply then names the server that holds it ("srv").
 */
public class Group_Comments_List_Activity extends AppCompatActivity {

    /**
     * Static, so the adapter and the runnables that fill it share one list; onDestroy empties it.
     */
    public static final ArrayList<CommentItem> comments = new ArrayList<>();

    public ListView listView;
    public CommentsAdapter adapter;
    public ProgressBar progressBar;
    public TextView authorView;
    public TextView dateView;
    public TextView messageView;
    public EditText inputView;
    public ImageView avatarView;
    /** The message's first picture, shown when it has one. */
    public ImageView pictureView;
    /** Says which comments the list shows, and in which order. */
    public TextView viewText;

    public SharedPreferences likePrefs;
    public int[] likedCommentIds;

    public SoundPool soundPool;
    public int soundId;

    // 0 fills the list afresh, 1 appends a page below the rows already shown.
    public int loadMode;
    public int scrollPosition;
    public int lastCommentId;
    public boolean isLoading;
    public int remainingCount;
    public String listQuery = "";
    public int offset;
    public boolean loadFailed;
    public String commentInput = "";

    // The message, as the detail reply gives it.
    public String message;
    public int messageType;
    public long nsValue;
    public long date;
    public String userId;
    public String userName;
    public int likeCount;
    public int replyCount;
    public int isValue;
    public int icValue;
    public String groupId;
    public String groupOwnerId = "";
    /** The server's address; the detail reply replaces it with the one that holds the message. */
    public String server;
    public String amsValue;
    public String groupName;
    public String uoValue;
    public String bsValue;
    public int ubsValue;
    public String vsValue;

    public String profileMode = "0";
    public String selectedCommentId;

    public ExoPlayer player;
    public StyledPlayerView playerOverlay;
    public View muteButton;
    public boolean soundOn = true;

    /**
     * The list's filter (mode, set by the five filter buttons) and order (sortMode, by the five
     * order buttons); FILTERS and ORDERS say what the list request asks for in each.
     */
    public int mode;
    public int sortMode;
    public String postId;
    public String commentsView;
    public String commentsQuery;
    public String queryFilter;
    public String queryLat;
    public String queryLon;
    public String commentsSource;
    public String groupKey;
    public String messageKey;
    public String authorKey;
    public String filterKey;
    public String commentsOffset = "0";
    public String commentsLimit;

    /** Modes 5 to 9 show only some comments (the server's filter names); any other mode shows all. */
    public static final String[] FILTERS = {"all", "author", "mine", "liked", "my_likes", "owner"};
    public static final int[] FILTER_NAMES = {R.string.group_comments_filter_all, R.string.group_comments_filter_author,
            R.string.group_comments_filter_mine, R.string.group_comments_filter_liked, R.string.group_comments_filter_my_likes,
            R.string.group_comments_filter_owner};
    /** sortMode % 3 picks the order: 0 oldest first, 1 newest first, 2 most liked first. */
    public static final String[] ORDERS = {"old", "new", "likes"};
    public static final int[] ORDER_NAMES = {R.string.group_comments_order_old, R.string.group_comments_order_new,
            R.string.group_comments_order_likes};

    /**
     * One comment. id must parse as an int for the likes; authorUid is authorId as a number. The
     * author's flag uo is not shown.
     */
    public static final class CommentItem {
        public final String date;
        public final String name;
        public final String text;
        public final String id;
        public final long authorUid;
        public final String authorId;
        /** The only field that changes after the row is built. */
        public int likes;

        public CommentItem(String date, String name, String text, String id, long authorUid, String authorId, int likes, String uo) {
            this.date = date;
            this.name = name;
            this.text = text;
            this.id = id;
            this.authorUid = authorUid;
            this.authorId = authorId;
            this.likes = likes;
        }
    }

    /** The views of one row, and the screen its listeners act on. */
    public final class CommentViewHolder {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView textView;
        public final TextView dateView;
        public final ImageView likeIcon;
        public final TextView likeCount;
        public final View optionsView;

        public CommentViewHolder(View row) {
            avatarView = (ImageView) row.findViewById(R.id.group_comment_avatar);
            nameView = (TextView) row.findViewById(R.id.group_comment_name);
            textView = (TextView) row.findViewById(R.id.group_comment_text);
            dateView = (TextView) row.findViewById(R.id.group_comment_date);
            likeIcon = (ImageView) row.findViewById(R.id.group_comment_like);
            likeCount = (TextView) row.findViewById(R.id.group_comment_likes);
            optionsView = row.findViewById(R.id.group_comment_options);
        }
    }

    public final class CommentsAdapter extends ArrayAdapter<CommentItem> {

        public CommentsAdapter(Context context) {
            super(context, R.layout.group_comments_list_item, comments);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final CommentItem item = getItem(position);
            View row = convertView;
            CommentViewHolder holder;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.group_comments_list_item, parent, false);
                holder = new CommentViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (CommentViewHolder) row.getTag();
            }
            final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
            holder.nameView.setText(item.name);
            holder.dateView.setText(item.date);
            // A blocked author's comment keeps its place but shows the deleted notice instead.
            if (isUserBlocked(item.authorId)) {
                holder.textView.setText(R.string.message_delete_status);
            } else {
                holder.textView.setText(item.text);
            }
            holder.likeCount.setText(item.likes == 0 ? "" : String.valueOf(item.likes));
            if (isLiked(item.id)) {
                holder.likeIcon.setImageResource(R.drawable.comment_lightning_yellow);
                holder.likeCount.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.likeIcon.setImageResource(R.drawable.comment_lightning);
                holder.likeCount.setTextColor(getResources().getColor(R.color.grey_dark));
            }
            final ImageView avatar = holder.avatarView;
            // When the avatar cannot be loaded one is drawn from the name.
            if (item.authorId.length() >= 3) {
                Picasso.get().load(avatarUrl(item.authorId))
                        .transform(new ImageTransformation(0))
                        .into(avatar, new Callback() {
                            @Override
                            public final void onSuccess() {
                            }

                            @Override
                            public final void onError(Exception e) {
                                avatar.setImageBitmap(activity.createAvatar(item.authorId, item.name));
                            }
                        });
            } else {
                avatar.setImageBitmap(createAvatar(item.authorId, item.name));
            }
            holder.nameView.setOnClickListener(new ListItemClickListener(holder, 0, item));
            holder.avatarView.setOnClickListener(new ClickActionListener(holder, 1, item));
            holder.optionsView.setOnClickListener(new ItemOptionsClickListener(holder, 0, item));
            holder.likeIcon.setOnClickListener(new LikeClickListener(holder, item, holder.likeIcon, holder.likeCount));
            return row;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_comments_list);

        // The extra is the server's number, as the other screens pass it.
        int serverNumber = getIntent().getIntExtra("server", 1);
        server = getResources().getString(serverNumber == 2 ? R.string.server_url_2 : R.string.server_url_1);
        postId = getIntent().getStringExtra("messageid");

        likePrefs = getSharedPreferences("mysettings", 0);
        loadLikedComments();

        soundPool = new SoundPool.Builder().build();
        soundId = soundPool.load(this, R.raw.click, 1);

        listView = (ListView) findViewById(R.id.group_comments_list);
        adapter = new CommentsAdapter(this);
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.group_comments_progress);
        authorView = (TextView) findViewById(R.id.group_comments_author);
        dateView = (TextView) findViewById(R.id.group_comments_date);
        messageView = (TextView) findViewById(R.id.group_comments_message);
        inputView = (EditText) findViewById(R.id.group_comments_input);
        avatarView = (ImageView) findViewById(R.id.group_comments_avatar);
        avatarView.setOnClickListener(new ActionClickListener(0, this));
        pictureView = (ImageView) findViewById(R.id.group_comments_picture);
        viewText = (TextView) findViewById(R.id.group_comments_view);

        // Five filter buttons, five order buttons, then the list's refresh and its next page.
        View.OnClickListener[] controls = {new app.ui.handlers.ActionClickListener(this, 1), new CommentsClickListener(this, 1),
                new CommentsMarkerClickListener(this, 1), new CommentsRankClickListener(this, 1), new CommentsStepClickListener(this, 1),
                new CommentSortClickListener(this), new CommentSortOrMapDialogClickListener(this, 0), new CommentSortOrMapSaveClickListener(this, 0),
                new CommentSortOrMapStyleClickListener(this, 0), new MapFinishOrSortClickListener(this, 0),
                new ActivityClickListener(1, this), new VideoEmojiClickListener(this, 1)};
        int[] controlIds = {R.id.group_comments_filter_1, R.id.group_comments_filter_2, R.id.group_comments_filter_3,
                R.id.group_comments_filter_4, R.id.group_comments_filter_5, R.id.group_comments_order_1, R.id.group_comments_order_2,
                R.id.group_comments_order_3, R.id.group_comments_order_4, R.id.group_comments_order_5, R.id.group_comments_refresh,
                R.id.group_comments_more};
        for (int i = 0; i < controls.length; i++) {
            Button control = (Button) findViewById(controlIds[i]);
            control.setOnClickListener(controls[i]);
            if (i < 10) {
                control.setText(getString(i < 5 ? R.string.group_comments_filter : R.string.group_comments_order, i % 5 + 1));
            }
        }
        showView();

        playerOverlay = (StyledPlayerView) findViewById(R.id.group_comments_player);
        muteButton = findViewById(R.id.group_comments_mute);
        muteButton.setOnClickListener(new app.listeners.ActionClickListener(this, 1));
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new CommentsPlayerListener(this));
        playerOverlay.setPlayer(player);

        findViewById(R.id.group_comments_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                sendComment();
            }
        });
        findViewById(R.id.group_comments_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareMessage();
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        CommentDetailTask.execute(new CommentDetailTask());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        comments.clear();
        player.release();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    /** Shows the message the detail reply filled in, then loads its comments. */
    public final void refreshComments() {
        authorView.setText(userName.equals("") ? getResources().getString(R.string.anonymous_author) : userName);
        dateView.setText(DateStringBuilder.label(this, nsValue, date));
        messageView.setText(message);
        if (userId.length() >= 3) {
            Picasso.get().load(avatarUrl(userId))
                    .transform(new ImageTransformation(0))
                    .into(avatarView, new SecurityProviderCallback(this));
        } else {
            avatarView.setImageBitmap(createAvatar(userId, userName));
        }
        // ams lists the message's media (paths below server): is of them are pictures, the first
        // of which is shown; vs "1" says one is a video, shown in the player.
        for (String path : amsValue.split(",")) {
            if (isValue > 0 && path.endsWith(".jpg") && pictureView.getVisibility() != View.VISIBLE) {
                pictureView.setVisibility(View.VISIBLE);
                Picasso.get().load(server + path).into(pictureView);
            } else if ("1".equals(vsValue) && path.endsWith(".mp4") && player.getCurrentMediaItem() == null) {
                playerOverlay.setVisibility(View.VISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                player.setMediaItem(MediaItem.fromUri(server + path));
                player.prepare();
            }
        }
        runOnUiThread(new CommentsUpdateRunnable(this, true));
    }

    /**
     * Sends the text of the input as a new comment of a signed-in user; CommentsLoadCallback loads
     * the list again once it is stored.
     */
    public final void sendComment() {
        playClickSound();
        String text = inputView.getText().toString().trim();
        if (text.length() == 0) {
            showMessage(getResources().getString(R.string.message_empty_error));
            return;
        }
        if (GoogleSignIn.getLastSignedInAccount(this) == null) {
            showMessage(getResources().getString(R.string.need_google_acc));
            return;
        }
        // ubs is not 0 when the message's group is gone: its comments are closed.
        if (ubsValue != 0 || groupId == null) {
            showMessage(getResources().getString(R.string.group_comments_closed));
            return;
        }
        hideKeyboard();
        commentInput = text;
        inputView.setText("");
        CommentsLoadTask.execute(new CommentsLoadTask());
    }

    /** Asks the short-link service for a link to the message; CommentShareLinkCallback shares it. */
    public final void shareMessage() {
        playClickSound();
        JSONObject body = new JSONObject();
        try {
            body.put("longDynamicLink", String.valueOf(City_Messages_List_Activity.buildShareUri(postId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        request.url(getString(R.string.short_links_url));
        request.method("POST", okhttp3.RequestBody.create(body.toString(), okhttp3.MediaType.get("application/json; charset=utf-8")));
        CommentsLoadListener listener = new CommentsLoadListener();
        DivPreloadValidator.createEntry(listener.client, listener.client, request.build()).enqueue(new CommentShareLinkCallback(listener));
    }

    /**
     * Shows the list in mode newMode (current is the mode shown so far; see FILTERS) for the
     * message postId of group groupId and user userId; the list is loaded again when it changed.
     */
    public final void switchMode(String view, int newMode, int current, String groupId, String postId, String userId) {
        playClickSound();
        mode = newMode;
        showView();
        if (newMode != current) {
            runOnUiThread(new CommentsUpdateRunnable(this, true));
        }
    }

    /** Sorts the list by sort mode newMode (current is the one used so far; see ORDERS) and loads it again. */
    public final void reloadComments(String query, int newSortMode, int current, String filter, String lat, String lon) {
        playClickSound();
        sortMode = newSortMode;
        showView();
        if (newSortMode != current) {
            runOnUiThread(new CommentsUpdateRunnable(this, true));
        }
    }

    /**
     * Kind 1 loads the list afresh from its first page; kind 3 adds the next page below the rows
     * shown, when the last reply said more remain (remainingCount) and no load is under way.
     */
    public final void loadComments(String groupId, int kind, String postId, String offset, String limit, String server) {
        playClickSound();
        if (kind == 1) {
            runOnUiThread(new CommentsUpdateRunnable(this, true));
        } else if (remainingCount > 0 && !isLoading) {
            loadMode = 1;
            CommentsListTask.execute(new CommentsListTask());
        }
    }

    /** Shows which comments the list holds, and in which order. */
    public final void showView() {
        viewText.setText(getString(R.string.group_comments_view, getString(FILTER_NAMES[filterIndex(mode)]), getString(ORDER_NAMES[sortMode % 3])));
    }

    public static int filterIndex(int mode) {
        return mode >= 5 && mode <= 9 ? mode - 4 : 0;
    }

    /** The author's own id opens My_Profile_Activity; any other opens Other_Profile_Activity. */
    public final void openProfile(String userId, String mode) {
        Intent intent;
        if (userId.equals(getCurrentUserId())) {
            intent = new Intent(this, My_Profile_Activity.class);
        } else {
            intent = new Intent(this, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
        }
        intent.putExtra("server", getIntent().getIntExtra("server", 1));
        startActivity(intent);
    }

    /** A user's small avatar lies under the first three characters of the id, as in the city lists. */
    public final String avatarUrl(String userId) {
        return server + "images/users/avatars/small/" + userId.substring(0, 3) + "/" + userId + ".jpg";
    }

    /** A round avatar with the name's first letter, coloured from the id, as the city lists draw it. */
    public final Bitmap createAvatar(String userId, String name) {
        String title = name.equals("") ? getResources().getString(R.string.anonymous_author) : name;
        return City_Messages_List_Activity.createAvatar(this, Long.parseLong(userId), title);
    }

    public final String getCurrentUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** Blocked authors are kept in the "blockuserid" set that the city screens use too. */
    public final boolean isUserBlocked(String userId) {
        return likePrefs.getStringSet("blockuserid", new HashSet<String>()).contains(userId);
    }

    /** Unblocks userId (the options dialog offers it for a blocked author). */
    public final void handleFlaggedOption(String userId) {
        setUserBlocked(userId, false);
    }

    /** Blocks userId: their comments show the deleted notice from now on. */
    public final void handleUnflaggedOption(String userId) {
        setUserBlocked(userId, true);
    }

    public final void setUserBlocked(String userId, boolean block) {
        // A copy is edited and written back, so the set read from preferences stays unchanged.
        Set<String> blocked = new HashSet<>(likePrefs.getStringSet("blockuserid", new HashSet<String>()));
        if (block) {
            blocked.add(userId);
        } else {
            blocked.remove(userId);
        }
        likePrefs.edit().putStringSet("blockuserid", blocked).apply();
        adapter.notifyDataSetChanged();
    }

    public final boolean isLiked(String commentId) {
        int id = Integer.parseInt(commentId);
        if (likedCommentIds != null) {
            for (int liked : likedCommentIds) {
                if (liked == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Reads the liked comment ids from "commidlike"; every stored value must parse as an int. */
    public final void loadLikedComments() {
        if (!likePrefs.contains("commidlike")) {
            return;
        }
        Set<String> likedIds = likePrefs.getStringSet("commidlike", new HashSet<String>());
        int[] ids = new int[likedIds.size()];
        Iterator<String> iterator = likedIds.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            ids[i] = Integer.parseInt(iterator.next());
        }
        likedCommentIds = ids;
    }

    /**
     * like == 1 likes comment commentId on the server and any other value takes the like back
     * (CommentDeleteTask). The local "commidlike" set is kept by LikeTask and RemoveLikeRunnable.
     */
    public static void saveLikeState(int like, String commentId, Group_Comments_List_Activity activity) {
        activity.selectedCommentId = commentId;
        CommentDeleteTask.execute(activity.new CommentDeleteTask(), like == 1 ? "groups/comments/like_comment.php" : "groups/comments/unlike_comment.php");
    }

    /** Callbacks call this from their own thread, so the toast is posted to the UI thread. */
    public final void showMessage(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!isFinishing()) {
                    Toast.makeText(Group_Comments_List_Activity.this, text, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public final void playClickSound() {
        // Plays at 0.12 volume on both channels, as the other screens do.
        soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
    }

    public final void onUserAction() {
        playClickSound();
    }

    public final void prepareForAction() {
        playClickSound();
    }

    /** The request holders: each keeps the screen its callback reports to and its own client. */
    public final class CommentDetailTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(CommentDetailTask task) {
            Group_Comments_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.server, "groups/messages/load_message.php", new CommentDetailCallback(task),
                    "user_id", activity.getCurrentUserId(), "message_id", activity.postId);
        }
    }

    public final class CommentsListTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(CommentsListTask task) {
            Group_Comments_List_Activity activity = task.activity;
            activity.isLoading = true;
            // A fresh list starts at its first row; the next page starts below the rows shown.
            activity.offset = activity.loadMode == 1 ? comments.size() : 0;
            GroupRequest.post(task.client, activity.server, "groups/comments/load_comments.php", new CommentsListCallback(task),
                    "user_id", activity.getCurrentUserId(), "message_id", activity.postId,
                    "filter", FILTERS[filterIndex(activity.mode)], "sort", ORDERS[activity.sortMode % 3],
                    "offset", String.valueOf(activity.offset));
        }
    }

    /** The report of a comment (CommentActionDialogListener); CommentPostCallback reads the reply. */
    public final class CommentPostTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    /** A like or unlike of a comment. */
    public final class CommentDeleteTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** The like or unlike (path) of selectedCommentId; CommentDeleteCallback says it was sent. */
        public static void execute(CommentDeleteTask task, String path) {
            Group_Comments_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.server, path, new CommentDeleteCallback(task),
                    "user_id", activity.getCurrentUserId(), "comment_id", activity.selectedCommentId);
        }
    }

    /** A new comment (commentInput) under the message; CommentsLoadCallback reloads the list once it is stored. */
    public final class CommentsLoadTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(CommentsLoadTask task) {
            Group_Comments_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.server, "groups/comments/create_comment.php", new CommentsLoadCallback(task),
                    "user_id", activity.getCurrentUserId(), "message_id", activity.postId, "text_comment", activity.commentInput);
        }
    }

    /** Deletes comment selectedCommentId; CommentsRefreshCallback reloads the list once it is gone. */
    public final class CommentsRefreshTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(CommentsRefreshTask task) {
            Group_Comments_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.server, "groups/comments/delete_comment.php", new CommentsRefreshCallback(task),
                    "user_id", activity.getCurrentUserId(), "comment_id", activity.selectedCommentId);
        }
    }

    public final class CommentsErrorTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
    }

    /** The short-link request of the share button; CommentShareLinkCallback shares what it returns. */
    public final class CommentsLoadListener {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }
}
