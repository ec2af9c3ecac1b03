package tat.example.ildar.seer.groups;

import app.groups.listeners.GroupOpenClickListener;
import app.identity.UserIdProvider;

import notices.ToastRunnable;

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

import java.util.ArrayList;

import tat.example.ildar.seer.R;

/**
 * The groups the user follows. Started from Cities_List_Activity with the int extra "server" (1
 * or 2) and the coordinates "lat" and "lon" as text ("rezervserver" is not needed here); a tap on
 * a group opens Group_Messages_List_Activity with the same server and coordinates.
 */
public class Groups_List_Activity extends AppCompatActivity {

    /**
     * Static, so the adapter and the runnables that fill it share one list; onDestroy empties it.
     */
    public static final ArrayList<GroupItem> groupList = new ArrayList<>();
    // Rows a reply brings at most.
    public static final int PAGE = 20;

    public int server;
    public String baseUrl;
    public String lat;
    public String lon;

    public ListView listView;
    public GroupsAdapter adapter;
    public ProgressBar progressBar;
    // Shown while a further page of groups loads; GroupsAppendCallback's HideViewRunnable hides it.
    public View loadMoreView;
    public Toast toast;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundLoaded;

    // Set when a group is opened, so that onResume asks for the counts again on return.
    public boolean openingGroup;
    // A reply row with "as" equal to "0" says more groups are to come.
    public boolean hasMore;
    public boolean loading;
    // The rows shown before a refresh, which asks for as many again.
    public int shownCount;
    // The "rm" of the last row of the full list: how many more groups the server holds.
    public int roleMode;
    // 1 once the "yes" request has answered "1" (UiUpdateRunnable's default kind): the user may
    // create another group.
    public int requestState;

    /** One group row. */
    public static final class GroupItem {
        public final String id;
        public final String title;
        public final int unreadCount;
        public final int memberCount;

        public GroupItem(String id, String title, int unreadCount, int memberCount) {
            this.id = id;
            this.title = title;
            this.unreadCount = unreadCount;
            this.memberCount = memberCount;
        }
    }

    public final class GroupsAdapter extends ArrayAdapter<GroupItem> {
        public final Groups_List_Activity outer = Groups_List_Activity.this;

        public GroupsAdapter(Context context) {
            super(context, R.layout.groups_list_item, groupList);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final GroupItem item = getItem(position);
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.groups_list_item, parent, false);
            }
            TextView titleView = (TextView) row.findViewById(R.id.groups_item_title);
            TextView unreadView = (TextView) row.findViewById(R.id.groups_item_unread);
            TextView membersView = (TextView) row.findViewById(R.id.groups_item_members);
            titleView.setText(item.title);
            // A zero count shows nothing; the refresh and append replies carry no second counter.
            unreadView.setText(item.unreadCount == 0 ? "" : String.valueOf(item.unreadCount));
            membersView.setText(item.memberCount == 0 ? "" : String.valueOf(item.memberCount));
            row.setOnClickListener(new GroupOpenClickListener(this, item));
            return row;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_list);

        final Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        baseUrl = getResources().getString(server == 2 ? R.string.server_url_2 : R.string.server_url_1);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        soundId = soundPool.load(this, R.raw.button_click, 1);

        listView = (ListView) findViewById(R.id.groups_list_view);
        progressBar = (ProgressBar) findViewById(R.id.groups_list_progress);
        loadMoreView = findViewById(R.id.groups_list_load_more);
        adapter = new GroupsAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.groups_list_create_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                openCreateGroup();
            }
        });

        groupList.clear();
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        GroupsListHolder.execute(new GroupsListHolder());
        GroupsYesHolder.execute(new GroupsYesHolder());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Back from a group: its unread count has changed, so the rows are asked for again.
        if (openingGroup) {
            openingGroup = false;
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            // The rows come again in order, so a group left meanwhile goes from the list.
            shownCount = groupList.size();
            groupList.clear();
            adapter.notifyDataSetChanged();
            GroupsRefreshHolder.execute(new GroupsRefreshHolder());
            // A group created meanwhile counts against the groups the user may own.
            requestState = 0;
            GroupsYesHolder.execute(new GroupsYesHolder());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        groupList.clear();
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

    /** Runs before a group opens. */
    public final void prepareToOpenGroup() {
        playClickSound();
    }

    public final void openCreateGroup() {
        playClickSound();
        if (requestState != 1) {
            new ToastRunnable(this, 1, getResources().getString(R.string.groups_list_create_limit)).run();
            return;
        }
        Intent intent = new Intent(this, Group_Create_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("lat", String.valueOf(lat));
        intent.putExtra("lon", String.valueOf(lon));
        // The new group is among the user's groups, so the list is asked for again on return.
        openingGroup = true;
        startActivity(intent);
    }

    /**
     * A reply said more groups are to come: the next page is asked for, with the line that says
     * so shown until GroupsAppendCallback hides it. hasMore is cleared here, so a page that says
     * nothing more ends the chain.
     */
    public static void refreshList(Groups_List_Activity activity) {
        if (!activity.hasMore) {
            return;
        }
        activity.hasMore = false;
        activity.loading = true;
        activity.loadMoreView.setVisibility(View.VISIBLE);
        GroupsAppendHolder.execute(activity.new GroupsAppendHolder());
    }

    /** Ends a load of the full list or of a refresh, whatever its outcome. */
    public static void finishLoading(Groups_List_Activity activity) {
        activity.loading = false;
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    /** The request holders: each keeps the screen its callback reports to and its own client. */
    public final class GroupsListHolder {
        public final Groups_List_Activity activity = Groups_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** The first page of the groups the user follows. */
        public static void execute(GroupsListHolder task) {
            Groups_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/load_groups.php", new GroupsListCallback(task),
                    "user_id", activity.getAppUserId(), "lat", activity.lat, "lon", activity.lon, "start", "0", "count", String.valueOf(PAGE));
        }
    }

    public final class GroupsRefreshHolder {
        public final Groups_List_Activity activity = Groups_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** The rows shown so far (at least a page) come again, with fresh counts. */
        public static void execute(GroupsRefreshHolder task) {
            Groups_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/load_groups.php", new GroupsRefreshCallback(task),
                    "user_id", activity.getAppUserId(), "lat", activity.lat, "lon", activity.lon, "start", "0", "count", String.valueOf(Math.max(PAGE, activity.shownCount)));
        }
    }

    public final class GroupsAppendHolder {
        public final Groups_List_Activity activity = Groups_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** The page after the rows shown. */
        public static void execute(GroupsAppendHolder task) {
            Groups_List_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/load_groups.php", new GroupsAppendCallback(task),
                    "user_id", activity.getAppUserId(), "lat", activity.lat, "lon", activity.lon, "start", String.valueOf(groupList.size()), "count", String.valueOf(PAGE));
        }
    }

    public final class GroupsYesHolder {
        public final Groups_List_Activity activity = Groups_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** Whether the user may create another group. */
        public static void execute(GroupsYesHolder task) {
            GroupRequest.post(task.client, task.activity.baseUrl, "groups/control/can_create_group.php", new YesFlagCallback(task),
                    "user_id", task.activity.getAppUserId());
        }
    }
}
