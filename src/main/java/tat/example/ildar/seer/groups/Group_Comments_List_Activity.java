package tat.example.ildar.seer.groups;

import app.groups.listeners.ActionClickListener;
import app.groups.listeners.CommentsPlayerListener;
import app.groups.listeners.ItemOptionsClickListener;
import app.groups.listeners.LikeClickListener;
import app.groups.listeners.ListItemClickListener;
import app.groups.listeners.SecurityProviderCallback;
import app.identity.UserIdProvider;
import app.listeners.ClearListTask;
import app.listeners.ClickActionListener;
import app.validation.DivPreloadValidator;

import okhttp3.OkHttpClient;

import J5.ImageTransformation;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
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

    public com.google.android.exoplayer2.j_2 player;
    public StyledPlayerView playerOverlay;
    public View muteButton;
    public boolean soundOn = true;

    // The list's modes and the values each mode loads with.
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

    /** One comment. id must parse as an int for the likes; authorUid is authorId as a number. */
    public static final class CommentItem {
        public final String date;
        public final String name;
        public final String text;
        public final String id;
        public final long authorUid;
        public final String authorId;
        public final String uo;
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
            this.uo = uo;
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

        playerOverlay = (StyledPlayerView) findViewById(R.id.group_comments_player);
        muteButton = findViewById(R.id.group_comments_mute);
        muteButton.setOnClickListener(new app.listeners.ActionClickListener(this, 1));
        player = (com.google.android.exoplayer2.j_2) new ExoPlayer.Builder(this).build();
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
        // The stamp is taken as CommentInsertRunnable takes a comment's: now, less ns, plus dt.
        dateView.setText(formatDate(System.currentTimeMillis() - nsValue * 1000 + date * 1000));
        messageView.setText(message);
        if (userId.length() >= 3) {
            Picasso.get().load(avatarUrl(userId))
                    .transform(new ImageTransformation(0))
                    .into(avatarView, new SecurityProviderCallback(this));
        } else {
            avatarView.setImageBitmap(createAvatar(userId, userName));
        }
        // TODO(Group_Comments_List_Activity): the message's picture (isValue, icValue) and video
        // (vsValue, shown in playerOverlay with muteButton) have addresses the screen's issue names.
        loadMode = 0;
        runOnUiThread(new ClearListTask(this, 1));
    }

    /** Sends the text of the input as a new comment; CommentPostCallback clears it on success. */
    public final void sendComment() {
        playClickSound();
        String text = inputView.getText().toString().trim();
        if (text.length() == 0) {
            showMessage(getResources().getString(R.string.message_empty_error));
            return;
        }
        hideKeyboard();
        commentInput = text;
        inputView.setText("");
        CommentPostTask.execute(new CommentPostTask());
    }

    /** Asks the short-link service for a link to the message; ShortLinkCallback2 shares it. */
    public final void shareMessage() {
        playClickSound();
        JSONObject body = new JSONObject();
        try {
            body.put("longDynamicLink", String.valueOf(City_Messages_List_Activity.buildShareUri(postId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        y6.w_2.a_2 request = new y6.w_2.a_2();
        request.d(getString(R.string.short_links_url));
        request.c("POST", y6.z_2.a_2.a(body.toString(), y6.s_2.a_2.b("application/json; charset=utf-8")));
        CommentsLoadListener listener = new CommentsLoadListener();
        DivPreloadValidator.createEntry(listener.client, listener.client, request.a()).e(new ShortLinkCallback2(listener));
    }

    /**
     * Shows the list in mode newMode (current is the mode shown so far) for the message postId of
     * group groupId and user userId; view names the list the mode applies to.
     */
    public final void switchMode(String view, int newMode, int current, String groupId, String postId, String userId) {
        playClickSound();
        mode = newMode;
        // TODO(Group_Comments_List_Activity): what each mode shows comes with the screen's layout
        // and its list request.
        if (newMode != current) {
            loadMode = 0;
            runOnUiThread(new ClearListTask(this, 1));
        }
    }

    /** Sorts the list by sort mode newMode (current is the one used so far) and loads it again. */
    public final void reloadComments(String query, int newSortMode, int current, String filter, String lat, String lon) {
        playClickSound();
        sortMode = newSortMode;
        // TODO(Group_Comments_List_Activity): what each sort mode means comes with the screen's
        // layout and its list request.
        if (newSortMode != current) {
            loadMode = 0;
            runOnUiThread(new ClearListTask(this, 1));
        }
    }

    /** Loads a page of kind kind (1 or 3) for the given group and message, from offset on. */
    public final void loadComments(String groupId, int kind, String postId, String offset, String limit, String server) {
        playClickSound();
        // TODO(Group_Comments_List_Activity): what each kind of page holds comes with the screen's
        // layout and its list request.
        loadMode = 1;
        CommentsListTask.execute(new CommentsListTask());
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

    /** "Today 12:30", "Yesterday 12:30", or "5 March at 12:30" for older stamps. */
    public final String formatDate(long ms) {
        Calendar day = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(ms));
        if (day.get(Calendar.YEAR) == then.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return getResources().getString(R.string.today) + " " + time;
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (day.get(Calendar.YEAR) == then.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return getResources().getString(R.string.yesterday) + " " + time;
        }
        return new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(new Date(ms)) + " " + getResources().getString(R.string.at) + " " + time;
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
     * like == 1 likes comment commentId on the server and any other value takes the like back.
     * The local "commidlike" set is kept by LikeTask and RemoveLikeRunnable.
     */
    public static void saveLikeState(int like, String commentId, Group_Comments_List_Activity activity) {
        activity.selectedCommentId = commentId;
        // TODO(Group_Comments_List_Activity): the like and unlike requests go to paths the
        // screen's issue names.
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
        public final y6.u_2 client = new y6.u_2();

        public static void execute(CommentDetailTask task) {
            // TODO(Group_Comments_List_Activity): the detail request (user_id, message_id = postId)
            // goes to a path the screen's issue names; CommentDetailCallback reads its reply.
        }
    }

    public final class CommentsListTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final y6.u_2 client = new y6.u_2();

        public static void execute(CommentsListTask task) {
            task.activity.isLoading = true;
            // TODO(Group_Comments_List_Activity): the list request (message, mode, sortMode,
            // offset, lastCommentId) goes to a path the screen's issue names; CommentsListCallback
            // reads its reply.
        }
    }

    public final class CommentPostTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();

        public static void execute(CommentPostTask task) {
            // TODO(Group_Comments_List_Activity): the new comment (commentInput) goes to a path the
            // screen's issue names; CommentPostCallback reads its reply.
        }
    }

    public final class CommentDeleteTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final y6.u_2 client = new y6.u_2();

        public static void execute(CommentDeleteTask task) {
            // TODO(Group_Comments_List_Activity): the delete request (selectedCommentId) goes to a
            // path the screen's issue names; CommentDeleteCallback reads its reply.
        }
    }

    public final class CommentsLoadTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final y6.u_2 client = new y6.u_2();
    }

    public final class CommentsRefreshTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final y6.u_2 client = new y6.u_2();
    }

    public final class CommentsErrorTask {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final y6.u_2 client = new y6.u_2();
    }

    /** The short-link request of the share button; ShortLinkCallback2 shares what it returns. */
    public final class CommentsLoadListener {
        public final Group_Comments_List_Activity activity = Group_Comments_List_Activity.this;
        public final y6.u_2 client = new y6.u_2();
    }
}
