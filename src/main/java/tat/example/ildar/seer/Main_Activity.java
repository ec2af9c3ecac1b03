/*
 * Runs the map screen through a few chains of calls that share the public fields below. onCreate
 * reads its settings from "mysettings", binds the views and listeners, and starts sounds, ads, the
 * status request, the timer, location updates and speech. Each location fix then moves the camera,
 * reloads markers after 1 km and checks the alarm zones. Selecting a tagged marker opens its bar.
 * Its actions post forms through post() from small request classes that carry the activity as
 * outer for their callbacks. Screens behind an interstitial are flagged and opened by
 * runPendingAction once the ad closes, or at once when there is none.
 */
package tat.example.ildar.seer;

import app.identity.UserIdProvider;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.ActivityDispatchRunnable;
import app.ui.handlers.CameraButtonClickListener;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.ChangeRunnable;
import app.ui.handlers.CommentsClickListener;
import app.ui.handlers.CommentsMarkerClickListener;
import app.ui.handlers.CommentsRankClickListener;
import app.ui.handlers.CommentsStepClickListener;
import app.ui.handlers.CreateGroupClickListener;
import app.ui.handlers.DeferredActionTask;
import app.ui.handlers.DialogClickListener;
import app.ui.handlers.FinishClickListener;
import app.ui.handlers.FragmentClickListener;
import app.ui.handlers.GoogleSignInInitRunnable;
import app.ui.handlers.GroupClickListener;
import app.ui.handlers.GroupCreateCloseClickListener;
import app.ui.handlers.GroupListClickListener;
import app.ui.handlers.LikeDialogClickListener;
import app.ui.handlers.MainActivityInitRunnable;
import app.ui.handlers.MainActivityPostRunnable;
import app.ui.handlers.MainActivityRunnable;
import app.ui.handlers.MapActionRunnable;
import app.ui.handlers.MapFragmentInitializer;
import app.ui.handlers.MapTiltClickListener;
import app.ui.handlers.MenuButtonClickListener;
import app.ui.handlers.MessageClickListener;
import app.ui.handlers.MessageDispatchRunnable;
import app.ui.handlers.MessageEmojiClickListener;
import app.ui.handlers.MessageSendClickListener;
import app.ui.handlers.ModeToggleClickListener;
import app.ui.handlers.MultiActionClickListener;
import app.ui.handlers.NavigationClickListener;
import app.ui.handlers.NavigationModeClickListener;
import app.ui.handlers.PressDpsClickListener;
import app.ui.handlers.QuestionDialogClickListener;
import app.ui.handlers.ReviewCompleteListener;
import app.ui.handlers.SettingsDialogClickListener;
import app.ui.handlers.ShareLinkClickListener;
import app.ui.handlers.SpeedDialogClickListener;
import app.ui.handlers.StartTimerTask;
import app.ui.handlers.StoragePermissionClickListener;
import app.ui.handlers.TellFriendsDialogListener;
import app.ui.handlers.ToastClickListener;
import app.ui.handlers.VideoEmojiClickListener;
import app.ui.handlers.ViewVisibilityRunnable;
import app.ui.handlers.ZoomOrTermsClickListener;
import app.validation.CueBundleValidator;
import app.validation.DivPreloadValidator;
import app.validation.RatingBundleValidator;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import tasks.ShowMessageTask;

import tat.example.ildar.seer.cities.Cities_List_Activity;
import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.menu.Menu_Activity;
import tat.example.ildar.seer.menu.Pay_Activity;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * The launcher: the map with the markers around the driver, the buttons that report, confirm and
 * share markers, and the way into the chat, the feed, the menu and the profile.
 */
public class Main_Activity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, LocationListener,
        ActivityResultCallback<ActivityResult> {

    /** Read by the helpers' class set-up only; the value is never used. */
    public static int activeCount;

    /** Asked for location updates with this code. */
    public static final int LOCATION_REQUEST_CODE = 101;
    /** An alarm zone's radius in metres (the circle DeferredActionTask draws). */
    public static final double ALARM_RADIUS = 500.0;

    /**
     * logEvent sends this same bundle with every event; nothing here puts values in it.
     */
    public final Bundle analyticsBundle = new Bundle();
    /**
     * Stays null when getInstance throws NullPointerException in onCreate; logEvent then logs
     * nothing.
     */
    public FirebaseAnalytics analytics;

    /**
     * The "mysettings" file. onCreate reads the refresh, style, filter, ad and launch settings
     * from it; sendAsync and loadUrlAsync write to it.
     */
    public SharedPreferences preferences;

    // server 1 or 2; the other one is the reserve
    public int server = 1;
    /**
     * Set in onCreate to 2 when server is 1 and to 1 otherwise; retryRequest swaps it with server.
     */
    public int reserveServer = 2;
    /**
     * The base URL that post() puts before each path; retryRequest rebuilds it whenever it swaps
     * servers.
     */
    public String currentServer;
    /**
     * Counts failed status requests; each even count moves to the other server.
     */
    public int statusRetries;

    // map
    public GoogleMap googleMap;
    /**
     * The style last loaded from a raw resource, or null in hybrid mode.
     */
    public MapStyleOptions mapStyle;
    /** 1, 2 or 3, stored under "energysaveint". */
    public int mapStyleMode = 1;
    /**
     * Given to every animateCamera call in moveCamera. It is built in onCreate before
     * startLocationUpdates, whose first fix may already move the camera.
     */
    public GoogleMap.CancelableCallback cameraCallback;
    /**
     * CameraCallback clears it when an animation ends or is cancelled.
     */
    public boolean zoomRequested;
    /**
     * False while a moveCamera animation runs. handleCameraFollow waits until CameraCallback sets
     * it again, so follow moves do not cut one another off.
     */
    public boolean cameraSettled = true;
    /**
     * When set, following keeps the map's current zoom instead of navigationZoom. FollowListener
     * and resetNavigation clear it.
     */
    public boolean zoomedManually;
    /**
     * Every marker drawn on the map. Server markers carry their pos_id as tag and are replaced on
     * each load; untagged own markers stay.
     */
    public final ArrayList<Marker> markerQueue = new ArrayList<>();
    /**
     * Read from "maptilt". Each move to the driver uses navigationTilt when this is set and 0
     * otherwise.
     */
    public boolean isMapTilted;
    /** 3 = centre once on the first fix (the start), 1 = free, 2 = follow the driver. */
    public int navigationMode = 3;
    /**
     * Set by FollowListener and cleared by resetNavigation; handleCameraFollow moves the camera
     * only while it is true.
     */
    public boolean isCameraFollowing;
    /**
     * The zoom of each move to the driver, unless zoomedManually keeps the current one.
     */
    public float navigationZoom = 16.0f;
    public float navigationTilt = 45.0f;
    /** Milliseconds between two timer ticks: 250, 500 or 1000, stored as 1, 2 or 3 under "rezhim". */
    public int mapRefreshDelay = 250;

    // location
    public LocationManager locationManager;
    /**
     * Set by the first fix. loadMarkers, showAddressDialog and the camera moves to the driver do
     * nothing before it.
     */
    public boolean isLocationReady;
    /**
     * The latest fix, overwritten by each onLocationChanged.
     */
    public double currentLatitude;
    public double currentLongitude;
    /** Where the markers were last asked for. */
    public double lastLatitude;
    public double lastLongitude;
    /**
     * True from MarkersLoadRequest.send until the reply or its failure clears it, so a second load
     * waits for the first.
     */
    public boolean markersLoading;
    /**
     * True between onPause and onResume, during which loadMarkers returns at once.
     */
    public boolean markersBlocked;

    // the selected marker
    public boolean markerMenuOpen;
    public boolean unconfirmPending;
    /**
     * The selected marker's tag as a string. It is empty until a marker is first selected, and
     * speed, share and info do nothing while it is.
     */
    public String posId = "";
    /**
     * The selected marker's snippet, which is its pos_type; confirm and unconfirm send it.
     */
    public String posType = "";
    /**
     * This and posLon hold the selected marker's position as text, sent by confirm, unconfirm and
     * the share link.
     */
    public String posLat = "";
    public String posLon = "";
    public LatLng selectedLatLng;
    /**
     * Made anew by each showSpeedDialog; SpeedDialogClickListener reads the number from it.
     */
    public EditText speedInput;
    public boolean speedRequestSent;
    /**
     * The trimmed input that sendComment posts.
     */
    public String commentText = "";
    /**
     * While true, loadMarkerInfo sends nothing, so the author is asked for once at a time.
     */
    public boolean commentsLoading;

    // the selected marker's author
    public String profileTargetId = "";
    /**
     * Sent as "messageid" by openGroupRepost.
     */
    public String repostMessageId;
    public String selectedMessageId;
    /**
     * When null or empty, openGroupRepost does nothing.
     */
    public String groupId;
    public String selectedGroupId;

    // alarm zones
    public final ArrayList<LatLng> alarmPoints = new ArrayList<>();
    /**
     * Indexes into alarmPoints of the zones the driver is inside. An index stays until the driver
     * leaves, so each entry warns once.
     */
    public final HashSet<Integer> alarmsEntered = new HashSet<>();
    /** The circles drawn for alarmPoints (DeferredActionTask kind 0). */
    public final ArrayList<Circle> alarmCircles = new ArrayList<>();

    /**
     * Starts as the app's name.
     */
    public String shareLink = "";
    public Toast currentToast;
    /**
     * checkAlarms does not use it; onTimerTick dispatches it on every tick while it stays
     * non-empty.
     */
    public String pendingMessage = "";

    // which marker types are shown
    public boolean showCameraMarkers = true;
    /**
     * This flag and its neighbours come from their "show..." keys in onCreate, default true. Each
     * answers one row of isMarkerTypeShown.
     */
    public boolean showDpsMarkers = true;
    public boolean showAccidentMarkers = true;
    public boolean showRoadWorkMarkers = true;
    public boolean showTrafficJamMarkers = true;
    public boolean showHazardMarkers = true;
    public boolean showChatMarkers = true;
    public boolean showSpeedBumpMarkers = true;
    /**
     * Covers every pos_type without a constant below.
     */
    public boolean showOtherMarkers = true;

    // ads
    public AdRequest adRequest;
    /**
     * May be null; each use here checks it first.
     */
    public AdView bannerView;
    /**
     * Set to null when shown or when ads stop, so one loaded ad is shown at most once.
     */
    public InterstitialAd interstitialAd;
    /** An interstitial is loaded and waits to be shown before the next menu, chat, profile or medal. */
    public boolean dialogBeforeActionEnabled;
    /**
     * Set when showDialogThen actually shows an interstitial.
     */
    public boolean dialogAlreadyShown;
    /**
     * This flag and the next three are set by callers before showDialogThen. runPendingAction
     * clears each one as its screen opens.
     */
    public boolean openMenuAfterDialog;
    public boolean openChatAfterDialog;
    public boolean profilePending;
    public boolean medalPurchaseRequested;
    /**
     * Read from "paystatus". When set, onCreate loads no ads and showDialogThen shows none.
     */
    public boolean isPaid;
    /**
     * Passed to the menu screen as "eea_user".
     */
    public int eeaUser;

    public GoogleSignInAccount signInAccount;
    /**
     * showRateDialog launches the store review only when this is set and reviewInfo is not null.
     */
    public boolean isReviewReady;
    public ReviewInfo reviewInfo;
    /**
     * When set, onResume restarts the speech engine and clears it.
     */
    public boolean ttsInstallRequested;

    // sounds
    public SoundPool soundPool;
    /**
     * The id soundPool.load returned in onCreate.
     */
    public int clickSoundId;
    /**
     * True only when the click sound loaded with status 0.
     */
    public boolean soundLoaded;
    /**
     * Stays null when MediaPlayer.create fails; playSoundOnce then does nothing.
     */
    public MediaPlayer mediaPlayer;

    // views
    public View backButton;
    public View cancelButton;
    public View alertButton;
    public View feedButton;
    public View medalButton;
    public View menuButton;
    public View profileButton;
    public View chatButton;
    public View locationButton;
    public View speedSignButton;
    public View chatNoticeView;
    public View loadingView;
    public View shareProgress;
    public View noAccessView;
    public View blockedView;
    public View markerBar;
    public View authorCard;
    public View openGroupButton;
    public TextView userCountView;
    public TextView authorNameView;
    public TextView authorCountsView;
    public TextView authorHashtagView;
    public TextView authorGroupView;
    public TextView commentsView;
    public EditText commentInput;

    /**
     * Set by initPushMessaging once the server status is in.
     */
    public boolean chatAvailable;
    public boolean questionDialogShown;
    public boolean isPictureLoading;
    public boolean isPictureProcessing;

    // marker types (pos_type); the filter's ninth row ("other") takes any type not listed
    public static final int TYPE_CAMERA = 30;
    /**
     * Filtered by the showDpsMarkers row.
     */
    public static final int TYPE_PATROL = 40;
    public static final int TYPE_CHAT = 41;
    public static final int TYPE_ACCIDENT = 50;
    public static final int TYPE_ROAD_WORK = 60;
    public static final int TYPE_TRAFFIC_JAM = 70;
    public static final int TYPE_HAZARD = 80;
    public static final int TYPE_SPEED_BUMP = 90;

    // the add dialog's buttons 6..10: the marker type each one reports
    public int userChoice6 = TYPE_ACCIDENT;
    public int userChoice7 = TYPE_ROAD_WORK;
    public int userChoice8 = TYPE_TRAFFIC_JAM;
    public int userChoice9 = TYPE_HAZARD;
    public int userChoice10 = TYPE_SPEED_BUMP;
    /** Where the add dialog's marker goes: the driver (add button) or a long-pressed point ("more"). */
    public LatLng choicePoint;
    /**
     * Kept so showUserChoiceDialog can dismiss the add dialog before opening the confirm dialog.
     */
    public AlertDialog choiceDialog;
    /** The last marker list (ShowMessageTask), drawn again once the map is ready. */
    public String lastMarkersBody;

    // spoken warnings
    public TextToSpeech textToSpeech;
    /**
     * True only after onInit found the engine up and the phone's language usable; speak checks it.
     */
    public boolean ttsReady;
    /**
     * Limits the voice offer to one per engine start; onResume resets it after the store page.
     */
    public boolean ttsOffered;

    // server status and timer
    public boolean statusCleared;
    public boolean statusFlagged;
    public long timerStartMillis;
    public int timerCount;
    public boolean timerStarted;
    /**
     * Bound to the main looper, so MapFragmentInitializer and the delayed status retries run on
     * the UI thread. onDestroy empties it.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered in onCreate with this activity as its callback, so Pay_Activity's result reaches
     * onActivityResult.
     */
    public ActivityResultLauncher<Intent> payLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // the screen stays on while the map is open
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // If getInstance throws NullPointerException, analytics stays null and logEvent skips
        // events.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (NullPointerException ignored) {}
        // Runs after analytics is set, so this first event can be logged.
        logEvent("open_main_activity");

        // settings
        preferences = getSharedPreferences("mysettings", 0);
        // Example: an intent with server 2 gives reserveServer 1 and the server_url_2 address.
        // With no extra the server is 1 and the reserve 2.
        server = getIntent().getIntExtra("server", 1);
        reserveServer = server == 1 ? 2 : 1;
        currentServer = serverUrl(server);
        shareLink = getResources().getString(R.string.app_name);
        // "rezhim" 1, 2 and 3 are the delays 250, 500 and 1000 (ModeToggleClickListener)
        final int refreshMode = preferences.getInt("rezhim", 1);
        // Example: a stored 2 gives 500 ms and 3 gives 1000 ms; 1 or any other value gives 250 ms.
        mapRefreshDelay = refreshMode == 2 ? 500 : refreshMode == 3 ? 1000 : 250;
        // Values other than 2 or 3 are turned into 1 by onMapReady.
        mapStyleMode = preferences.getInt("energysaveint", 1);
        isMapTilted = preferences.getBoolean("maptilt", false);
        // A stored 1 shows the blocked view and keeps ads from loading.
        statusFlagged = preferences.getInt("adsfrod", 0) == 1;
        isPaid = preferences.getInt("paystatus", 0) == 1;
        showCameraMarkers = preferences.getBoolean("showcamera", true);
        showDpsMarkers = preferences.getBoolean("showdps", true);
        showAccidentMarkers = preferences.getBoolean("showaccident", true);
        showRoadWorkMarkers = preferences.getBoolean("showroadwork", true);
        showTrafficJamMarkers = preferences.getBoolean("showtrafficjam", true);
        showHazardMarkers = preferences.getBoolean("showhazard", true);
        showChatMarkers = preferences.getBoolean("showchat", true);
        showSpeedBumpMarkers = preferences.getBoolean("showspeedbump", true);
        showOtherMarkers = preferences.getBoolean("showother", true);
        // Reads the points only. Their circles need the map and are drawn in onMapReady.
        readAlarms();

        // views
        backButton = findViewById(R.id.main_back_button);
        cancelButton = findViewById(R.id.main_cancel_button);
        alertButton = findViewById(R.id.main_alert_button);
        feedButton = findViewById(R.id.main_feed_button);
        medalButton = findViewById(R.id.main_medal_button);
        menuButton = findViewById(R.id.main_menu_button);
        profileButton = findViewById(R.id.main_profile_button);
        chatButton = findViewById(R.id.main_chat_button);
        locationButton = findViewById(R.id.main_location_button);
        speedSignButton = findViewById(R.id.main_speed_sign_button);
        chatNoticeView = findViewById(R.id.main_chat_notice);
        loadingView = findViewById(R.id.main_loading);
        shareProgress = findViewById(R.id.main_share_progress);
        noAccessView = findViewById(R.id.main_no_access_view);
        blockedView = findViewById(R.id.main_blocked_view);
        markerBar = findViewById(R.id.main_marker_bar);
        authorCard = findViewById(R.id.main_author_card);
        openGroupButton = findViewById(R.id.main_open_group_button);
        userCountView = (TextView) findViewById(R.id.main_user_count);
        authorNameView = (TextView) findViewById(R.id.main_author_name);
        authorCountsView = (TextView) findViewById(R.id.main_author_counts);
        authorHashtagView = (TextView) findViewById(R.id.main_author_hashtag);
        authorGroupView = (TextView) findViewById(R.id.main_author_group);
        commentsView = (TextView) findViewById(R.id.main_comments_text);
        commentInput = (EditText) findViewById(R.id.main_comment_input);

        // The speed-sign icon matches the delay just read.
        speedSignButton.setBackgroundResource(mapRefreshDelay == 500 ? R.drawable.speed_mode_500
                : mapRefreshDelay == 1000 ? R.drawable.speed_mode_1000 : R.drawable.speed_mode_250);
        blockedView.setVisibility(statusFlagged ? View.VISIBLE : View.GONE);

        // map buttons
        findViewById(R.id.main_zoom_in_button).setOnClickListener(new MultiActionClickListener(0, this));
        findViewById(R.id.main_zoom_out_button).setOnClickListener(new ZoomOrTermsClickListener(this, 0));
        findViewById(R.id.main_tilt_button).setOnClickListener(new MapTiltClickListener(this));
        findViewById(R.id.main_style_button).setOnClickListener(new CreateGroupClickListener(this, 0));
        // FollowListener switches to following and moves the camera at once.
        locationButton.setOnClickListener(new FollowListener());
        speedSignButton.setOnClickListener(new ModeToggleClickListener(this));
        alertButton.setOnClickListener(new NavigationModeClickListener(this, 0));
        findViewById(R.id.main_camera_button).setOnClickListener(new CameraButtonClickListener(this));
        findViewById(R.id.main_dps_button).setOnClickListener(new PressDpsClickListener(this));
        findViewById(R.id.main_add_button).setOnClickListener(new ActivityClickListener(0, this));
        findViewById(R.id.main_help_button).setOnClickListener(new QuestionDialogClickListener(0, this));
        findViewById(R.id.main_filter_button).setOnClickListener(new SettingsDialogClickListener(this));

        // bottom bar
        feedButton.setOnClickListener(new MessageClickListener(0, this));
        medalButton.setOnClickListener(new GroupListClickListener(this, 0));
        menuButton.setOnClickListener(new MenuButtonClickListener(this));
        profileButton.setOnClickListener(new NavigationClickListener(this, 0));
        chatButton.setOnClickListener(new ShareLinkClickListener(this, 0));
        // One instance serves back and cancel, since both simply let the marker go.
        final CloseMarkerListener closeMarkerListener = new CloseMarkerListener();
        backButton.setOnClickListener(closeMarkerListener);
        cancelButton.setOnClickListener(closeMarkerListener);
        noAccessView.setOnClickListener(new StoragePermissionClickListener(0, this));
        blockedView.setOnClickListener(new ToastClickListener(0, this));

        // the selected marker's bar
        findViewById(R.id.main_confirm_button).setOnClickListener(new FragmentClickListener(this, 0));
        findViewById(R.id.main_unconfirm_button).setOnClickListener(new DialogClickListener(this, 0));
        findViewById(R.id.main_info_button).setOnClickListener(new GroupClickListener(0, this));
        findViewById(R.id.main_speed_button).setOnClickListener(new SpeedButtonListener());
        findViewById(R.id.main_share_button).setOnClickListener(new VideoEmojiClickListener(this, 0));
        findViewById(R.id.main_comment_send_button).setOnClickListener(new CommentSendListener());
        findViewById(R.id.main_author_profile_button).setOnClickListener(new MessageSendClickListener(this, 0));
        authorNameView.setOnClickListener(new FinishClickListener(this, 0));
        openGroupButton.setOnClickListener(new MessageEmojiClickListener(this, 0));

        // Created before startLocationUpdates, whose first known fix calls moveCamera with it.
        cameraCallback = new CameraCallback();

        // button sound
        soundPool = new SoundPool.Builder().build();
        // Set before load, so the click sound's completion is not missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadedListener());
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        try {
            // create returns null when the sound cannot be prepared, and later uses check for
            // that.
            mediaPlayer = MediaPlayer.create(this, R.raw.button_click);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // the map fragment is looked up once the layout is attached
        timerHandler.post(new MapFragmentInitializer(this));

        // banner and interstitial, unless the app is paid for or the user is flagged ("adsfrod")
        if (!isPaid && !statusFlagged) {
            new Thread(new MainActivityRunnable(this, 1)).start();
            new Thread(new MainActivityPostRunnable(this, 1)).start();
        }

        // the store's in-app review
        try {
            // The review info request's answer goes to ReviewCompleteListener. A RuntimeException
            // here only skips the store review.
            final ReviewManager reviewManager = ReviewManagerFactory.create(this);
            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // A launcher must be registered before the activity starts, which is why this happens in
        // onCreate.
        payLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

        // server status; the timer runs without it too (ServerStatusCallback starts it if not)
        ServerStatusRequest.send(new ServerStatusRequest());
        // Already on the UI thread, so StartTimerTask runs at once, without waiting for the status
        // reply.
        runOnUiThread(new StartTimerTask(this, 0));

        // Comes after the views and cameraCallback exist, because a last known fix is handled
        // straight away.
        startLocationUpdates();
        startSpeech();

        // help at the first start, later the rate and tell-friends requests
        final int launchCount = preferences.getInt("launchcount", 0) + 1;
        // Counted on each start. Example: starts 5 and 10 ask for a rating and starts 7 and 14 ask
        // to tell friends. Start 35 asks only for a rating, because the check for 5 comes first.
        preferences.edit().putInt("launchcount", launchCount).apply();
        // While "helpshown" is false, the help dialog opens on each start and neither request is
        // made.
        if (!preferences.getBoolean("helpshown", false)) {
            new QuestionDialogClickListener(0, this).onClick(findViewById(R.id.main_help_button));
        } else if (launchCount % 5 == 0 && !preferences.getBoolean("likeappsuccessful", false)) {
            showRateDialog();
        } else if (launchCount % 7 == 0 && !preferences.getBoolean("tellfriends", false)) {
            showTellFriendsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new GoogleSignInInitRunnable(this).run();
        // Back from the store page that installs a voice: the speech engine starts again.
        if (ttsInstallRequested) {
            ttsInstallRequested = false;
            // Allows the voice offer again in case the new engine still lacks a voice.
            ttsOffered = false;
            if (textToSpeech != null) {
                // The old engine is shut down before startSpeech builds a new one.
                textToSpeech.shutdown();
            }
            startSpeech();
        }
        // Cleared before loadMarkers, which would otherwise return at once.
        markersBlocked = false;
        // Back on screen, the markers are refreshed if a fix exists.
        if (isLocationReady) {
            loadMarkers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No markers are loaded while the screen is hidden
        markersBlocked = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued status retry and any other posted work, so none of it runs on a destroyed
        // screen. timerStarted is also reset.
        timerHandler.removeCallbacksAndMessages(null);
        timerStarted = false;
        if (locationManager != null) {
            // Stops fixes to this listener.
            locationManager.removeUpdates(this);
        }
        if (soundPool != null) {
            soundPool.release();
            // Set to null so playSoundIfEnabled stops playing.
            soundPool = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (bannerView != null) {
            // Releases the banner's ad view.
            bannerView.destroy();
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the selected marker first, then the screen.
        if (markerMenuOpen) {
            markerMenuOpen = false;
            setBottomButtonsVisible(false, true);
            return;
        }
        super.onBackPressed();
    }

    // ------------------------------------------------------------------ map

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first, since the style, circles and markers below all need it.
        googleMap = map;
        map.setOnMapLongClickListener(this);
        map.setOnMarkerClickListener(this);
        // the stored style: 1 dark, 2 light, 3 hybrid
        if (mapStyleMode == 3) {
            applyHybridMapType();
        } else if (mapStyleMode == 2) {
            applyLightMapStyle();
        } else {
            // Any other stored value falls back to dark and is kept as 1.
            mapStyleMode = 1;
            applyDarkMapStyle();
        }
        // Zones read in onCreate get their circles now that a map exists.
        for (LatLng alarm : alarmPoints) {
            new DeferredActionTask(this, 0, alarm).run();
        }
        // Markers that arrived before the map are drawn from the kept reply.
        if (lastMarkersBody != null) {
            ShowMessageTask.showMarkers(this, lastMarkersBody);
        }
        // If a fix came before the map, the camera centres on the driver now.
        if (isLocationReady) {
            moveCamera(new LatLng(currentLatitude, currentLongitude), 0.0f, navigationZoom, isMapTilted ? navigationTilt : 0.0f);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // The distance check runs off the UI thread; the runnable posts the dialog back.
        new Thread(new MessageDispatchRunnable(this, 0, latLng)).start();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        playSoundIfEnabled();
        selectMarker(marker);
        // Returning true consumes the tap, so the map neither opens an info window nor centres the
        // marker.
        return true;
    }

    public final void selectMarker(Marker marker) {
        // Own markers (CoordinateMarkerAddClickListener) carry no tag and offer no actions.
        if (marker.getTag() == null) {
            return;
        }
        // The tag is the marker's pos_id and the snippet its type, as ShowMessageTask sets them.
        posId = String.valueOf(marker.getTag());
        posType = marker.getSnippet() != null ? marker.getSnippet() : "";
        selectedLatLng = marker.getPosition();
        posLat = String.valueOf(selectedLatLng.latitude);
        posLon = String.valueOf(selectedLatLng.longitude);
        // Lets Back close the marker before the screen.
        markerMenuOpen = true;
        // The old marker's comments are cleared before the new ones arrive.
        commentsView.setText("");
        setBottomButtonsVisible(true, false);
        CommentLoadRequest.send(new CommentLoadRequest(), posId);
    }

    public final void moveCamera(LatLng latLng, float bearing, float zoom, float tilt) {
        // Before onMapReady there is no map to move.
        if (googleMap == null) {
            return;
        }
        // CameraCallback sets it back when the animation ends or is cancelled.
        cameraSettled = false;
        // CameraPosition takes zoom, tilt and bearing in that order, unlike this method's
        // parameters.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, tilt, bearing)), cameraCallback);
    }

    /**
     * Called after every map button: while following, the camera goes back to the driver at the
     * zoom the user chose and the tilt the tilt button chose.
     */
    public final void handleCameraFollow() {
        // Example: while the previous follow move still animates, cameraSettled is false and this
        // call is skipped.
        if (googleMap == null || !isLocationReady || !isCameraFollowing || !cameraSettled) {
            return;
        }
        // A manual zoom is kept; otherwise the driving zoom of 16 is used.
        final float zoom = zoomedManually ? googleMap.getCameraPosition().zoom : navigationZoom;
        // Bearing 0 keeps north up while following.
        moveCamera(new LatLng(currentLatitude, currentLongitude), 0.0f, zoom, isMapTilted ? navigationTilt : 0.0f);
    }

    /** "Me": the camera goes back to the driver at the driving zoom and follows from now on. */
    public final class FollowListener implements View.OnClickListener {
        /**
         * Built once with the listener and reused on each tap.
         */
        private final View.OnClickListener followMessage = new GroupCreateCloseClickListener(Main_Activity.this, 0);

        @Override
        public void onClick(View view) {
            // Mode 2 is follow, the mode handleCameraFollow serves.
            navigationMode = 2;
            isCameraFollowing = true;
            zoomedManually = false;
            alertButton.setBackgroundResource(R.drawable.navigation_follow);
            // the message waits for the next timer tick; the camera moves at once
            followMessage.onClick(view);
        }
    }

    /** Back to the start mode: no following, the camera centred once on the driver. */
    public final void resetNavigation() {
        navigationMode = 3;
        isCameraFollowing = false;
        zoomedManually = false;
        alertButton.setBackgroundResource(R.drawable.navigation_free);
        // Without a fix the camera stays where it is.
        if (isLocationReady) {
            moveCamera(new LatLng(currentLatitude, currentLongitude), 0.0f, navigationZoom, isMapTilted ? navigationTilt : 0.0f);
        }
    }

    public final void applyDarkMapStyle() {
        mapStyle = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_dark);
        runOnUiThread(new MainActivityInitRunnable(this, 1));
    }

    public final void applyLightMapStyle() {
        mapStyle = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_light);
        runOnUiThread(new MainActivityInitRunnable(this, 1));
    }

    /** Mode 3: the satellite picture with roads (hybrid), which takes no style. */
    public final void applyHybridMapType() {
        mapStyle = null;
        // googleMap must already be set, as it is when onMapReady calls this.
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        runOnUiThread(new MainActivityInitRunnable(this, 1));
    }

    /** Tilts the map (the 3D button on). */
    public final void setSpeedLimitActive() {
        isMapTilted = true;
        // navigationTilt is 45 degrees.
        tiltCamera(navigationTilt);
    }

    /** Flattens the map (the 3D button off). */
    public final void resetLayoutRules() {
        isMapTilted = false;
        tiltCamera(0.0f);
    }

    private void tiltCamera(float tilt) {
        if (googleMap == null) {
            return;
        }
        final CameraPosition camera = googleMap.getCameraPosition();
        // The target, bearing and zoom are kept; only the tilt changes.
        moveCamera(camera.target, camera.bearing, camera.zoom, tilt);
    }

    /** The camera's animation callback: a zoom or move has ended. */
    public final class CameraCallback implements GoogleMap.CancelableCallback {
        @Override
        public void onFinish() {
            // Both end and cancel settle the camera. A cancelled move that left cameraSettled
            // false would stop following for good.
            zoomRequested = false;
            cameraSettled = true;
        }

        @Override
        public void onCancel() {
            // A move interrupted by another animation or a gesture lands here.
            zoomRequested = false;
            cameraSettled = true;
        }
    }

    // ------------------------------------------------------------------ location

    public final void startLocationUpdates() {
        // Permission is asked for only when neither fine nor coarse access is held. The answer
        // comes to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            return;
        }
        // With access granted, the no-access notice goes.
        noAccessView.setVisibility(View.GONE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS and network both report. A missing provider throws and is skipped, and the other is
        // still tried.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // At most one update a second, whatever the distance moved.
                locationManager.requestLocationUpdates(provider, 1000L, 0.0f, this);
                final Location known = locationManager.getLastKnownLocation(provider);
                // A known fix is used only before the first real one, so the camera and markers
                // need not wait for a new fix.
                if (known != null && !isLocationReady) {
                    onLocationChanged(known);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled here.
        if (requestCode != LOCATION_REQUEST_CODE) {
            return;
        }
        // One granted permission, fine or coarse, is enough to start updates.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
                return;
            }
        }
        // Without location access the map works, but no markers are loaded
        noAccessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        // Read before isLocationReady is set, so the first fix can be told apart.
        final boolean firstFix = !isLocationReady;
        isLocationReady = true;
        if (firstFix) {
            // The loading view goes on the first fix.
            loadingView.setVisibility(View.GONE);
            moveCamera(new LatLng(currentLatitude, currentLongitude), 0.0f, navigationZoom, isMapTilted ? navigationTilt : 0.0f);
        }
        // Markers are asked for again once the driver is 1 km from where they were last asked for.
        if (firstFix || distanceMeters(lastLatitude, lastLongitude, currentLatitude, currentLongitude) > 1000.0) {
            // Example: lastLatitude 55.00 and current 55.01 at the same longitude are about 1112 m
            // apart, so markers are asked for. The first fix always asks, because lastLatitude
            // starts at 0.
            loadMarkers();
        }
        // Alarms are checked on each fix, then the camera follows if following is on.
        checkAlarms();
        handleCameraFollow();
    }

    public final void loadMarkers() {
        // Skipped while a load runs, while the screen is hidden, or before a fix.
        if (markersLoading || markersBlocked || !isLocationReady) {
            return;
        }
        // The point asked for is kept for the 1 km check in onLocationChanged.
        lastLatitude = currentLatitude;
        lastLongitude = currentLongitude;
        MarkersLoadRequest.send(new MarkersLoadRequest(), lastLatitude, lastLongitude);
    }

    // ------------------------------------------------------------------ alarm zones

    public final void addAlarm(LatLng point) {
        alarmPoints.add(point);
        // Saved at once, so the zone survives a restart.
        saveAlarms();
        // runOnUiThread draws the circle on the UI thread whichever thread calls this.
        runOnUiThread(new DeferredActionTask(this, 0, point));
        showMessage(getResources().getString(R.string.main_alarm_set));
    }

    /** Removes every alarm zone and its circle; the markers stay. */
    public final void removeAlarms() {
        alarmPoints.clear();
        // Cleared too, or its indexes would stand for zones added later.
        alarmsEntered.clear();
        saveAlarms();
        for (Circle circle : alarmCircles) {
            circle.remove();
        }
        alarmCircles.clear();
        showMessage(getResources().getString(R.string.main_alarm_removed));
    }

    /** Warns once each time the driver enters an alarm zone. */
    public final void checkAlarms() {
        for (int i = 0; i < alarmPoints.size(); i++) {
            final LatLng alarm = alarmPoints.get(i);
            final double distance = distanceMeters(currentLatitude, currentLongitude, alarm.latitude, alarm.longitude);
            // Example: a zone 400 m away warns on the first fix inside, because add returns true.
            // At 450 m add returns false and nothing repeats. Past 500 m the index is removed, so
            // coming back warns again.
            if (distance <= ALARM_RADIUS) {
                if (alarmsEntered.add(i)) {
                    showMessage(getResources().getString(R.string.main_alarm_zone));
                    speak(getResources().getString(R.string.main_alarm_zone));
                    playSoundOnce();
                }
            } else {
                alarmsEntered.remove(i);
            }
        }
    }

    /** Stored under "alarms" as "lat,lon;lat,lon". */
    public final void saveAlarms() {
        final StringBuilder sb = new StringBuilder();
        for (LatLng alarm : alarmPoints) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            // Example: two zones give "55.7,49.1;55.8,49.2", and no zones store "".
            sb.append(alarm.latitude).append(',').append(alarm.longitude);
        }
        preferences.edit().putString("alarms", sb.toString()).apply();
    }

    public final void readAlarms() {
        // Cleared first, so a second read does not duplicate points.
        alarmPoints.clear();
        final String stored = preferences.getString("alarms", "");
        if (stored.isEmpty()) {
            return;
        }
        for (String point : stored.split(";")) {
            final String[] parts = point.split(",");
            try {
                // A malformed entry is skipped while the others still load.
                alarmPoints.add(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public final void copyCoordinates(LatLng point) {
        // Latitude and longitude separated by one space, e.g. "55.7 49.1".
        final String text = point.latitude + " " + point.longitude;
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.main_coordinates_label), text));
        showMessage(getResources().getString(R.string.main_coordinates_copied));
    }

    // ------------------------------------------------------------------ timer

    /** One tick: the queued message is shown and the camera follows the driver. */
    public final void onTimerTick() {
        timerCount++;
        if (pendingMessage != null && !pendingMessage.isEmpty()) {
            // The pending text is dispatched on every tick for as long as it stays non-empty.
            runOnUiThread(new MessageDispatchRunnable(this, 1, pendingMessage));
        }
        // Each tick also lets the camera catch up with the driver.
        handleCameraFollow();
    }

    // ------------------------------------------------------------------ sound, messages, settings

    public final void playSoundIfEnabled() {
        // Silent until the click sound has loaded, and after onDestroy released the pool.
        if (soundLoaded && soundPool != null) {
            runOnUiThread(new ChangeRunnable(0, this));
        }
    }

    /** The longer sound that goes with the long-press dialog and the alarm zones. */
    public final void playSoundOnce() {
        if (mediaPlayer != null) {
            runOnUiThread(new ViewVisibilityRunnable(this, 0));
        }
    }

    public final class SoundLoadedListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            // Status 0 means the sample loaded; anything else keeps the click sound off.
            soundLoaded = status == 0;
        }
    }

    public final void logEvent(String name) {
        if (analytics != null) {
            analytics.logEvent(name, analyticsBundle);
        }
    }

    /** May be called from any thread: the toast is shown on the UI thread. */
    public final void showMessage(String message) {
        runOnUiThread(new MapActionRunnable(this, 1, message));
    }

    /** Stores an int setting; apply() writes it off the UI thread. */
    public final void sendAsync(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Stores a flag; apply() writes it off the UI thread. */
    public final void loadUrlAsync(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** The version code the status request sends (the server asks older apps to update). */
    public final long appVersion() {
        try {
            return PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found.
            return 0;
        }
    }

    /** Posts user_id and the other fields (name, value, ...) as a form to path on the current server. */
    public final void post(OkHttpClient client, String path, Callback callback, String... fields) {
        final MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // user_id is always the first part.
        form.addFormDataPart("user_id", getAppUserId());
        // Example: the fields ("pos_id", "12", "text_comment", "hi") add two parts after user_id.
        // A lone trailing name is dropped, and a null value is sent as "".
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        // enqueue returns at once. OkHttp calls the callback on its own thread, not the UI thread.
        client.newCall(new Request.Builder().url(currentServer + path).post(form.build()).build()).enqueue(callback);
    }

    public final String serverUrl(int serverNumber) {
        // Any number but 2 gives the first server's address.
        return getResources().getString(serverNumber == 2 ? R.string.server_url_2 : R.string.server_url_1);
    }

    // ------------------------------------------------------------------ navigation

    /**
     * The loaded interstitial is shown first, and the pending action (menu, chat, profile or
     * medal, flagged by the caller) runs once it is closed. Without an ad it runs at once.
     */
    public final void showDialogThen(String tag) {
        // Example: the tag "menu" logs "show_dialog_menu".
        logEvent("show_dialog_" + tag);
        final InterstitialAd ad = interstitialAd;
        // The ad shows only when one is loaded, the screen is alive and ads are allowed.
        if (ad != null && !isFinishing() && !isPaid && !statusFlagged) {
            // Cleared before show, so the same ad cannot be shown twice.
            interstitialAd = null;
            dialogAlreadyShown = true;
            // Set before show, so both closing and a failed show run the flagged action.
            ad.setFullScreenContentCallback(new AdDismissCallback());
            ad.show(this);
        } else {
            runPendingAction();
        }
    }

    public final void runPendingAction() {
        // Each flag is cleared before its screen opens, so a repeated call opens nothing twice.
        // Several set flags open in the order menu, chat, profile, medal.
        if (openMenuAfterDialog) {
            openMenuAfterDialog = false;
            openMenu();
        }
        if (openChatAfterDialog) {
            openChatAfterDialog = false;
            openCitiesList();
        }
        if (profilePending) {
            profilePending = false;
            openMyProfile();
        }
        if (medalPurchaseRequested) {
            medalPurchaseRequested = false;
            openMedalPayment();
        }
    }

    /** The interstitial's screen callback: its end lets the pending action run. */
    public final class AdDismissCallback extends FullScreenContentCallback {
        @Override
        public void onAdDismissedFullScreenContent() {
            runPendingAction();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show still runs the action, so the tap is not lost.
            runPendingAction();
        }
    }

    public final void openMenu() {
        logEvent("open_menu_activity");
        final Intent intent = new Intent(this, Menu_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("eea_user", eeaUser);
        startActivity(intent);
    }

    public final void openCitiesList() {
        // Uses the latest fix, which is 0, 0 before any fix arrives.
        openCitiesList(currentLatitude, currentLongitude);
    }

    /** The city chat around a point; lat and lon go as strings, as the city screens pass them on. */
    public final void openCitiesList(double latitude, double longitude) {
        final Intent intent = new Intent(this, Cities_List_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("rezervserver", reserveServer);
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon", String.valueOf(longitude));
        intent.putExtra("paystatus", isPaid ? 1 : 0);
        startActivity(intent);
    }

    public final void openFeed() {
        logEvent("open_feed_activity");
        final Intent intent = new Intent(this, Feed_Posts_List_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("rezervserver", reserveServer);
        intent.putExtra("lat", String.valueOf(currentLatitude));
        intent.putExtra("lon", String.valueOf(currentLongitude));
        startActivity(intent);
    }

    public final void openMyProfile() {
        logEvent("open_profile_activity");
        final Intent intent = new Intent(this, My_Profile_Activity.class);
        intent.putExtra("server", server);
        startActivity(intent);
    }

    public final void openMedalPayment() {
        logEvent("open_pay_activity");
        // Goes through payLauncher, so the result reaches onActivityResult.
        payLauncher.launch(new Intent(this, Pay_Activity.class));
    }

    /** Pay_Activity's answer: RESULT_OK with "payStat" 1 ends the ads. */
    @Override
    public void onActivityResult(ActivityResult result) {
        // Any other result code, missing data, or "payStat" other than 1 changes nothing.
        if (result.getResultCode() == RESULT_OK && result.getData() != null
                && result.getData().getIntExtra("payStat", 0) == 1) {
            isPaid = true;
            // Stored so the next start loads no ads.
            sendAsync(1, "paystatus");
            stopAds();
        }
    }

    /** No more ads on this screen: the banner goes and no interstitial comes before an action. */
    public final void stopAds() {
        interstitialAd = null;
        dialogBeforeActionEnabled = false;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /** The group post linked to the selected marker's hashtag. */
    public final void openGroupRepost() {
        // Without a group id there is nothing to open.
        if (groupId == null || groupId.isEmpty()) {
            return;
        }
        final Intent intent = new Intent(this, Group_Messages_List_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("groupid", groupId);
        intent.putExtra("messageid", repostMessageId);
        intent.putExtra("lat", String.valueOf(currentLatitude));
        intent.putExtra("lon", String.valueOf(currentLongitude));
        startActivity(intent);
    }

    /** The user's own id opens My_Profile_Activity; any other id Other_Profile_Activity. */
    public final void openProfile(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        // The user's own id goes to the own-profile screen.
        if (userId.equals(getAppUserId())) {
            openMyProfile();
        } else {
            final Intent intent = new Intent(this, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", server);
            startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ marker actions

    /**
     * Shows or hides the selected marker's bar (with its comments) and the author card; when
     * restore is set the main buttons come back.
     */
    public final void setBottomButtonsVisible(boolean visible, boolean restore) {
        // Example: selectMarker passes (true, false), so the bar, back and cancel show and the
        // main buttons hide. Back passes (false, true), so the bar, author card, back and cancel
        // hide and ViewVisibilityRunnable kind 1 is posted.
        markerBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // The author card is hidden with the bar, but this method never shows it.
            authorCard.setVisibility(View.GONE);
        }
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // the bar takes the main buttons' place; ViewVisibilityRunnable brings them back
            for (View button : new View[] {alertButton, feedButton, medalButton, menuButton, profileButton, chatButton, locationButton}) {
                button.setVisibility(View.GONE);
            }
        }
        if (restore) {
            runOnUiThread(new ViewVisibilityRunnable(this, 1));
        }
    }

    /** Back and cancel while a marker is selected: the marker is let go. */
    public final class CloseMarkerListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            playSoundIfEnabled();
            // Cleared so Back closes the screen again.
            markerMenuOpen = false;
            setBottomButtonsVisible(false, true);
        }
    }

    public final void showSpeedDialog() {
        // Needs a selected marker.
        if (posId.isEmpty()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Made anew for each dialog; SpeedDialogClickListener reads this field.
        speedInput = new EditText(this);
        // Only digits: SpeedDialogClickListener parses the text as an int.
        speedInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // two digits answer every allowed speed (15 to 90), and parseInt never overflows
        speedInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        speedInput.setHint(R.string.main_speed_hint);
        builder.setTitle(R.string.main_speed_title);
        builder.setView(speedInput);
        builder.setPositiveButton(R.string.ok, new SpeedDialogClickListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        // Not shown over a finishing screen.
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    public final class SpeedButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            playSoundIfEnabled();
            showSpeedDialog();
        }
    }

    /** Shares the selected marker: a short link first, then the share chooser. */
    public final void shareMarker() {
        if (posId.isEmpty()) {
            return;
        }
        logEvent("press_share_marker");
        // Shown while the short link is being made.
        shareProgress.setVisibility(View.VISIBLE);
        // The long link is built from posId, posLat and posLon.
        ShortLinkRequest.send(new ShortLinkRequest());
    }

    public final void sendComment() {
        commentText = commentInput.getText().toString().trim();
        // Input of whitespace only counts as empty.
        if (commentText.isEmpty()) {
            showMessage(getResources().getString(R.string.message_empty_error));
            return;
        }
        // Posts pos_id and text_comment for the selected marker.
        MarkersCallback.send(new MarkersCallback(), posId, commentText);
    }

    public final class CommentSendListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            playSoundIfEnabled();
            sendComment();
        }
    }

    /** Asks who set the selected marker; UserProfileCallback fills the author card. */
    public final void loadMarkerInfo() {
        // Needs a selected marker and no request in flight.
        if (posId.isEmpty() || commentsLoading) {
            return;
        }
        // Set before sending, so a quick second tap does nothing.
        commentsLoading = true;
        MarkerInfoRequest.send(new MarkerInfoRequest(), posId);
    }

    /**
     * A new marker of that type at the point (the driver's position from the camera and patrol
     * buttons, a chosen point otherwise); RetryCallback reloads the markers once the server has it.
     */
    public final void sendMarkerRequest(double latitude, double longitude, int type, boolean atPoint) {
        logEvent(atPoint ? "send_marker_at_point" : "send_marker");
        final MarkerChangeRequest request = new MarkerChangeRequest();
        // Example: type 50 at 55.7, 49.1 posts pos_type=50, pos_lat=55.7 and pos_lon=49.1 after
        // user_id.
        post(request.client, "markers/create_marker.php", new RetryCallback(request), "pos_type", String.valueOf(type),
                "pos_lat", String.valueOf(latitude), "pos_lon", String.valueOf(longitude));
        // The toast comes at once, before any reply.
        showMessage(getResources().getString(R.string.main_marker_sent, markerTypeName(type)));
    }

    /** Button 6..10 of the add dialog: the marker type it stands for, to confirm at the dialog's point. */
    public final void showUserChoiceDialog(int choice, String number) {
        // Example: number "6" logs "press_choice_6".
        logEvent("press_choice_" + number);
        // The add dialog closes before the confirm dialog opens.
        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }
        // Without a dialog point nothing is confirmed.
        if (choicePoint == null) {
            return;
        }
        showAddMarkerDialog(choice, choicePoint.latitude, choicePoint.longitude, markerTypeName(choice),
                getResources().getString(R.string.main_choice_body));
    }

    /** The add button: the marker types to report where the driver is. */
    public final void showAddressDialog() {
        // Before the first fix there is no position to report.
        if (!isLocationReady) {
            showMessage(getResources().getString(R.string.main_no_fix));
            return;
        }
        showChoiceDialog(new LatLng(currentLatitude, currentLongitude));
    }

    public final void showChoiceDialog(LatLng point) {
        // Kept for the type buttons, which confirm at this point.
        choicePoint = point;
        final View view = View.inflate(this, R.layout.main_add_dialog, null);
        view.findViewById(R.id.main_choice_6).setOnClickListener(new ActionClickListener(this, 0));
        view.findViewById(R.id.main_choice_7).setOnClickListener(new CommentsClickListener(this, 0));
        view.findViewById(R.id.main_choice_8).setOnClickListener(new CommentsStepClickListener(this, 0));
        view.findViewById(R.id.main_choice_9).setOnClickListener(new CommentsMarkerClickListener(this, 0));
        view.findViewById(R.id.main_choice_10).setOnClickListener(new CommentsRankClickListener(this, 0));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_add_title);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        // Kept in choiceDialog, so a type button can close it.
        choiceDialog = builder.create();
        if (!isFinishing()) {
            choiceDialog.show();
        }
    }

    public final String markerTypeName(int type) {
        switch (type) {
            case TYPE_CAMERA: return getResources().getString(R.string.main_type_camera);
            case TYPE_PATROL: return getResources().getString(R.string.main_type_patrol);
            case TYPE_CHAT: return getResources().getString(R.string.main_type_chat);
            case TYPE_ACCIDENT: return getResources().getString(R.string.main_type_accident);
            case TYPE_ROAD_WORK: return getResources().getString(R.string.main_type_road_work);
            case TYPE_TRAFFIC_JAM: return getResources().getString(R.string.main_type_traffic_jam);
            case TYPE_HAZARD: return getResources().getString(R.string.main_type_hazard);
            case TYPE_SPEED_BUMP: return getResources().getString(R.string.main_type_speed_bump);
            // Example: an unlisted type such as 35 gets the "other" name.
            default: return getResources().getString(R.string.main_type_other);
        }
    }

    /** The filter dialog's nine rows, in its order. */
    public final boolean isMarkerTypeShown(int type) {
        switch (type) {
            case TYPE_CAMERA: return showCameraMarkers;
            case TYPE_PATROL: return showDpsMarkers;
            case TYPE_ACCIDENT: return showAccidentMarkers;
            case TYPE_ROAD_WORK: return showRoadWorkMarkers;
            case TYPE_TRAFFIC_JAM: return showTrafficJamMarkers;
            case TYPE_HAZARD: return showHazardMarkers;
            case TYPE_CHAT: return showChatMarkers;
            case TYPE_SPEED_BUMP: return showSpeedBumpMarkers;
            // Any type without its own row follows the "other" row.
            default: return showOtherMarkers;
        }
    }

    /** A yes/no dialog; yes sends a marker of that type at the point. */
    public final void showAddMarkerDialog(int type, double latitude, double longitude, String title, String body) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(body);
        // The listener takes the type and point now, so they cannot change before yes is pressed.
        builder.setPositiveButton(R.string.yes, new AddMarkerListener(type, latitude, longitude));
        builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    public final class AddMarkerListener implements DialogInterface.OnClickListener {
        /**
         * Copied when the dialog is built, so a later choicePoint does not move the marker.
         */
        public final int type;
        public final double latitude;
        public final double longitude;

        public AddMarkerListener(int type, double latitude, double longitude) {
            this.type = type;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            playSoundIfEnabled();
            // atPoint true logs "send_marker_at_point".
            sendMarkerRequest(latitude, longitude, type, true);
            dialog.cancel();
        }
    }

    /** The terms of use must be accepted (stored as 1 under "termsofuse") before adding. */
    public final void showTermsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.self_info);
        builder.setMessage(R.string.rules_message);
        // Confirm stores acceptance and goes on to the add dialog; the neutral button opens the
        // terms screen.
        builder.setPositiveButton(R.string.confirm, new TermsListener(true));
        builder.setNeutralButton(R.string.main_terms_link, new TermsListener(false));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    public final class TermsListener implements DialogInterface.OnClickListener {
        public final boolean accept;

        public TermsListener(boolean accept) {
            this.accept = accept;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            playSoundIfEnabled();
            dialog.cancel();
            if (accept) {
                // Stored as 1 under "termsofuse".
                sendAsync(1, "termsofuse");
                showAddressDialog();
            } else {
                startActivity(new Intent(Main_Activity.this, Terms_Of_Use_Activity.class));
            }
        }
    }

    /** The store's own review when it is ready, otherwise the rate dialog. */
    public final void showRateDialog() {
        // Uses the store review only with review info from the start-up request.
        if (isReviewReady && reviewInfo != null) {
            final ReviewManager reviewManager = ReviewManagerFactory.create(this);
            reviewManager.launchReviewFlow(this, reviewInfo)
                    .addOnCompleteListener(new CueBundleValidator(0))
                    .addOnFailureListener(new RatingBundleValidator(0));
            // Stored as soon as the flow is launched, so the every-fifth-start request stops.
            loadUrlAsync("likeappsuccessful", true);
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_rate_title);
        builder.setMessage(R.string.main_rate_message);
        builder.setPositiveButton(R.string.yes, new LikeDialogClickListener(this));
        builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    public final void showTellFriendsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_tell_title);
        builder.setMessage(R.string.main_tell_message);
        builder.setPositiveButton(R.string.yes, new TellFriendsDialogListener(this));
        builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    // ------------------------------------------------------------------ spoken warnings

    public final void startSpeech() {
        // speak stays silent until onInit succeeds.
        ttsReady = false;
        try {
            // A RuntimeException leaves speech off without stopping the screen.
            textToSpeech = new TextToSpeech(this, new SpeechInitListener());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The engine is up: warnings are spoken in the phone's language, or a voice is offered. */
    public final class SpeechInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            // setLanguage returns 0, 1 or 2 when the language is usable and a negative value when
            // data is missing or unsupported. So >= LANG_AVAILABLE means usable.
            ttsReady = status == TextToSpeech.SUCCESS && textToSpeech != null
                    && textToSpeech.setLanguage(Locale.getDefault()) >= TextToSpeech.LANG_AVAILABLE;
            if (!ttsReady) {
                offerVoiceInstall();
            }
        }
    }

    /** Once a start: the store page of the speech engine, to install a voice. */
    public final void offerVoiceInstall() {
        // Offered at most once per engine start, and never on a finishing screen.
        if (ttsOffered || isFinishing()) {
            return;
        }
        ttsOffered = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_voice_title);
        builder.setMessage(R.string.main_voice_message);
        builder.setPositiveButton(R.string.yes, new VoiceInstallListener());
        builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
        builder.create().show();
    }

    public final class VoiceInstallListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            playSoundIfEnabled();
            dialog.cancel();
            // ActivityDispatchRunnable kind 0 runs on its own thread.
            new Thread(new ActivityDispatchRunnable(0, Main_Activity.this)).start();
        }
    }

    public final void speak(String text) {
        if (ttsReady && textToSpeech != null) {
            // QUEUE_FLUSH cuts off any warning still being spoken.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "main");
        }
    }

    /** Called once the server's status is in: the chat may open and the online count is asked for. */
    public final void initPushMessaging() {
        // The chat button's screen may open from now on.
        chatAvailable = true;
        UserCountRequest.send(new UserCountRequest());
    }

    // ------------------------------------------------------------------ static helpers

    /** The status request failed: it is sent again in 5 s, every second time to the other server. */
    public static void retryRequest(Main_Activity activity) {
        activity.statusRetries++;
        // Example: failure 1 retries the same server, failure 2 swaps to the reserve, failure 3
        // stays there and failure 4 swaps back.
        if (activity.statusRetries % 2 == 0) {
            final int previous = activity.server;
            activity.server = activity.reserveServer;
            activity.reserveServer = previous;
            // The address follows the swap, so the next post uses it.
            activity.currentServer = activity.serverUrl(activity.server);
        }
        // No retry once the screen finishes; onDestroy also drops a queued one.
        if (!activity.isFinishing()) {
            activity.timerHandler.postDelayed(activity.new ServerStatusRequest(), 5000L);
        }
    }

    /** After a comment was sent: the input is emptied and the marker's comments come again. */
    public static void clearInfoViews(Main_Activity activity) {
        activity.commentInput.setText("");
        activity.commentInput.clearFocus();
        // Comments reload only while the marker is still selected.
        if (activity.markerMenuOpen) {
            CommentLoadRequest.send(activity.new CommentLoadRequest(), activity.posId);
        }
    }

    /** The great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // The mean earth radius in metres.
        final double earthRadius = 6371000.0;
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        // The haversine term. Example: 0.01 degrees of latitude gives about 1112 m.
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return earthRadius * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The long link that opens the app at a marker. */
    public static Uri buildShareUri(String posId, String latitude, String longitude) {
        // posId, latitude and longitude are appended as given.
        final Uri shareUri = Uri.parse("https://play.google.com/store/apps/details?id=tat.example.ildar.seer&referrer=utm_source%3Dshare_marker"
                + "&posid=" + posId + "&lat=" + latitude + "&lon=" + longitude);

        // The long link is built locally; ShortLinkRequest then asks the service to shorten it.
        final DynamicLink.Builder linkProvider = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkProvider.setLink(shareUri);
        linkProvider.setDomainUriPrefix("https://your-domain.page.link");
        linkProvider.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("tat.example.ildar.seer").build());
        return linkProvider.buildDynamicLink().getUri();
    }

    /** The toast every message of this screen uses. */
    public static final class CustomToast {
        private CustomToast() {
        }

        public static Toast makeCustomToast(Main_Activity activity, String text) {
            // Uses the application context and the long duration.
            return Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
        }
    }

    // ------------------------------------------------------------------ requests

    /** The server status at start (ServerStatusCallback); retryRequest posts it again. */
    public final class ServerStatusRequest implements Runnable {
        /**
         * Lets the callback reach the activity.
         */
        public final Main_Activity outer = Main_Activity.this;
        /**
         * Each request object has a client of its own.
         */
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(ServerStatusRequest request) {
            // Sends the app's version code besides user_id.
            request.outer.post(request.client, "users/status/load_status.php", new ServerStatusCallback(request),
                    "version", String.valueOf(request.outer.appVersion()));
        }

        @Override
        public void run() {
            // As a Runnable it can be posted again by retryRequest.
            send(this);
        }
    }

    /** markers/set_speed.php (SpeedDialogClickListener) and markers/create_marker.php; RetryCallback reloads the markers. */
    public final class MarkerChangeRequest {
        /**
         * Only holds the activity and a client, which sendMarkerRequest passes to post().
         */
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    /** The markers around a point (MessageCallback). */
    public final class MarkersLoadRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(MarkersLoadRequest request, double latitude, double longitude) {
            // Cleared by the reply (ShowMessageTask) or its failure (MessageCallback).
            request.outer.markersLoading = true;
            // The caller's point is sent, which loadMarkers has just stored as the last asked-for
            // point.
            request.outer.post(request.client, "markers/load_markers.php", new MessageCallback(request),
                    "lat", String.valueOf(latitude), "lon", String.valueOf(longitude));
        }
    }

    /** A comment on the selected marker (ArrayMessageCallback). */
    public final class MarkersCallback {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(MarkersCallback request, String markerId, String text) {
            // Posts the marker's id and the trimmed text.
            request.outer.post(request.client, "markers/comments/create_comment.php", new ArrayMessageCallback(request),
                    "pos_id", markerId, "text_comment", text);
        }
    }

    /** "Gone": the selected marker is no longer there (ArrayCheckCallback). */
    public final class UnconfirmMarkerRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(UnconfirmMarkerRequest request, String latitude, String longitude) {
            // pos_type is read from the selected marker when this is sent.
            request.outer.post(request.client, "markers/unconfirm_marker.php", new ArrayCheckCallback(request),
                    "pos_lat", latitude, "pos_lon", longitude, "pos_type", request.outer.posType);
        }
    }

    /** "Still there": the selected marker is confirmed. */
    public final class ConfirmMarkerRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /**
         * Confirms by position and type, not by id.
         */
        public static void send(ConfirmMarkerRequest request, String latitude, String longitude) {
            // Nothing to show: the marker simply lives on.
            request.outer.post(request.client, "markers/confirm_marker.php", new IgnoreCallback(),
                    "pos_lat", latitude, "pos_lon", longitude, "pos_type", request.outer.posType);
        }
    }

    /** Who set the selected marker (UserProfileCallback). */
    public final class MarkerInfoRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(MarkerInfoRequest request, String markerId) {
            // Asks by the marker's id.
            request.outer.post(request.client, "markers/load_marker_info.php", new UserProfileCallback(request, new q3.b_2()),
                    "pos_id", markerId);
        }
    }

    /** The selected marker's comments, as text (TextResponseCallback). */
    public final class CommentLoadRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(CommentLoadRequest request, String markerId) {
            // Asks by the marker's id; the reply is read as text.
            request.outer.post(request.client, "markers/comments/load_comments.php", new TextResponseCallback(request),
                    "pos_id", markerId);
        }
    }

    /** How many drivers are online (CodeCallback). */
    public final class UserCountRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(UserCountRequest request) {
            // Only user_id is posted.
            request.outer.post(request.client, "users/status/load_user_count.php", new CodeCallback(request));
        }
    }

    /** markers/repost_marker.php (RepostTask). */
    public final class UserCountCallback {
        public final Main_Activity outer = Main_Activity.this;
        /**
         * A client of its own for the repost.
         */
        public final OkHttpClient client = new OkHttpClient();
    }

    /** The short link of the selected marker (ShortLinkCallback), sent as JSON. */
    public final class ShortLinkRequest {
        public final Main_Activity outer = Main_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void send(ShortLinkRequest request) {
            final Main_Activity activity = request.outer;
            final JSONObject jsonObject = new JSONObject();
            try {
                // The long link for the selected marker goes as "longDynamicLink".
                jsonObject.put("longDynamicLink", String.valueOf(buildShareUri(activity.posId, activity.posLat, activity.posLon)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
            final okhttp3.RequestBody body = okhttp3.RequestBody.create(jsonObject.toString(), mediaType);
            final okhttp3.Request.Builder url = new okhttp3.Request.Builder();
            // The short-link service's address comes from resources.
            url.url(activity.getString(R.string.short_links_url));
            url.method("POST", body);
            // The callback gets the request, so it reaches the activity through outer.
            DivPreloadValidator.createEntry(request.client, request.client, url.build()).enqueue(new ShortLinkCallback(request));
        }
    }
}
