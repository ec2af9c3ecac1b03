package tat.example.ildar.seer.cities;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

import app.identity.UserIdProvider;
import app.listeners.DismissDialogListener;
import app.listeners.ListItemClickListener;
import app.listeners.SettingsDialogClickListener;
import app.listeners.ShowToastTask;
import app.listeners.SoundLoadedListener;
import app.ui.handlers.GroupListClickListener;
import app.ui.handlers.NavigationClickListener;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.R;

/**
 * The cities near the user: a row opens that city's message board, and two buttons open the feed
 * and the groups. Opened from the map screen with the extras "server" (int, 1 or 2), "rezervserver"
 * (int), "lat" and "lon" (Strings) and "paystatus" (int, 1 = paid), which it passes on.
 */
public class Cities_List_Activity extends AppCompatActivity {

    /** Static, so CityListItemTask and the adapter share it; emptied when the screen closes. */
    public static final ArrayList<CityItem> cities = new ArrayList<>();

    public int server;
    public int reserveServer;
    public String latitude;
    public String longitude;
    public int payStatus;
    public String baseUrl;

    /** 0 = the next rows are a fresh list, 1 = they are appended below. */
    public int loadMode;
    public boolean listReset;
    public int savedPosition;
    /** "rm" of the last page: cities still to come; the last row in view asks for them. */
    public int remainingCount;
    public boolean isLoading;

    public ListView listView;
    public CityListAdapterHolder adapter;
    public ProgressBar progressBar;
    public Toast toast;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundLoaded;

    public static final class CityItem {
        public final int cityId;
        public final double lat;
        public final double lon;
        public final String name;

        public CityItem(int cityId, double lat, double lon, String name) {
            this.cityId = cityId;
            this.lat = lat;
            this.lon = lon;
            this.name = name;
        }
    }

    /** The rows of the list; a tap opens the city's messages (ListItemClickListener kind 0). */
    public final class CityListAdapterHolder extends ArrayAdapter<CityItem> {

        public final Cities_List_Activity owner = Cities_List_Activity.this;

        public CityListAdapterHolder(Context context) {
            super(context, R.layout.cities_list_adapter, cities);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.cities_list_adapter, parent, false);
            CityItem item = getItem(position);
            TextView nameView = (TextView) view.findViewById(R.id.cities_list_name_view);
            nameView.setText(item.name);
            view.setOnClickListener(new ListItemClickListener(this, item, 0));
            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities_list);

        Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        reserveServer = intent.getIntExtra("rezervserver", 0);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        payStatus = intent.getIntExtra("paystatus", 0);
        if (server == 1) {
            baseUrl = getResources().getString(R.string.neftekamsk_url);
        } else if (server == 2) {
            baseUrl = getResources().getString(R.string.novotroitsk_url);
        }

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadedListener(this));
        soundId = soundPool.load(this, R.raw.button_click, 1);

        listView = (ListView) findViewById(R.id.cities_list_view);
        progressBar = (ProgressBar) findViewById(R.id.cities_list_progressbar);
        adapter = new CityListAdapterHolder(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new NextPageScrollListener(() -> !isLoading && remainingCount > 0, () -> {
            loadMode = 1;
            requestCities(cities.size());
        }));
        findViewById(R.id.cities_feed_button).setOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.cities_groups_button).setOnClickListener(new GroupListClickListener(this, 1));

        askForNotifications();
        loadCities();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cities.clear();
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    /** The rows come from CityListItemTask, one per city of the reply. */
    public final void loadCities() {
        loadMode = 0;
        listReset = false;
        requestCities(0);
    }

    /** The page of cities after the first start ones, nearest the screen's place first (CitiesListCallback). */
    public final void requestCities(int start) {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", UserIdProvider.getUserId(getContentResolver()))
                .addFormDataPart("lat", String.valueOf(latitude))
                .addFormDataPart("lon", String.valueOf(longitude))
                .addFormDataPart("start_city", String.valueOf(start));
        Request.Builder request = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), baseUrl, "cities/load_cities.php", request);
        request.method("POST", form.build());
        new OkHttpClient().newCall(request.build()).enqueue(new CitiesListCallback(this));
    }

    /** On Android 13 and later, notifications that are off are offered to be turned on in the settings. */
    public final void askForNotifications() {
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.cities_notifications_title);
            builder.setMessage(R.string.cities_notifications_message);
            builder.setPositiveButton(R.string.yes, new SettingsDialogClickListener(this, 0));
            builder.setNegativeButton(R.string.no, new DismissDialogListener());
            builder.create().show();
        }
    }

    public final void playClickSound() {
        if (soundLoaded) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /** Run before the feed opens: the click sound, and any toast of this screen is closed. */
    public final void prepareNavigation() {
        playClickSound();
        if (toast != null) {
            toast.cancel();
        }
    }

    public final void showToast(String message) {
        runOnUiThread(new ShowToastTask(this, message));
    }
}
