package tat.example.ildar.seer.feed;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.identity.UserIdProvider;
import app.validation.RequestSender;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.cities.NextPageScrollListener;

/**
 * The feed: group messages near the user, newest first, loaded page by page as the list scrolls;
 * a post can be shared. Opened from the cities list with the extras "server" (int, 1 or 2),
 * "rezervserver" (int), "lat" and "lon" (Strings).
 */
public class Feed_Posts_List_Activity extends AppCompatActivity {

    /** Static, so the adapter and AddPostRunnable share it; emptied when the screen closes. */
    public static final ArrayList<Post> posts = new ArrayList<>();

    public int server;
    public int reserveServer;
    public String latitude;
    public String longitude;
    public String baseUrl;

    // Paging, as LoadPostsCallback counts it.
    public int lastLoadedCount;
    public int loadedCount;
    public int startOffset;
    public int remainingCount;
    /** False once a page came back empty. */
    public boolean hasMorePosts = true;
    public boolean isLoading;
    /** The failed page was already asked of the reserve server. */
    public boolean retried;
    public int savedPosition;

    public String sharePostId;
    public String sharePostText;
    public String shareGroupId;
    public boolean isSharing;

    public ListView listView;
    public PostsAdapter adapter;
    public ProgressBar progressBar;
    public TextView emptyView;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    /** One feed post: a message of a group, as the row shows it. */
    public static final class Post {
        public final String date;
        public final String groupId;
        public final String groupName;
        public final String name;
        public final String text;
        public final String messageId;
        public final int likeCount;
        public final int commentCount;

        public Post(String date, String groupId, String groupName, String name, String text, String messageId,
                    int likeCount, int commentCount) {
            this.date = date;
            this.groupId = groupId;
            this.groupName = groupName;
            this.name = name;
            this.text = text;
            this.messageId = messageId;
            this.likeCount = likeCount;
            this.commentCount = commentCount;
        }
    }

    /** The post rows; the share button of a row shares that post. */
    public final class PostsAdapter extends ArrayAdapter<Post> {

        public PostsAdapter(Context context) {
            super(context, R.layout.feed_posts_adapter, posts);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.feed_posts_adapter, parent, false);
            final Post post = getItem(position);
            ((TextView) view.findViewById(R.id.feed_post_group_view)).setText(post.groupName);
            ((TextView) view.findViewById(R.id.feed_post_name_view)).setText(post.name);
            ((TextView) view.findViewById(R.id.feed_post_date_view)).setText(post.date);
            ((TextView) view.findViewById(R.id.feed_post_text_view)).setText(post.text);
            ((TextView) view.findViewById(R.id.feed_post_likes_view)).setText(post.likeCount == 0 ? "" : String.valueOf(post.likeCount));
            ((TextView) view.findViewById(R.id.feed_post_comments_view)).setText(post.commentCount == 0 ? "" : String.valueOf(post.commentCount));
            view.findViewById(R.id.feed_post_share_view).setOnClickListener(v -> sharePost(post));
            return view;
        }
    }

    /** One feed page request; LoadPostsCallback reads the reply. */
    public final class LoadPostsHolder {
        public final Feed_Posts_List_Activity activity = Feed_Posts_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void load(LoadPostsHolder holder) {
            Feed_Posts_List_Activity activity = holder.activity;
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", activity.getAppUserId());
            formBuilder.addFormDataPart("lat", String.valueOf(activity.latitude));
            formBuilder.addFormDataPart("lon", String.valueOf(activity.longitude));
            // The page after the rows shown so far.
            formBuilder.addFormDataPart("start_message", String.valueOf(activity.loadedCount));
            Request.Builder requestBuilder = new Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "groups/messages/load_feed.php", requestBuilder);
            requestBuilder.method("POST", formBuilder.build());
            holder.client.newCall(requestBuilder.build()).enqueue(new LoadPostsCallback(holder));
        }
    }

    /** One short-link request for sharing a post; FeedShortLinkCallback reads the reply. */
    public final class ShareLinkHolder {
        public final Feed_Posts_List_Activity activity = Feed_Posts_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_posts_list);

        Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        reserveServer = intent.getIntExtra("rezervserver", 0);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        baseUrl = serverUrl(server);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundEnabled = true);
        soundId = soundPool.load(this, R.raw.button_click, 1);

        listView = (ListView) findViewById(R.id.feed_posts_list_view);
        progressBar = (ProgressBar) findViewById(R.id.feed_posts_progressbar);
        emptyView = (TextView) findViewById(R.id.feed_posts_empty_view);
        posts.clear();
        adapter = new PostsAdapter(this);
        listView.setAdapter(adapter);
        // The last row in view asks for the next page.
        listView.setOnScrollListener(new NextPageScrollListener(() -> !isLoading && hasMorePosts, this::loadPosts));

        loadPosts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        posts.clear();
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    /** The base URL of server 1 or 2; null for any other number. */
    public final String serverUrl(int number) {
        return number == 1 ? getResources().getString(R.string.neftekamsk_url)
                : number == 2 ? getResources().getString(R.string.novotroitsk_url) : null;
    }

    /**
     * A page request failed (LoadPostsCallback): it is asked once of the reserve server, which
     * then serves the feed; if that fails too, the load ends with a toast.
     */
    public final void loadFailed() {
        runOnUiThread(() -> {
            isLoading = false;
            progressBar.setVisibility(View.INVISIBLE);
            String reserveUrl = serverUrl(reserveServer);
            if (!retried && reserveUrl != null && reserveServer != server) {
                retried = true;
                int failed = server;
                server = reserveServer;
                reserveServer = failed;
                baseUrl = reserveUrl;
                loadPosts();
            } else {
                retried = false;
                emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                Toast.makeText(this, getResources().getString(R.string.error_data_load), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The next page, unless one is loading or the feed has ended. */
    public final void loadPosts() {
        if (isLoading || !hasMorePosts) {
            return;
        }
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        LoadPostsHolder.load(new LoadPostsHolder());
    }

    /** Asks for a short link to the post; ShowFeedShortLinkRunnable then opens the share sheet. */
    public final void sharePost(Post post) {
        playClickSound();
        if (isSharing) {
            return;
        }
        isSharing = true;
        sharePostId = post.messageId;
        sharePostText = post.text;
        shareGroupId = post.groupId;
        progressBar.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            json.put("longDynamicLink", String.valueOf(City_Messages_List_Activity.buildShareUri(post.messageId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder()
                .url(getResources().getString(R.string.short_links_url))
                .method("POST", body)
                .build();
        ShareLinkHolder holder = new ShareLinkHolder();
        holder.client.newCall(request).enqueue(new FeedShortLinkCallback(holder));
    }

    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }
}
