package tat.example.ildar.seer.groups;

import app.groups.listeners.CommentSortOrMapDialogClickListener;
import app.groups.listeners.CommentSortOrMapSaveClickListener;
import app.groups.listeners.CommentSortOrMapStyleClickListener;
import app.groups.listeners.MapFinishOrSortClickListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.R;

/**
 * A group hashtag's place on the map. Started with the int extra "server" (1 or 2), "hashtagid",
 * the place "lat"/"lon" (strings), "placing" ("1" when the hashtag has no place yet and lat/lon
 * are the group's) and "editable" ("1" when the map centre may be saved as its place).
 */
public class Group_HashTag_Map_Activity extends AppCompatActivity implements OnMapReadyCallback {

    /** Read by the helpers' class set-up only; the value is never used. */
    public static int sharedMode;

    public String server;
    public String hashTagId;
    public double lat;
    public double lon;
    public String latText;
    public String lonText;
    public boolean placing;

    public GoogleMap map;
    /** 1 and 2 are the two raw styles on the normal map, 3 the hybrid map. */
    public int styleMode = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_hashtag_map);

        Intent intent = getIntent();
        server = getResources().getString(intent.getIntExtra("server", 1) == 2 ? R.string.server_url_2 : R.string.server_url_1);
        hashTagId = intent.getStringExtra("hashtagid");
        latText = intent.getStringExtra("lat");
        lonText = intent.getStringExtra("lon");
        lat = parseCoordinate(latText);
        lon = parseCoordinate(lonText);
        placing = "1".equals(intent.getStringExtra("placing"));

        findViewById(R.id.hashtag_map_style).setOnClickListener(new CommentSortOrMapStyleClickListener(this, 1));
        findViewById(R.id.hashtag_map_close).setOnClickListener(new MapFinishOrSortClickListener(this, 1));
        View saveView = findViewById(R.id.hashtag_map_save);
        View infoView = findViewById(R.id.hashtag_map_info);
        saveView.setOnClickListener(new CommentSortOrMapSaveClickListener(this, 1));
        infoView.setOnClickListener(new CommentSortOrMapDialogClickListener(this, 1));
        if (!"1".equals(intent.getStringExtra("editable"))) {
            saveView.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
        }

        SupportMapFragment fragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.hashtag_map_container, fragment).commitNow();
        fragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (styleMode == 3) {
            map.setMapType(4);
        } else {
            map.setMapType(1);
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, styleMode == 2 ? R.raw.map_style_dark : R.raw.map_style_light));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15.0f));
        // A hashtag without a place opens on the group's place, for the owner to move and save.
        if (placing && !isFinishing()) {
            new CommentSortOrMapDialogClickListener(this, 1).onClick(null);
        }
    }

    /** Callbacks call this from their own thread, so the toast is posted to the UI thread. */
    public final void showMessage(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!isFinishing()) {
                    Toast.makeText(Group_HashTag_Map_Activity.this, text, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /** A coordinate as text; what is missing or not a number counts as 0. */
    public static double parseCoordinate(String text) {
        try {
            return text == null ? 0.0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Saves the map centre as the hashtag's place (set_hashtag_coor.php). */
    public final class SaveHashTagCoordinatesTask {
        public final Group_HashTag_Map_Activity activity = Group_HashTag_Map_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }
}
