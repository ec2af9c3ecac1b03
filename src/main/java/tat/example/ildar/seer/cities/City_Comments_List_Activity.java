package tat.example.ildar.seer.cities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.identity.UserIdProvider;
import app.listeners.CancelDialogListener;
import app.listeners.CommentsActionClickListener;
import app.listeners.EmptyClickListener;
import app.listeners.LikeClickListener;
import app.listeners.StackTraceCallback;
import app.text.DateStringBuilder;
import app.ui.handlers.DeferredActionRunnable;
import app.ui.handlers.ShareLinkClickListener;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.R;

/**
 * One city message with its comments: the message can be liked and shared, its comments liked,
 * and a comment written. Opened from the board with the extras "server" (int, 1 or 2),
 * "messageid" and "vipstatus" (Strings).
 */
public class City_Comments_List_Activity extends AppCompatActivity {

    /** Static, so the adapter and the row tasks share it; emptied when the screen closes. */
    public static final ArrayList<Comment> comments = new ArrayList<>();

    public String baseUrl;
    /** The message's media server ("srv" of the loaded message). */
    public String server;
    public String messageId;
    public String vipStatus;

    // The commented message, as CityCommentsPageCallback loads it.
    public String messageText = "";
    public long messageNs;
    public long messageDate;
    public String authorId;
    public String authorName = "";
    public int likeCount;
    public int repliesCount;
    public int isFlagged;
    public String ownerFlag;
    /** "rm" of the last comment row: how many comments follow the loaded ones. */
    public int replyMode;
    public String userName = "";

    /** The comment being sent; the reply callbacks empty it once the server has it. */
    public String draftText = "";

    /** 0 = the next comment rows are a fresh list, 1 = a page appended below. */
    public int loadMode;
    public int scrollPosition;
    /** The id of the last loaded comment: where the next page starts. */
    public int lastCommentId;
    public boolean isLoading;

    /** The comment a report is about (PostListener). */
    public String selectedCommentId;

    public String shareMessageId;
    public String shareMessageText;
    public boolean isSharing;

    public boolean termsPending;
    public SharedPreferences preferences;
    public int[] likedCommentIds;
    public GoogleSignInAccount signInAccount;

    public ListView listView;
    public CommentsAdapter adapter;
    public ProgressBar progressBar;
    public TextView authorView;
    public TextView dateView;
    public TextView messageView;
    public ImageView likeView;
    public TextView likesView;
    public TextView emptyView;
    public EditText commentInput;
    public Toast toast;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    public static final class Comment {
        public final String date;
        public final String name;
        public final String text;
        /** A decimal int: liked ids are kept as numbers. */
        public final String id;
        /** The only field that changes after the row is built. */
        public int likes;

        public Comment(String date, String name, String text, String id, int likes) {
            this.date = date;
            this.name = name;
            this.text = text;
            this.id = id;
            this.likes = likes;
        }
    }

    /**
     * The comment rows; the heart of a row toggles its like (LikeClickListener). A static class
     * with an explicit screen field, which its callers read as this$0.
     */
    public static final class CommentsAdapter extends ArrayAdapter<Comment> {

        public final City_Comments_List_Activity this$0;

        public CommentsAdapter(City_Comments_List_Activity activity) {
            super(activity, R.layout.city_comments_adapter, comments);
            this.this$0 = activity;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.city_comments_adapter, parent, false);
            Comment comment = getItem(position);
            City_Comments_List_Activity activity = this.this$0;
            ((TextView) view.findViewById(R.id.city_comment_name_view)).setText(comment.name);
            ((TextView) view.findViewById(R.id.city_comment_date_view)).setText(comment.date);
            ((TextView) view.findViewById(R.id.city_comment_text_view)).setText(comment.text);
            ImageView likeIcon = (ImageView) view.findViewById(R.id.city_comment_like_view);
            TextView likeCountView = (TextView) view.findViewById(R.id.city_comment_likes_view);
            likeCountView.setText(comment.likes == 0 ? "" : String.valueOf(comment.likes));
            if (activity.isCommentLiked(comment.id)) {
                likeIcon.setImageResource(R.drawable.like_on);
                likeCountView.setTextColor(activity.getResources().getColor(R.color.comment_like_on));
            }
            likeIcon.setOnClickListener(new LikeClickListener(this, comment, likeIcon, likeCountView));
            view.findViewById(R.id.city_comment_report_view).setOnClickListener(v -> activity.confirmReport(comment.id));
            return view;
        }
    }

    /** Loads the commented message; CityCommentsPageCallback reads the reply. */
    public final class PageListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void load(PageListener listener) {
            City_Comments_List_Activity owner = listener.owner;
            post(owner, listener.client, "cities/messages/load_message.php", new CityCommentsPageCallback(listener),
                    "message_id", owner.messageId);
        }
    }

    /** Loads a page of comments (loadMode, lastCommentId); CityCommentsListCallback reads the reply. */
    public final class MessagesListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void load(MessagesListener listener) {
            City_Comments_List_Activity owner = listener.owner;
            post(owner, listener.client, "cities/comments/load_comments.php", new CityCommentsListCallback(listener),
                    "message_id", owner.messageId, "last_comment", String.valueOf(owner.lastCommentId));
        }
    }

    /** Sends draftText as a comment, then reloads the list (CityCommentsReloadCallback). */
    public final class ReloadListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(ReloadListener listener) {
            post(listener.owner, listener.client, "cities/comments/create_comment.php", new CityCommentsReloadCallback(listener),
                    "message_id", listener.owner.messageId, "text_comment", listener.owner.draftText);
        }
    }

    /** Sends draftText as a comment, then closes the screen (CityCommentsRetryCallback). */
    public final class RetryListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(RetryListener listener) {
            post(listener.owner, listener.client, "cities/comments/create_comment.php", new CityCommentsRetryCallback(listener),
                    "message_id", listener.owner.messageId, "text_comment", listener.owner.draftText);
        }
    }

    /** A request acknowledged with the "sent" toast (CityCommentsPostCallback). */
    public final class PostListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(PostListener listener) {
            post(listener.owner, listener.client, "cities/comments/report_comment.php", new CityCommentsPostCallback(listener),
                    "comment_id", listener.owner.selectedCommentId);
        }
    }

    /** A request acknowledged with the "sent" toast (CityCommentsSendCallback). */
    public final class SendListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(SendListener listener) {
            post(listener.owner, listener.client, "cities/messages/report_message.php", new CityCommentsSendCallback(listener),
                    "message_id", listener.owner.messageId);
        }
    }

    /** One short-link request for sharing the message (ShareLinkClickListener, CityShortLinkCallback). */
    public final class ShortLinkListener {
        public final City_Comments_List_Activity owner = City_Comments_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_comments_list);

        Intent intent = getIntent();
        // The "server" extra: 1 or 2 chooses baseUrl.
        int serverId = intent.getIntExtra("server", 1);
        messageId = intent.getStringExtra("messageid");
        vipStatus = intent.getStringExtra("vipstatus");
        if (vipStatus == null) {
            vipStatus = "0";
        }
        if (serverId == 1) {
            baseUrl = getResources().getString(R.string.neftekamsk_url);
        } else if (serverId == 2) {
            baseUrl = getResources().getString(R.string.novotroitsk_url);
        }

        preferences = getSharedPreferences("mysettings", 0);
        refreshLikedIds();

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundEnabled = true);
        soundId = soundPool.load(this, R.raw.button_click, 1);

        listView = (ListView) findViewById(R.id.city_comments_list_view);
        progressBar = (ProgressBar) findViewById(R.id.city_comments_progressbar);
        authorView = (TextView) findViewById(R.id.city_comments_author_view);
        dateView = (TextView) findViewById(R.id.city_comments_date_view);
        messageView = (TextView) findViewById(R.id.city_comments_message_view);
        likeView = (ImageView) findViewById(R.id.city_comments_like_view);
        likesView = (TextView) findViewById(R.id.city_comments_likes_view);
        emptyView = (TextView) findViewById(R.id.city_comments_empty_view);
        commentInput = (EditText) findViewById(R.id.city_comments_input);

        comments.clear();
        adapter = new CommentsAdapter(this);
        listView.setAdapter(adapter);

        findViewById(R.id.city_comments_share_view).setOnClickListener(new ShareLinkClickListener(this, 1));
        likeView.setOnClickListener(view -> likeMessage());
        findViewById(R.id.city_comments_send_button).setOnClickListener(view -> sendComment());
        findViewById(R.id.city_comments_send_close_button).setOnClickListener(view -> sendCommentAndClose());
        findViewById(R.id.city_comments_report_view).setOnClickListener(view -> confirmReport(null));
        // The last comment in view asks for the page after it while the server holds more.
        listView.setOnScrollListener(new NextPageScrollListener(() -> !isLoading && replyMode > 0, () -> {
            isLoading = true;
            loadMode = 1;
            progressBar.setVisibility(View.VISIBLE);
            MessagesListener.load(new MessagesListener());
        }));
        showLiked();

        progressBar.setVisibility(View.VISIBLE);
        PageListener.load(new PageListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (termsPending) {
            termsPending = false;
            if (!termsAccepted()) {
                showTermsDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        comments.clear();
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    /** Shows the loaded message and loads its comments afresh (ClearListTask kind 0). */
    public final void reloadComments() {
        authorView.setText(authorName.equals("") ? getResources().getString(R.string.anonymous) : authorName);
        dateView.setText(DateStringBuilder.label(this, messageNs, messageDate));
        messageView.setText(messageText);
        showLiked();
        comments.clear();
        listView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        loadMode = 0;
        lastCommentId = 0;
        isLoading = true;
        MessagesListener.load(new MessagesListener());
    }

    /** The message's heart and like count; red once the message is in "mesidlike". */
    public final void showLiked() {
        likesView.setText(likeCount == 0 ? "" : String.valueOf(likeCount));
        if (isMessageLiked()) {
            likeView.setImageResource(R.drawable.red_heart_small);
            likesView.setTextColor(getResources().getColor(R.color.red));
        } else {
            likeView.setImageResource(R.drawable.like_off);
            likesView.setTextColor(getResources().getColor(R.color.grey_dark));
        }
    }

    public final boolean isMessageLiked() {
        return messageId != null && preferences.getStringSet("mesidlike", new HashSet<>()).contains(messageId);
    }

    /**
     * A message is liked once: like_message.php is sent with the progress bar shown until the
     * server answers (ResponseHandler), and DeferredActionRunnable kind 1 stores the like.
     */
    public final void likeMessage() {
        playClickSound();
        if (messageId == null || isMessageLiked()) {
            return;
        }
        likeCount++;
        progressBar.setVisibility(View.VISIBLE);
        PageListener listener = new PageListener();
        post(this, listener.client, "cities/messages/like_message.php", new ResponseHandler(listener), "message_id", messageId);
        runOnUiThread(new DeferredActionRunnable(1, this));
    }

    /** The send button: the comment is sent and the list reloads with it (ReloadListener). */
    public final void sendComment() {
        if (takeDraft()) {
            ReloadListener.send(new ReloadListener());
        }
    }

    /** The "send and close" button: the screen closes once the server has the comment (RetryListener). */
    public final void sendCommentAndClose() {
        if (takeDraft()) {
            RetryListener.send(new RetryListener());
        }
    }

    /**
     * A comment needs text, a signed-in account and the accepted terms; it is then kept in
     * draftText and the input is emptied.
     */
    public final boolean takeDraft() {
        playClickSound();
        String text = commentInput.getText().toString().trim();
        if (text.equals("")) {
            commentInput.setError(getResources().getString(R.string.message_empty_error));
            return false;
        }
        if (signInAccount == null) {
            showToast(getResources().getString(R.string.need_google_acc));
            return false;
        }
        if (!termsAccepted()) {
            showTermsDialog();
            return false;
        }
        draftText = text;
        commentInput.setText("");
        hideKeyboard();
        return true;
    }

    /** Asks before a report: of the message (SendListener) or, with a comment id, of that comment (PostListener). */
    public final void confirmReport(final String commentId) {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{getResources().getString(R.string.report_user)}, (dialog, which) -> {
            if (commentId == null) {
                SendListener.send(new SendListener());
            } else {
                selectedCommentId = commentId;
                PostListener.send(new PostListener());
            }
        });
        builder.create().show();
    }

    public final boolean termsAccepted() {
        return preferences.getInt("termsofuse", 0) == 1;
    }

    /** The rules, with a link to the terms screen; onResume asks again if they are still not accepted. */
    public final void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.city_comments_terms_dialog, null);
        TextView termsLink = (TextView) dialogView.findViewById(R.id.city_comments_terms_here_view);
        builder.setView(dialogView);
        builder.setTitle(R.string.city_terms_title);
        builder.setMessage(R.string.rules_message);
        builder.setPositiveButton(R.string.ok, new EmptyClickListener());
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        termsLink.setOnClickListener(new CommentsActionClickListener(this, 0, dialog));
    }

    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
    }

    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /** Posted through runOnUiThread, so the reply callbacks may call it. */
    public final void showToast(final String message) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (WindowManager.BadTokenException ignored) {
            }
        });
    }

    /** Reads the liked comment ids ("commidlike") into likedCommentIds; each must be a decimal int. */
    public final void refreshLikedIds() {
        Set<String> ids = preferences.getStringSet("commidlike", new HashSet<>());
        int[] liked = new int[ids.size()];
        Iterator<String> iterator = ids.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            liked[i] = Integer.parseInt(iterator.next());
        }
        likedCommentIds = liked;
    }

    public final boolean isCommentLiked(String commentId) {
        int[] liked = likedCommentIds;
        if (liked == null) {
            return false;
        }
        int id = Integer.parseInt(commentId);
        for (int likedId : liked) {
            if (likedId == id) {
                return true;
            }
        }
        return false;
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** like == 1 likes the comment, any other value takes the like back. */
    public static void sendLikeStatus(City_Comments_List_Activity activity, int like, String commentId) {
        post(activity, new OkHttpClient(), like == 1 ? "cities/comments/like_comment.php" : "cities/comments/unlike_comment.php",
                new StackTraceCallback(), "comment_id", commentId);
    }

    /** Posts user_id, vip_status and the given name/value pairs to path on baseUrl. */
    public static void post(City_Comments_List_Activity activity, OkHttpClient client, String path, okhttp3.Callback callback, String... fields) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("user_id", activity.getAppUserId());
        formBuilder.addFormDataPart("vip_status", activity.vipStatus);
        for (int i = 0; i < fields.length; i += 2) {
            formBuilder.addFormDataPart(fields[i], String.valueOf(fields[i + 1]));
        }
        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, path, requestBuilder);
        requestBuilder.method("POST", formBuilder.build());
        client.newCall(requestBuilder.build()).enqueue(callback);
    }

    /** The long link of a city message, shared when no short link could be made. */
    public static Uri buildLongLink(String messageId) {
        return City_Messages_List_Activity.buildShareUri(messageId);
    }
}
