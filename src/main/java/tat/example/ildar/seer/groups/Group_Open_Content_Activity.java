/*
 * Shows one group message's attachment under a header with its author and date. onCreate turns the
 * intent extras into full addresses, then either plays the first one in an ExoPlayer or lists them
 * all as pictures through PlayerBinding, which loads each row with Picasso. A SoundPool click
 * plays on back once its sample has loaded. saveContent downloads a copy of the addresses with
 * OkHttp on a worker thread and reports back on the UI thread with a toast. onDestroy releases the
 * player and the sound pool, both always created in onCreate.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.MultiActionClickListener;
import app.ui.handlers.NavigationModeClickListener;

import app.images.ImageTransformation;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * A group message's pictures or video, under who posted it and when. Started by
 * Group_Messages_List_Activity.openMedia with the int extra "server" (1 or 2), "content" (the
 * message's attachment: addresses separated by commas, each either whole or relative to the
 * server), "mode" (1 pictures, 2 a video) and the author's "author_id", "author_name",
 * "author_photo" (non-zero when the author has a picture) and the message's "date".
 */
public class Group_Open_Content_Activity extends AppCompatActivity {

    /**
     * Read once in onCreate; only 2 selects the second server's address for baseUrl, and any other
     * value selects the first.
     */
    public int server;
    public String baseUrl;
    public String authorId;
    public String authorName;
    public int authorPhoto;
    public String date;
    /**
     * Filled once in onCreate with full addresses in the given order. The adapter reads its size
     * and positions, the player takes only the first, and saveContent copies it.
     */
    public final ArrayList<String> contentUrls = new ArrayList<>();

    /**
     * True only for mode 2. onPause and saveContent branch on it even when there is no address and
     * the empty pictures list is shown instead.
     */
    public boolean hasVideo;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public RecyclerView contentView;
    public PlayerBinding binding;
    public ImageView avatarView;
    public TextView authorView;
    public TextView dateView;

    public SoundPool soundPool;
    public int soundId;
    /**
     * Set by the load listener whatever status it reports; until then playClickSound does nothing.
     */
    public boolean soundLoaded;

    /** Shows the pictures one under the other; each row keeps its progress until it has loaded. */
    public final class PlayerBinding extends RecyclerView.Adapter<PlayerBinding.VideoHolder> {

        /** A picture row, or the video's frame: the progress is hidden once the content shows. */
        public final class VideoHolder extends RecyclerView.ViewHolder {
            public final Context context;
            public final ProgressBar progressView;
            public final ImageView imageView;

            public VideoHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                progressView = (ProgressBar) itemView.findViewById(R.id.group_content_progress);
                imageView = (ImageView) itemView.findViewById(R.id.group_content_image);
            }
        }

        @Override
        public final VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_open_content_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(VideoHolder holder, int position) {
            // A recycled holder may still have its progress hidden from an earlier row, so it is
            // shown again before each load.
            holder.progressView.setVisibility(View.VISIBLE);
            // Picasso cancels an earlier request into the same ImageView, so a recycled row ends
            // up with only the picture of its new position.
            Picasso.get().load(contentUrls.get(position)).into(holder.imageView, new VideoPrepareCallback(holder));
        }

        @Override
        public final int getItemCount() {
            return contentUrls.size();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_open_content);

        final Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        baseUrl = getResources().getString(server == 2 ? R.string.server_url_2 : R.string.server_url_1);
        final String content = intent.getStringExtra("content");
        authorId = intent.getStringExtra("author_id");
        authorName = intent.getStringExtra("author_name");
        authorPhoto = intent.getIntExtra("author_photo", 0);
        date = intent.getStringExtra("date");
        hasVideo = intent.getIntExtra("mode", 1) == 2;
        if (content != null) {
            // Example: "a.jpg, ,b.mp4" splits into three parts. The blank one is dropped after
            // trimming, and the others become baseUrl + "a.jpg" and baseUrl + "b.mp4".
            for (String address : content.split(",")) {
                String trimmed = address.trim();
                if (!trimmed.equals("")) {
                    // Relative entries are joined to baseUrl as they are, with no separator added;
                    // any entry containing "://" is kept whole.
                    contentUrls.add(trimmed.contains("://") ? trimmed : baseUrl + trimmed);
                }
            }
        }

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        // Loading is asynchronous; the listener is set first so that this load's completion
        // reaches it.
        soundId = soundPool.load(this, R.raw.button_click, 1);

        avatarView = (ImageView) findViewById(R.id.group_content_avatar);
        authorView = (TextView) findViewById(R.id.group_content_author);
        dateView = (TextView) findViewById(R.id.group_content_date);
        // showAuthor needs baseUrl, the extras and the three header views, so it runs after all of
        // them are set.
        showAuthor();

        findViewById(R.id.group_content_options).setOnClickListener(new MultiActionClickListener(1, this));
        findViewById(R.id.group_content_close).setOnClickListener(new NavigationModeClickListener(this, 1));

        contentView = (RecyclerView) findViewById(R.id.group_content_pictures);
        playerView = (StyledPlayerView) findViewById(R.id.group_content_player);
        binding = new PlayerBinding();
        // The player is built in both modes, so onPause and onDestroy can use it without a null
        // check.
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Mode 2 with no address falls through to the pictures list, which then has no rows. Only
        // the first address is ever played.
        if (hasVideo && !contentUrls.isEmpty()) {
            // The video plays in the frame under the header; its progress goes when it is ready.
            View videoFrame = findViewById(R.id.group_content_video_frame);
            contentView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);
            // The frame is wrapped in a VideoHolder so the listener has the same progress and
            // image fields as a picture row; the adapter never binds it.
            PlayerBinding.VideoHolder videoHolder = binding.new VideoHolder(videoFrame);
            player.addListener(new PlayerStateListener(videoHolder));
            player.setMediaItem(MediaItem.fromUri(contentUrls.get(0)));
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            contentView.setLayoutManager(new LinearLayoutManager(this));
            contentView.setAdapter(binding);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (hasVideo) {
            // Only playback stops here; the player itself is kept until onDestroy releases it.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        player.release();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    public final void playClickSound() {
        if (soundLoaded) {
            // Plays at 0.12 volume on both channels, as the other screens do.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /**
     * Saves the pictures or the video shown into the app's own pictures (or movies) folder, each
     * under its name on the server; a toast tells whether all of it was saved.
     */
    public final void saveContent() {
        // A new client per call; the addresses are copied so the worker thread reads a list that
        // nothing else touches.
        final OkHttpClient client = new OkHttpClient();
        final File folder = getExternalFilesDir(hasVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        final ArrayList<String> urls = new ArrayList<>(contentUrls);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Starts true only with a folder and at least one address. Any failed item turns
                // it false, and later items are still tried.
                boolean saved = folder != null && !urls.isEmpty();
                for (String url : urls) {
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        // A missing folder is also thrown as an IOException, so every item then
                        // counts as failed.
                        if (!response.isSuccessful() || folder == null) {
                            throw new IOException("Unexpected code " + response);
                        }
                        // Each file is named after its address's last path segment, and
                        // Files.write replaces an existing file of that name. A null segment or
                        // body throws a RuntimeException, which the catch below handles.
                        Files.write(new File(folder, Uri.parse(url).getLastPathSegment()).toPath(), response.body().bytes());
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        saved = false;
                    }
                }
                // The message is picked on the worker thread; only showing the toast needs the UI
                // thread.
                final String text = getResources().getString(saved ? R.string.image_saved : R.string.internet_error);
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // No toast once the screen is finishing; the application context is used
                        // because the activity may be closing.
                        if (!isFinishing()) {
                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                            // 17 is Gravity.CENTER.
                            toast.setGravity(17, 0, 0);
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    /** The author's name and picture; without a picture one is drawn from the name. */
    public final void showAuthor() {
        // An absent or empty name shows the user string, and the same name is used for the drawn
        // avatar.
        final String name = authorName == null || authorName.equals("") ? getResources().getString(R.string.user) : authorName;
        authorView.setText(name);
        dateView.setText(date == null ? "" : date);
        final String id = authorId == null ? "" : authorId;
        // Computed up front so that the error callback below can use it too.
        final long avatarUserId = Group_Messages_List_Activity.parseUserId(id);
        // The first three characters of the id name a subfolder, e.g. id 12345 gives
        // images/users/avatars/small/123/12345.jpg under baseUrl. Ids shorter than three
        // characters always get the drawn avatar.
        if (authorPhoto != 0 && id.length() >= 3) {
            Picasso.get().load(baseUrl + "images/users/avatars/small/" + id.substring(0, 3) + "/" + id + ".jpg")
                    .transform(new ImageTransformation(0))
                    .into(avatarView, new Callback() {
                        // Nothing to do on success: Picasso has already set the picture.
                        @Override
                        public final void onSuccess() {
                        }

                        @Override
                        public final void onError(Exception e) {
                            // A failed download falls back to the avatar drawn from the id and
                            // name.
                            avatarView.setImageBitmap(City_Messages_List_Activity.createAvatar(Group_Open_Content_Activity.this, avatarUserId, name));
                        }
                    });
        } else {
            avatarView.setImageBitmap(City_Messages_List_Activity.createAvatar(this, avatarUserId, name));
        }
    }
}
