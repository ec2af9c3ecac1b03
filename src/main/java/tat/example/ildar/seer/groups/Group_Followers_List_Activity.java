package tat.example.ildar.seer.groups;

import app.identity.UserIdProvider;

import okhttp3.OkHttpClient;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * The followers of a group. Started from the header of Group_Messages_List_Activity with the int
 * extra "server" (1 or 2) and the group's id "groupid"; a tap on a follower opens the profile.
 */
public class Group_Followers_List_Activity extends AppCompatActivity {

    /**
     * Static, so the adapter and the runnables that fill it share one list; onDestroy empties it.
     */
    public static final ArrayList<FollowerItem> followers = new ArrayList<>();

    public int server;
    public String baseUrl;
    public String groupId;

    public ListView listView;
    public FollowersAdapter adapter;
    // The progress shown while the list loads; CommentListResetRunnable hides it.
    public View statusView;
    // Shows MessageRunnable's text, e.g. that there are no followers.
    public TextView messageView;

    // The "rm" of the last row of the reply: followers past the page the server sends.
    public int remainingCount;
    public boolean isLoading;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundLoaded;

    /** One follower: "uo" is "1" for a man; count is the reply's "number", their messages in the group. */
    public static final class FollowerItem {
        public final String userId;
        public final String name;
        public final String type;
        public final int count;

        public FollowerItem(String userId, String name, String type, int count) {
            this.userId = userId;
            this.name = name;
            this.type = type;
            this.count = count;
        }
    }

    public final class FollowersAdapter extends ArrayAdapter<FollowerItem> {

        public FollowersAdapter(Context context) {
            super(context, R.layout.group_followers_list_item, followers);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final FollowerItem item = getItem(position);
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.group_followers_list_item, parent, false);
            }
            ImageView genderView = (ImageView) row.findViewById(R.id.group_follower_gender);
            TextView nameView = (TextView) row.findViewById(R.id.group_follower_name);
            TextView countView = (TextView) row.findViewById(R.id.group_follower_count);
            // An empty name shows the anonymous string, as the other lists do.
            nameView.setText(item.name.equals("") ? getResources().getString(R.string.anonymous) : item.name);
            countView.setText(String.valueOf(item.count));
            // Only "1" means male, as in the city messages.
            genderView.setImageResource(item.type.equals("1") ? R.drawable.male_btn : R.drawable.female_btn);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openProfile(item.userId);
                }
            });
            return row;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_followers_list);

        final Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        groupId = intent.getStringExtra("groupid");
        baseUrl = getResources().getString(server == 2 ? R.string.server_url_2 : R.string.server_url_1);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        soundId = soundPool.load(this, R.raw.button_click, 1);

        listView = (ListView) findViewById(R.id.group_followers_list);
        statusView = findViewById(R.id.group_followers_progress);
        messageView = (TextView) findViewById(R.id.group_followers_message);
        adapter = new FollowersAdapter(this);
        listView.setAdapter(adapter);

        followers.clear();
        statusView.setVisibility(View.VISIBLE);
        FollowersRequest.execute(new FollowersRequest());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        followers.clear();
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

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** The user's own id opens My_Profile_Activity; any other id Other_Profile_Activity. */
    public final void openProfile(String userId) {
        playClickSound();
        Intent intent;
        if (userId.equals(getAppUserId())) {
            intent = new Intent(this, My_Profile_Activity.class);
        } else {
            intent = new Intent(this, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
        }
        intent.putExtra("server", server);
        startActivity(intent);
    }

    /** The followers request; FollowersCallback reads its reply. */
    public final class FollowersRequest {
        public final Group_Followers_List_Activity owner = Group_Followers_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();

        public static void execute(FollowersRequest task) {
            task.owner.isLoading = true;
            GroupRequest.post(task.client, task.owner.baseUrl, "groups/load_followers.php", new FollowersCallback(task),
                    "user_id", task.owner.getAppUserId(), "group_id", task.owner.groupId);
        }
    }
}
