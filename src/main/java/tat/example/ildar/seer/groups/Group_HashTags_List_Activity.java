package tat.example.ildar.seer.groups;

import app.groups.listeners.HashTagDialogClickListener;
import app.groups.listeners.HashTagEditClickListener;
import app.groups.listeners.HashTagVoteClickListener;
import app.groups.listeners.SoundLoadCompleteListener;
import app.groups.listeners.ToastOrAdRunnable;
import app.identity.UserIdProvider;
import app.ui.handlers.GroupListClickListener;
import app.ui.handlers.NavigationClickListener;

import okhttp3.OkHttpClient;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tat.example.ildar.seer.R;

/**
 * The group's hashtags. Started with the int extra "server" (1 or 2), the group's id "groupid" and
 * "control": 0 only lists them, 1 (the group's owner) also adds, renames, deletes and places them
 * on the map, starting an unplaced one at the group's place "lat"/"lon" (strings).
 */
public class Group_HashTags_List_Activity extends AppCompatActivity {

    /** Static, so the adapter and the runnables that fill it share one list; onDestroy empties it. */
    public static final ArrayList<HashTagItem> hashTags = new ArrayList<>();

    public String server;
    public String groupId;
    public int mode;
    public String lat;
    public String lon;

    public ListView listView;
    public HashTagsAdapter adapter;
    public View loadingView;
    /** False until the first hashtag of a load is added; that add empties the list first. */
    public boolean listInitialized;
    public boolean hasUnplacedHashTag;

    public String selectedHashTagId;
    public String hashTagName;
    /** The name field of the open add or rename dialog. */
    public EditText nameInput;
    public Toast toast;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundLoaded;

    /** One hashtag; lat "0" means it has no place on the map yet. */
    public static final class HashTagItem {
        public final String id;
        public final String text;
        public final String lat;
        public final String lon;

        public HashTagItem(String id, String text, String lat, String lon) {
            this.id = id;
            this.text = text;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** The views of one row, and the screen its listeners act on. */
    public final class HashTagViewHolder {
        public final Group_HashTags_List_Activity outer = Group_HashTags_List_Activity.this;
        public final TextView textView;
        public final View editView;
        public final View deleteView;

        public HashTagViewHolder(View row) {
            textView = (TextView) row.findViewById(R.id.hashtag_text);
            editView = row.findViewById(R.id.hashtag_edit);
            deleteView = row.findViewById(R.id.hashtag_delete);
        }
    }

    public final class HashTagsAdapter extends ArrayAdapter<HashTagItem> {

        public HashTagsAdapter(Context context) {
            super(context, R.layout.group_hashtags_list_item, hashTags);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            HashTagItem item = getItem(position);
            View row = convertView;
            HashTagViewHolder holder;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.group_hashtags_list_item, parent, false);
                holder = new HashTagViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (HashTagViewHolder) row.getTag();
            }
            holder.textView.setText(item.text);
            holder.textView.setOnClickListener(new HashTagVoteClickListener(holder, item));
            // Only the owner's list (mode 1) edits and deletes.
            int ownerOnly = mode == 1 ? View.VISIBLE : View.GONE;
            holder.editView.setVisibility(ownerOnly);
            holder.deleteView.setVisibility(ownerOnly);
            holder.editView.setOnClickListener(new HashTagEditClickListener(holder, item));
            holder.deleteView.setOnClickListener(new HashTagDialogClickListener(holder, item));
            return row;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_hashtags_list);

        Intent intent = getIntent();
        server = getResources().getString(intent.getIntExtra("server", 1) == 2 ? R.string.server_url_2 : R.string.server_url_1);
        groupId = intent.getStringExtra("groupid");
        mode = intent.getIntExtra("control", 0);
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(this, 0));
        soundId = soundPool.load(this, R.raw.click, 1);

        listView = (ListView) findViewById(R.id.hashtags_list);
        adapter = new HashTagsAdapter(this);
        listView.setAdapter(adapter);
        loadingView = findViewById(R.id.hashtags_progress);

        View addView = findViewById(R.id.hashtags_add);
        View refreshView = findViewById(R.id.hashtags_refresh);
        addView.setOnClickListener(new NavigationClickListener(this, 3));
        refreshView.setOnClickListener(new GroupListClickListener(this, 3));
        if (mode != 1) {
            addView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        }

        loadHashTags();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // A hashtag may have been placed on the map meanwhile.
        loadHashTags();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        hashTags.clear();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    public final void loadHashTags() {
        loadingView.setVisibility(View.VISIBLE);
        listInitialized = false;
        hasUnplacedHashTag = false;
        TagsRequestCallback.execute(new TagsRequestCallback());
    }

    /**
     * Opens hashtag id on the map at lat/lon; placing "1" = it has no place yet, editable "1" = it
     * may be placed.
     */
    public static void openHashTag(Group_HashTags_List_Activity activity, String id, String lat, String lon, String placing, String editable) {
        activity.playClickSound();
        Intent intent = new Intent(activity, Group_HashTag_Map_Activity.class);
        intent.putExtra("server", activity.getIntent().getIntExtra("server", 1));
        intent.putExtra("hashtagid", id);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("placing", placing);
        intent.putExtra("editable", editable);
        activity.startActivity(intent);
    }

    /** Empties the list when a load finds no hashtags; callbacks may call it from their thread. */
    public final void clearHashTags() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                hashTags.clear();
                listView.setAdapter(adapter);
            }
        });
    }

    /** Shows hashtag id under its new name; callbacks may call it from their thread. */
    public final void renameHashTag(final String id, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                for (int i = 0; i < hashTags.size(); i++) {
                    HashTagItem item = hashTags.get(i);
                    if (item.id.equals(id)) {
                        hashTags.set(i, new HashTagItem(id, name, item.lat, item.lon));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Drops hashtag id from the list; callbacks may call it from their thread. */
    public final void removeHashTag(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                for (int i = hashTags.size() - 1; i >= 0; i--) {
                    if (hashTags.get(i).id.equals(id)) {
                        hashTags.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows text as this screen's toast; callbacks may call it from their own thread. */
    public final void showMessage(String text) {
        runOnUiThread(new ToastOrAdRunnable(this, 0, text));
    }

    /** Callbacks call this from their own thread, so the view is changed on the UI thread. */
    public final void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                loadingView.setVisibility(View.INVISIBLE);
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
        if (soundLoaded) {
            // Plays at 0.12 volume on both channels, as the other screens do.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    public final void onUserAction() {
        playClickSound();
    }

    public final String userId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** Adds a hashtag to the group (set_hashtag_name.php); SetHashTagNameCallback reads the reply. */
    public final class SetHashTagNameTask {
        public final Group_HashTags_List_Activity activity = Group_HashTags_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    /** Renames a hashtag (change_hashtag_name.php); ChangeHashTagNameCallback reads the reply. */
    public final class ChangeHashTagNameTask {
        public final Group_HashTags_List_Activity activity = Group_HashTags_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    /** Loads the group's hashtags; TagsRequestTask reads the reply. */
    public final class TagsRequestCallback {
        public final Group_HashTags_List_Activity outer = Group_HashTags_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(TagsRequestCallback request) {
            Group_HashTags_List_Activity activity = request.outer;
            GroupRequest.post(request.client, activity.server, "groups/hashtags/load_hashtags.php", new TagsRequestTask(request),
                    "user_id", activity.userId(), "group_id", activity.groupId);
        }
    }

    /** Deletes the selected hashtag; TagsUpdateTask reads the reply. */
    public final class TagsUpdateCallback {
        public final Group_HashTags_List_Activity outer = Group_HashTags_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(TagsUpdateCallback request) {
            Group_HashTags_List_Activity activity = request.outer;
            activity.loadingView.setVisibility(View.VISIBLE);
            GroupRequest.post(request.client, activity.server, "groups/hashtags/delete_hashtag.php", new TagsUpdateTask(request),
                    "user_id", activity.userId(), "hashtag_id", activity.selectedHashTagId);
        }
    }

    /** Has the server gather the group's hashtags afresh; HashTagsCallback reads the reply. */
    public final class HashTagsRefreshTask {
        public final Group_HashTags_List_Activity activity = Group_HashTags_List_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(HashTagsRefreshTask request) {
            Group_HashTags_List_Activity activity = request.activity;
            GroupRequest.post(request.client, activity.server, "groups/hashtags/refresh_hashtags.php", new HashTagsCallback(request),
                    "user_id", activity.userId(), "group_id", activity.groupId);
        }
    }
}
