/*
 * Shows the message feed of one of two city servers, picked by the "server" extra and filtered by
 * the caller's position and a radius. onCreate reads the extras, wires the header with its radius
 * tab and seek bar, starts ad loading and posts the first load. LoadMessagesTask sends a multipart
 * POST through OkHttp, and LoadMessagesCallback takes the reply. MessageAdapter draws rows from
 * the static messages list, using likedMessageIds and blockedUserIds, which loadLikedMessages and
 * loadBlockedUsers parse from the "mysettings" preferences. Flags such as reloadMessages are set
 * before the screen is left and consumed in onResume to reload rows, likes or blocked users, or to
 * show the terms dialog.
 */
package tat.example.ildar.seer.cities;

import messaging.MessageUtils;

import handlers.BackgroundTask;
import app.ui.handlers.FragmentClickListener;

import app.listeners.ClickActionListener;
import app.listeners.CommentsActionClickListener;
import listeners.DeleteClickListener;
import app.listeners.DismissClickListener;
import listeners.LikeClickListener;
import app.listeners.LikeTask;
import app.listeners.ListItemClickListener;
import listeners.LoadTerms;
import app.listeners.MessagesTask;
import app.listeners.NoOpClickListener;
import app.listeners.PaymentResultListener;
import listeners.PhotoClickListener;
import listeners.ReplyClickListener;
import listeners.ReportClickListener;
import listeners.RewardedAdLoadListener;
import listeners.SeekBarListener;
import app.listeners.SoundReadyListener;
import listeners.TabSelectedListener;
import app.listeners.TermsAgreeClickListener;

import validation.ColorHelper;
import app.validation.DivPreloadValidator;
import app.validation.PathBuilder;
import app.validation.RequestSender;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.images.ImageTransformation;

import app.listeners.StackTraceCallback;

import okhttp3.Call;

import app.identity.UserIdProvider;

import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.Request;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.LoadAdError;

import androidx.activity.result.contract.ActivityResultContracts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

public class City_Messages_List_Activity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Root URL of the chosen server; onCreate sets it for server 1 or 2 and leaves it null
     * otherwise. The load, delete, like and unlike paths are joined to it by
     * RequestSender.buildUrl, and avatar URLs start from it.
     */
    public String baseUrl;

    /**
     * Server number from the "server" extra, default 1; passed on unchanged to the create-message
     * and profile screens.
     */
    public int server;
    /** The id of the message being shared: ReplyClickListener sets it, RepostMessageTask sends it. */
    public String cityName;

    public final Bundle analyticsBundle = new Bundle();

    /**
     * Sent as the "userName" extra to the create-message screen; it starts empty.
     */
    public String userName = "";
    /**
     * Position strings from the "lat" and "lon" extras, sent as form fields; String.valueOf turns
     * a missing extra into the text "null".
     */
    public String latitude;
    public String longitude;
    /**
     * Search radius sent as the "radius" field of the load request; starts at 2.
     */
    public int radius = 2;
    public int defaultRadius = 2;
    /**
     * Sent as "vip_status" with the load, delete, like and unlike requests, and passed to the
     * create screen as "vipstatus".
     */
    public String vipStatus = "0";
    /**
     * Id the delete request sends as "message_id"; it must be set before DeleteMessageTask.execute
     * runs.
     */
    public String selectedMessageId;
    public Toast toast;
    /**
     * Liked message ids parsed by loadLikedMessages; null until then, which the adapter treats as
     * nothing liked.
     */
    public int[] likedMessageIds;

    /**
     * Registered in onCreate, before the screen starts, as the AndroidX result API requires;
     * PaymentResultListener receives the result.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Set by updateMessageLike just before the like or unlike form reads it back.
     */
    public String messageId;

    /**
     * Static, so it outlives this activity instance; the adapter shows this very list, and
     * onDestroy empties it.
     */
    public static final ArrayList messages = new ArrayList<>();

    public ListView listView;
    public MessageAdapter adapter;
    public TabLayout tabLayout;
    public TabLayout.Tab tab;
    public SeekBar seekBar;
    public Button actionButton;

    public ProgressBar progressBar;

    public SharedPreferences preferences;

    /**
     * playClickSound makes a sound only while this is true; it starts false.
     */
    public boolean soundEnabled;

    /**
     * Consumed in onResume, where it triggers a reload unless scrollDirection is 2.
     */
    public boolean reloadPending;
    public boolean messagesLoaded;               // для определения первая ли загрузка
    public boolean reloadLikes;                  // определяет будет ли запущен поток обновления лайков
    public boolean reloadBlocked;                // определяет будет ли запущен поток обновления блокировки пользователей
    public boolean reloadMessages;               // определяет будет ли запущен поток обновления сообщений
    public boolean isFlagH;
    public boolean isRefreshing;

    public SoundPool soundPool;
    public int soundId;
    public boolean isSoundReady;

    /**
     * Hashed device ids filled in onCreate and handed to the Google ads request configuration by
     * loadInterstitialAd.
     */
    public final ArrayList testDeviceIds = new ArrayList<>();

    public GoogleSignInAccount signInAccount;

    /**
     * Both become true when the "paystatus" extra is 1, which skips ad loading in onCreate.
     */
    public boolean isAdsDisabled;
    public boolean isPremium;

    /**
     * Blocked user ids parsed by loadBlockedUsers; null means isUserBlocked treats no one as
     * blocked.
     */
    public long[] blockedUserIds;

    public boolean isPaid = false;

    /**
     * Google rewarded ad, despite the name; set when a load succeeds, reset to null when one
     * fails, and shown by showAd.
     */
    public com.google.android.gms.ads.rewarded.RewardedAd interstitialAd;

    /**
     * Yandex rewarded ad, used when useYandexAds is true; onDestroy drops its event listener and
     * the reference.
     */
    public RewardedAd rewardedAd;
    /**
     * Set true only for the exact ru_RU locale in onCreate; decides which ad network showAd uses.
     */
    public boolean useYandexAds;
    /**
     * When set, onResume clears it and shows the terms dialog unless the stored "termsofuse" value
     * is 1.
     */
    public boolean termsPending;

    public String subtitle;

    public boolean isPendingLoad;

    public int retryCount;
    public int loadedCount;

    /**
     * Sent as the "start_message" and "end_message" fields of the load request.
     */
    public int startMessage;
    public int endMessage;
    /**
     * Sent as "up_or_down"; onResume sets it to 1 for a pending reload unless it is 2.
     */
    public int scrollDirection = 0;

    public String draftText;

    /** "rm" of the last loaded row: how many more rows the server holds for this query. */
    public int unusedCounter;
    /** A rewarded ad was offered for the ad-free grant and its reward is still to come. */
    public boolean adsExpiryPending;
    /** The media server a delete request was last sent to (DeleteMessageListener). */
    public String deleteUrl;

    /** A drawer this screen can close from a dialog (OpenPayDialogListener, CancelRefreshListener). */
    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public View drawerView;
    public boolean closeDrawerOnCancel;
    public boolean drawerLocked;

    /**
     * One feed row as MessageAdapter draws it; only likeCount is not final, so a like can change
     * it in place.
     */
    public static final class Message {

        public final String name;
        public final String title;
        public final String body;
        public final String messageId;
        public final long userId;
        public final String avatarId;
        public final int replyCount;
        public final int reportCount;
        public final int hasPhoto;
        public final String photoPrefix;
        public final String gender;
        public int likeCount;

        /**
         * The parameter order differs from the field order: likeCount comes before replyCount and
         * reportCount.
         */
        public Message(String name, String title, String body, String messageId, long userId, String avatarId, int likeCount, int replyCount, int reportCount, int hasPhoto, String photoPrefix, String gender) {
            this.name = name;
            this.title = title;
            this.body = body;
            this.messageId = messageId;
            this.userId = userId;
            this.avatarId = avatarId;
            this.likeCount = likeCount;
            this.replyCount = replyCount;
            this.reportCount = reportCount;
            this.hasPhoto = hasPhoto;
            this.photoPrefix = photoPrefix;
            this.gender = gender;
        }
    }

    public final class ApiClientHolder {
        public final OkHttpClient client = new OkHttpClient();
    }

    /** The screen as LoadMessagesCallback reaches it. */
    public class LoadMessagesHolder {
        public final City_Messages_List_Activity activity = City_Messages_List_Activity.this;
    }

    /** The screen as SendMessageCallback (the delete reply) reaches it. */
    public class SendMessageHolder {
        public final City_Messages_List_Activity activity = City_Messages_List_Activity.this;
    }

    /** The screen as SendErrorCallback (the report reply) reaches it. */
    public class SendErrorHolder {
        public final City_Messages_List_Activity activity = City_Messages_List_Activity.this;
    }

    /** One short-link request for sharing a message; ShortLinkCallback reads the reply. */
    public final class ShortLinkHolder {
        public final City_Messages_List_Activity activity = City_Messages_List_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    /**
     * Adds its own OkHttp client to the activity reference it inherits from SendErrorHolder.
     */
    public final class ClientHolder extends SendErrorHolder {
        public final OkHttpClient client = new OkHttpClient();
    }

    /**
     * Order matters here. The layout must be set before views are looked up, the header view is
     * added before setAdapter, and the result launcher is registered while still inside onCreate.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cities_message_list);

        // Hashed device ids later passed to the Google ads configuration; the ad unit checks below
        // compare against the same values.
        final ArrayList testDeviceIds = this.testDeviceIds;
        testDeviceIds.add("BB092ECD0D384CED235E7DF1BD8AC5B3");
        testDeviceIds.add("9729EDCC4CB1188147F5E749A8836593");
        testDeviceIds.add("FB57D59EC73BCA0ACE8CFBDC0196033C");
        testDeviceIds.add("F226446FCD7F4A690D630C6254CE4AD2");
        testDeviceIds.add("8F56EC18614C87B507CE50950403C6D2");

        // настройка экрана: не гаснет всегда
        final Window window = getWindow();
        final int FLAG_KEEP_SCREEN_ON = 128;
        window.addFlags(FLAG_KEEP_SCREEN_ON);

        // The settings file holds liked ids, blocked users and the accepted terms.
        preferences = getSharedPreferences("mysettings", 0);

        Thread thread = new Thread(new BackgroundTask(this, 1));
        thread.start();

        // A NullPointerException from analytics is swallowed, so a logging failure does not stop
        // the screen from opening.
        try {
            final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            analytics.logEvent("open_city_messages_list_activity", analyticsBundle);
        } catch (NullPointerException ignored) {}

        // получаем ссылки на строки в ресурсах для сайта
        final Intent intent = getIntent();
        // Defaults to 1 when absent; a value other than 1 or 2 leaves baseUrl and subtitle null.
        server = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        // A value of 1 marks a paid user; any other value, including a missing extra read as 0,
        // keeps ads on.
        final int payStatus = intent.getIntExtra("paystatus", 0);
        final String neftekamskUrl = getResources().getString(R.string.neftekamsk_url);
        final String novotroitskUrl = getResources().getString(R.string.novotroitsk_url);
        final String neftekamskSubtitle = getResources().getString(R.string.neftekamsk);
        final String novotroitskSubtitle = getResources().getString(R.string.novotroitsk);
        if (server == 1) {
            baseUrl = neftekamskUrl;
            subtitle = neftekamskSubtitle;
        }
        else if (server == 2) {
            baseUrl = novotroitskUrl;
            subtitle = novotroitskSubtitle;
        }

        // получаем данные из вью
        listView = (ListView) findViewById(R.id.messages_list_view);
        // The footer layout goes in as a non-selectable header, so the ListView counts it as
        // position 0 and shifts message positions by one.
        adapter = new MessageAdapter(this);
        ViewGroup footerView = (ViewGroup) getLayoutInflater().inflate(R.layout.cities_message_list_footer, listView, false);
        listView.addHeaderView(footerView, null, false);
        // The adapter is set at once, so the radius controls show while no message is loaded.
        listView.setAdapter(adapter);
        // These controls live in the header row, so they are looked up in footerView rather than
        // in the activity layout.
        tabLayout = (TabLayout) footerView.findViewById(R.id.radius_tab);
        seekBar = (SeekBar) footerView.findViewById(R.id.radius_seekbar);
        actionButton = (Button) findViewById(R.id.all_message_add_button);
        progressBar = (ProgressBar) findViewById(R.id.cities_messages_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        // Only the second tab gets a custom view; the first is kept in the tab field.
        tab = tabLayout.getTabAt(0);
        final TabLayout.Tab customTab = tabLayout.getTabAt(1);
        customTab.setCustomView(LayoutInflater.from(customTab.view.getContext()).inflate(R.layout.custom_tab_item, customTab.view, false));

        if (payStatus == 1) {
            isPaid = true;
            isAdsDisabled = true;
            isPremium = true;
        }

        // Ads load unless both flags are true; with "paystatus" 1 both are set and this block is
        // skipped.
        if (isAdsDisabled == false || isPremium == false) {
            Locale locale = Locale.getDefault();
            String textLanguage = locale.toString();

            // An exact string match: "ru_RU" uses Yandex, while "ru" or "ru_BY" falls to the
            // Google branch.
            if (textLanguage.equals("ru_RU") == true) {

                useYandexAds = true;

                new AdRequest.Builder().build();

                // The hashed device id is compared with five listed hashes. A match loads the demo
                // unit; any other device gets the real unit id.
                String rewardedId;

                // на тестовых устройствах показывается демо-реклама
                if (!getHashedDeviceId().equals("9729EDCC4CB1188147F5E749A8836593") &&
                        !getHashedDeviceId().equals("FB57D59EC73BCA0ACE8CFBDC0196033C") &&
                        !getHashedDeviceId().equals("8F56EC18614C87B507CE50950403C6D2") &&
                        !getHashedDeviceId().equals("BB092ECD0D384CED235E7DF1BD8AC5B3") &&
                        !getHashedDeviceId().equals("F226446FCD7F4A690D630C6254CE4AD2")) {

                    rewardedId = "YOUR_YANDEX_REWARDED_AD_UNIT_ID";

                } else {
                    rewardedId = "demo-rewarded-yandex";
                }

                RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(this);

                // The listener is attached before loadAd, so the load result reaches
                // RewardedAdLoadListener.
                RewardedAdLoadListener rewardedAdLoadListener = new RewardedAdLoadListener(this);
                rewardedAdLoader.setAdLoadListener(rewardedAdLoadListener);

                final String adUnitId = rewardedId;
                final AdRequestConfiguration rewardedRequestConfiguration = new AdRequestConfiguration.Builder(adUnitId).build();
                rewardedAdLoader.loadAd(rewardedRequestConfiguration);

            } else {
                useYandexAds = false;
                loadInterstitialAd();

            }
        }

        // для проигрывания звуков кнопок
        soundPool = new SoundPool.Builder().build();
        // The completion listener is set before load. load returns the sound id at once, but the
        // sound can play only after loading completes.
        soundPool.setOnLoadCompleteListener(new SoundReadyListener(this, 0));
        soundId = soundPool.load(this, R.raw.button_click, 1);

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // слушатель прокрутки списка
        listView.setOnScrollListener(new LocalOnScrollListener(this));

        actionButton.setOnClickListener(new FragmentClickListener(this, 1));

        // получение объявлений с сервера
        if (!messagesLoaded) {
            // messagesLoaded is false on a new instance, so the first load starts here; execute
            // sets it to true before the request goes out.
            LoadMessagesTask.execute(new LoadMessagesTask());
        }

        ActivityResultContracts.StartActivityForResult request = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(request, new PaymentResultListener(this));

    }

    /**
     * Because messages is static, clearing it keeps a later instance of this screen from starting
     * with these rows. Setting the adapter again makes the list redraw empty.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ArrayList messages = City_Messages_List_Activity.messages;
        if (messages != null) {
            messages.clear();
            listView.setAdapter(adapter);
        }
        final RewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
            this.rewardedAd = null;
        }
        // After release the pool cannot play, so playClickSound must not run past this point.
        soundPool.release();
    }

    /**
     * Runs after creation and after each return to this screen, consuming one-shot flags. Each
     * flag is cleared before its work, so a later resume does not repeat it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on each resume, so a sign-in made on another screen is seen here.
        signInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this);
        if (reloadPending) {
            reloadPending = false;
            // With scrollDirection 2 the flag is still cleared but no reload happens; otherwise
            // direction 1 is sent with the load.
            if (scrollDirection != 2) {
                scrollDirection = 1;
                progressBar.setVisibility(View.VISIBLE);
                loadMessages();
            }
        }
        if (reloadBlocked) {
            reloadBlocked = false;
            // loadBlockedUsers reloads messages itself when blocked ids are stored.
            loadBlockedUsers();
        }
        if (reloadMessages) {
            reloadMessages = false;
            progressBar.setVisibility(View.VISIBLE);
            loadMessages();
        }
        if (reloadLikes) {
            reloadLikes = false;
            // Both calls run, and loadBlockedUsers can start a second load on top of one started
            // just above.
            loadLikedMessages();
            loadBlockedUsers();
        }
        if (termsPending) {
            termsPending = false;
            // диалог правил, пока пользователь их не принял
            if (!preferences.contains("termsofuse") || preferences.getInt("termsofuse", 0) != 1) {
                // Shown when the key is missing or holds anything but 1, for example a stored 0.
                showTermsDialog();
            }
        }
    }

    /**
     * One load request; it inherits the activity reference and keeps its own OkHttp client.
     */
    public final class LoadMessagesTask extends LoadMessagesHolder {

        public final OkHttpClient client = new OkHttpClient();

        /**
         * Marks the first load as done, then posts a form with the user id, position, radius,
         * scroll direction, row bounds and vip status. LoadMessagesCallback handles the reply
         * asynchronously.
         */
        public static void execute(LoadMessagesTask task) {
            final City_Messages_List_Activity cityMessagesListActivity = task.getActivity();

            // Set before the request, so a failed request still counts as the first load.
            cityMessagesListActivity.messagesLoaded = true;

            final MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("id", cityMessagesListActivity.getAppUserId());
            formBuilder.addFormDataPart("lat", String.valueOf(cityMessagesListActivity.latitude));
            formBuilder.addFormDataPart("lon", String.valueOf(cityMessagesListActivity.longitude));
            formBuilder.addFormDataPart("radius", String.valueOf(cityMessagesListActivity.radius));
            formBuilder.addFormDataPart("up_or_down", String.valueOf(cityMessagesListActivity.scrollDirection));
            formBuilder.addFormDataPart("start_message", String.valueOf(cityMessagesListActivity.startMessage));
            formBuilder.addFormDataPart("end_message", String.valueOf(cityMessagesListActivity.endMessage));
            formBuilder.addFormDataPart("vip_status", cityMessagesListActivity.vipStatus);
            final MultipartBody formBody = formBuilder.build();

            final Request.Builder requestBuilder = new Request.Builder();
            // Joins baseUrl and the script path into the builder's URL.
            RequestSender.buildUrl(new StringBuilder(), cityMessagesListActivity.baseUrl, "cities/messages/load_messages.php", requestBuilder);
            requestBuilder.method("POST", formBody);
            final Request request = requestBuilder.build();

            final OkHttpClient client = task.client;
            final Call executor = DivPreloadValidator
                    .createEntry(client, client, request);
            // enqueue returns at once, and OkHttp runs the callback on a background thread, so UI
            // changes from the reply must be posted to the main thread.
            executor.enqueue(new LoadMessagesCallback(task));
        }

        private City_Messages_List_Activity getActivity() {
            return City_Messages_List_Activity.this;
        }

    }

    /**
     * Deletes the message named by selectedMessageId on behalf of the current app user.
     */
    public final class DeleteMessageTask extends SendMessageHolder {

        public final OkHttpClient client = new OkHttpClient();

        /**
         * selectedMessageId must be set before this runs; the reply goes to SendMessageCallback.
         */
        public static void execute(DeleteMessageTask task) {
            final MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            final City_Messages_List_Activity activity = task.getActivity();
            formBuilder.addFormDataPart("user_id", activity.getAppUserId());
            formBuilder.addFormDataPart("message_id", activity.selectedMessageId);
            formBuilder.addFormDataPart("vip_status", String.valueOf(activity.vipStatus));
            final MultipartBody formBody = formBuilder.build();

            final Request.Builder requestBuilder = new Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "cities/messages/delete_message.php", requestBuilder);
            requestBuilder.method("POST", formBody);
            final Request request = requestBuilder.build();

            final OkHttpClient client = task.client;
            final Call executor = DivPreloadValidator
                    .createEntry(client, client, request);
            executor.enqueue(new SendMessageCallback(task));
        }

        private City_Messages_List_Activity getActivity() {
            return City_Messages_List_Activity.this;
        }

    }

    /**
     * Row adapter backed by the static messages list itself, so changes to that list show once the
     * adapter is notified.
     */
    public final class MessageAdapter extends ArrayAdapter<Message> {

        public final City_Messages_List_Activity owner = City_Messages_List_Activity.this;

        public MessageAdapter(Context context) {
            // ArrayAdapter keeps the passed list as its store rather than a copy, so the adapter
            // and messages share state.
            super(context, R.layout.cities_messages_adapter, messages);
        }


        /**
         * Inflates a fresh row on each call and ignores convertView, then fills it from the
         * message at position. The position counts from the first message, not from the header.
         */
        @Override
        @SuppressLint({"InflateParams", "ViewHolder"})
        public final View getView(int position, View convertView, ViewGroup viewGroup) {
            final Message message = getItem(position);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cities_messages_adapter, null);
            TextView messageNameView = (TextView) view.findViewById(R.id.message_adapter_name_view);
            TextView messageTitleView = (TextView) view.findViewById(R.id.message_adapter_title_view);
            TextView messageBodyView = (TextView) view.findViewById(R.id.message_adapter_body_view);
            Button reportButton = (Button) view.findViewById(R.id.report_message_button);
            final ImageView avatarImageView = (ImageView) view.findViewById(R.id.message_avatar);
            ImageView genderImageView = (ImageView) view.findViewById(R.id.gender_message_imageview);
            ImageView photoImageView = (ImageView) view.findViewById(R.id.message_photo_view);
            ImageView likeImageView = (ImageView) view.findViewById(R.id.like_message_view);
            ImageView crossImageView = (ImageView) view.findViewById(R.id.cross_message_view);
            ImageView deleteImageView = (ImageView) view.findViewById(R.id.delete_message_view);
            TextView likesTextView = (TextView) view.findViewById(R.id.messages_likes_adapter_view);
            TextView commentsTextView = (TextView) view.findViewById(R.id.messages_comments_adapter_view);
            TextView messageReportTextView = (TextView) view.findViewById(R.id.message_report_count_view);
            String userId = String.valueOf(message.userId);
            final City_Messages_List_Activity activity = City_Messages_List_Activity.this;

            // Rows of blocked users keep the layout's default name and body, show the
            // deleted-status title, and hide the cross, like and delete icons.
            if (!isUserBlocked(activity, userId)) {
                messageNameView.setText(message.name);
                String title = message.title;
                messageTitleView.setText(title);
                messageBodyView.setText(message.body);
                int replyCount = message.replyCount;
                // Zero counts leave the layout's default text in place.
                if (replyCount != 0) {
                    commentsTextView.setText(String.valueOf(replyCount));
                }

                int reportCount = message.reportCount;
                if (reportCount != 0) {
                    messageReportTextView.setText(String.valueOf(reportCount));
                }

                final int likeCount = message.likeCount;
                final String messageId = message.messageId;
                // The red heart is checked only when the like count is nonzero, so a liked id on a
                // zero-like message still shows the plain heart.
                if (likeCount != 0) {
                    likesTextView.setText(String.valueOf(likeCount));
                    // messageId must be numeric, or parseInt throws NumberFormatException; the
                    // scan stops at the first match.
                    int messageIdInt = Integer.parseInt(messageId);
                    final int[] likedMessageIds = activity.likedMessageIds;
                    if (likedMessageIds != null) {
                        int length = likedMessageIds.length;
                        for (int i = 0; i < length; i++) {
                            if (likedMessageIds[i] == messageIdInt) {
                                likeImageView.setImageResource(R.drawable.red_heart_small);
                                likesTextView.setTextColor(activity.getResources().getColor(R.color.red));
                                break;
                            }
                        }
                    }
                }

                final String cleanAvatarId = message.avatarId;
                // An empty avatar id leaves the layout's default image.
                if (!cleanAvatarId.equals("")) {
                    // The title is compared with the anonymous string; anonymous posts get a drawn
                    // letter avatar instead of a download.
                    if (!title.equals(activity.getResources().getString(R.string.anonymous))) {
                        // The first three characters of the avatar id name the folder passed to
                        // PathBuilder, so ids shorter than three characters throw. The full id
                        // plus ".jpg" ends the URL.
                        String avatarPrefix = cleanAvatarId.substring(0, 3);

                        Picasso imageLoader = Picasso.get();
                        StringBuilder avatarUrl = new StringBuilder();
                        PathBuilder.build(avatarUrl, activity.baseUrl, "images/users/avatars/small/", avatarPrefix, "/");
                        RequestCreator bitmapRequest = imageLoader.load(avatarUrl.append(cleanAvatarId).append(".jpg").toString());

                        bitmapRequest.transform(new ImageTransformation(0));
                        bitmapRequest.into(avatarImageView, new Callback() {
                            @Override
                            public final void onSuccess() {
                            }

                            @Override
                            public final void onError(Exception e) {

                                // при ошибке загрузки рисуем аватар из первой буквы имени
                                Bitmap avatarBitmap = createAvatar(City_Messages_List_Activity.this, message.userId, message.title);
                                avatarImageView.setImageBitmap(avatarBitmap);

                            }
                        });
                    } else {
                        String anonymousTitle = activity.getResources().getString(R.string.anonymous);

                        Bitmap avatarBitmap = createAvatar(activity, message.userId, anonymousTitle);
                        avatarImageView.setImageBitmap(avatarBitmap);
                    }
                }

                // Any value other than "1", including an empty string, shows the female icon.
                if (message.gender.equals("1")) {
                    genderImageView.setImageResource(R.drawable.male_btn);
                } else {
                    genderImageView.setImageResource(R.drawable.female_btn);
                }

                // The photo URL starts from the message's own photoPrefix, not baseUrl, and uses
                // the message id as the file name.
                if (message.hasPhoto != 0) {
                    photoImageView.setVisibility(View.VISIBLE);
                    Picasso imageLoader = Picasso.get();
                    String url = PathBuilder.build(new StringBuilder(), message.photoPrefix, "images/messages/small/", messageId, ".jpg").toString();
                    RequestCreator imageRequest = imageLoader.load(url);
                    // Both outcomes of this callback are ignored, so a failed photo leaves the
                    // view visible but empty.
                    Callback listener = new City_Messages_List_Activity$MessageAdapter$AvatarLoadListener();
                    imageRequest.into(photoImageView, listener);
                }


            } else {

                messageTitleView.setText(activity.getResources().getString(R.string.message_delete_status));
                crossImageView.setVisibility(View.GONE);
                likeImageView.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);

            }

            // Listeners are set for blocked rows as well, so report, avatar, title, photo and body
            // taps still reach their handlers there.
            reportButton.setOnClickListener(new ReportClickListener(this, message));
            avatarImageView.setOnClickListener(new ListItemClickListener(this, message, 1));
            messageTitleView.setOnClickListener(new ListItemClickListener(this, message, 1));
            likeImageView.setOnClickListener(new LikeClickListener(this, message, likeImageView, likesTextView));
            crossImageView.setOnClickListener(new ReplyClickListener(this, message));
            photoImageView.setOnClickListener(new PhotoClickListener(this, 0, message));
            messageBodyView.setOnClickListener(new CommentsActionClickListener(this, 1, message));
            deleteImageView.setOnClickListener(new DeleteClickListener(this, message));
            return view;
        }

    }


    /**
     * Plays the click sound, if enabled, and finishes without calling the default back handling.
     */
    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    /**
     * Opens the create screen with the server, position, name and vip status, and sets
     * reloadMessages so onResume reloads the feed on return.
     */
    public final void openCreateMessage() {
        playClickSound();
        Intent intent = new Intent(this, City_Create_Message_Activity.class);
        intent.putExtra("server", server);
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon", String.valueOf(longitude));
        intent.putExtra("userName", userName);
        intent.putExtra("vipstatus", vipStatus);
        reloadMessages = true;
        startActivity(intent);
    }

    // круглый аватар с первой буквой имени, цвет зависит от последних цифр id
    public static Bitmap createAvatar(Context activity, long userId, String title) {
        // Draws a 200-pixel circle, colored from the user id, with the title's first character in
        // white. The title must not be empty, since substring(0, 1) throws on it.
        String rusFirstChar = title.substring(0, 1);
        final Bitmap anonymousBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        final Canvas anonymousCanvas = new Canvas(anonymousBitmap);
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(activity.getResources().getColor(R.color.colorPrimary));
        String avatarIdString = String.valueOf(userId);
        // Ids shorter than five digits use one fixed fallback, so all such users share one color.
        if (avatarIdString.length() < 5) {
            avatarIdString = "230392230";
        }
        // Takes the last five digits and reverses them: userId 123456789 gives "56789", then
        // "98765", so avatarIdArray starts 9, 8, 7, 6, 5.
        avatarIdString = avatarIdString.substring(avatarIdString.length() - 5);
        StringBuilder avatarIdStringBuilder = new StringBuilder();
        avatarIdString = avatarIdStringBuilder.append(avatarIdString).reverse().toString();
        // Eight slots default to "0", but only the first five are filled and read.
        final String[] avatarIdArray = new String[]{"0", "0", "0", "0", "0", "0", "0", "0"};
        final char[] avatarIdCharArray = avatarIdString.toCharArray();
        for (int i = 0; i < avatarIdCharArray.length; i++) {
            final char left = avatarIdCharArray[i];
            avatarIdArray[i] = String.valueOf(left);
        }
        // Channels combine digits by index: red from digits 1 and 0, green from 3 and 2, blue from
        // 3 with 4 and 0. ColorHelper.computeChannel turns each combination into a channel value.
        final int colorR = ColorHelper.computeChannel(2, 50, avatarIdArray[1], new StringBuilder().append(avatarIdArray[0]));
        final int colorG = ColorHelper.computeChannel(2, 50, avatarIdArray[3], new StringBuilder().append(avatarIdArray[2]));
        final int colorB = ColorHelper.computeChannel(2, 50, avatarIdArray[3], new StringBuilder().append(avatarIdArray[4]).append(avatarIdArray[0]));
        paint.setColor(Color.argb(255, colorR, colorG, colorB));
        anonymousCanvas.drawCircle(100, 100, 100, paint);
        final Paint textPaint = new Paint();
        // -1 is opaque white as an ARGB int; style 1 below is bold.
        textPaint.setColor(-1);
        textPaint.setTextSize(110);
        textPaint.setTextAlign(Paint.Align.CENTER);
        final Typeface typeface = Typeface.create(Typeface.DEFAULT, 1);
        textPaint.setTypeface(typeface);
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        final int x = anonymousCanvas.getWidth() / 2;
        final float y = (float) (anonymousCanvas.getHeight() / 2);
        final float descent = textPaint.descent();
        final float ascent = textPaint.ascent();
        // Centers the glyph vertically. Ascent is negative, so with ascent -100 and descent 30 the
        // baseline lands at 100 - (-70) / 2 = 135.
        final int textY = (int) (y - (ascent + descent) / 2);
        anonymousCanvas.drawText(rusFirstChar, x, textY, textPaint);
        return anonymousBitmap;
    }

    /**
     * Posts MessagesTask to the UI thread, so it can be called from network callbacks; on the UI
     * thread it runs at once.
     */
    public final void loadMessages() {
        runOnUiThread(new MessagesTask(0, this));
    }

    /**
     * Without the "mesidlike" key it returns and keeps any earlier array. Otherwise it rebuilds
     * likedMessageIds from the stored strings, each of which must parse as an int.
     */
    public final void loadLikedMessages() {
        if (!preferences.contains("mesidlike")) {
            return;
        }

        final Set<String> likedIds = preferences.getStringSet("mesidlike", new HashSet<>());
        // HashSet order is arbitrary, which does not matter because the adapter scans the whole
        // array.
        likedMessageIds = new int[likedIds.size()];

        Iterator<String> iterator = likedIds.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            int messageId = Integer.parseInt(iterator.next());
            likedMessageIds[i] = messageId;
        }
    }

    /**
     * Parses "blockuserid" the same way loadLikedMessages parses its key, then reloads so rows
     * redraw with the new list; without the key nothing is reloaded.
     */
    public final void loadBlockedUsers() {
        if (!this.preferences.contains("blockuserid")) {
            return;
        }

        Set<String> blockedUserIds = preferences.getStringSet("blockuserid", new HashSet<>());
        this.blockedUserIds = new long[blockedUserIds.size()];

        Iterator<String> iterator = blockedUserIds.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            final String userId = iterator.next();
            this.blockedUserIds[i] = Long.parseLong(userId);
        }

        loadMessages();
    }

    /**
     * Plays at 12% volume on both channels, with priority 1, no loop and normal rate.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /**
     * The positive button's listener is replaced after show, because getButton returns null before
     * then and a builder listener would close the dialog on tap. TermsAgreeClickListener decides
     * instead, using the checkbox.
     */
    public final void showTermsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final View dialogView = View.inflate(this, R.layout.city_terms_dialog, null);
        final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.city_terms_checkbox);
        final TextView termsLink = (TextView) dialogView.findViewById(R.id.city_terms_here_view);
        builder.setView(dialogView);
        builder.setTitle(R.string.city_terms_title);
        builder.setMessage(R.string.rules_message);

        builder.setPositiveButton(R.string.confirm, new NoOpClickListener())
                .setNegativeButton(R.string.cancel, new DismissClickListener());

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        termsLink.setOnClickListener(new ClickActionListener(this, 0, dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TermsAgreeClickListener(this, checkBox, dialog));
    }

    /**
     * Maps an empty name to the anonymous string; a null name throws.
     */
    public final String nameOrDefault(String name) {
        return name.equals("") ? getResources().getString(R.string.anonymous) : name;
    }

    /**
     * A like value of 1 posts to the like script; any other value posts to unlike. The reply goes
     * to StackTraceCallback and is not read here.
     */
    public static void updateMessageLike(City_Messages_List_Activity activity, int like, String messageId) {
        // Stored on the activity first, because both forms read the id back from this field.
        activity.messageId = messageId;

        if (like == 1) {
            // LIKE
            final OkHttpClient client = new OkHttpClient();

            // A new OkHttp client is built for each call.
            final MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", activity.getAppUserId());
            formBuilder.addFormDataPart("message_id", activity.messageId);
            formBuilder.addFormDataPart("vip_status", activity.vipStatus);
            final MultipartBody formBody = formBuilder.build();
            final Request.Builder requestBuilder = new Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "cities/messages/like_message.php", requestBuilder);
            requestBuilder.method("POST", formBody);
            final Request request = requestBuilder.build();
            final Call executor = client.newCall(request);

            executor.enqueue(new StackTraceCallback());

        } else {
            // UNLIKE
            final OkHttpClient apiCall = new OkHttpClient();

            final MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", activity.getAppUserId());
            formBuilder.addFormDataPart("message_id", activity.messageId);
            formBuilder.addFormDataPart("vip_status", activity.vipStatus);
            MultipartBody formBody = formBuilder.build();

            final Request.Builder requestBuilder = new Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "cities/messages/unlike_message.php", requestBuilder);
            requestBuilder.method("POST", formBody);
            Request httpRequest = requestBuilder.build();
            final Call apiCall1 = apiCall.newCall(httpRequest);

            apiCall1.enqueue(new StackTraceCallback());
        }
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    public final void showToast(final String message) {
        runOnUiThread(new LikeTask(this, 0, message));
    }

    /**
     * Returns the MD5 of the Android id as 32 uppercase hex characters, the format the test-device
     * lists use; returns an empty string if MD5 is unavailable.
     */
    public final String getHashedDeviceId() {
        final MessageDigest messageDigest;
        final String unhashedDeviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        String hashedDeviceId = "";

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(unhashedDeviceId.getBytes());
            final byte[] deviceIdBytes = messageDigest.digest();
            final StringBuilder stringBuilder = new StringBuilder();
            for (int b : deviceIdBytes) {
                // 255 & b maps a negative byte into 0..255, so byte -1 prints as "FF" rather than
                // a sign-extended value.
                stringBuilder.append(String.format("%02X", 255 & b));
            }

            hashedDeviceId = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashedDeviceId.toUpperCase();
    }

    /**
     * Shows the loaded ad of the network chosen in onCreate, or a loading toast when none is
     * ready; LoadTerms receives the Google reward.
     */
    public final void showAd() {
        if (useYandexAds) {
            final RewardedAd rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show(this);
            } else {
                showToast(getResources().getString(R.string.ad_loading));
            }

        } else {
            final com.google.android.gms.ads.rewarded.RewardedAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(this, new LoadTerms(this));
            } else {
                showToast(getResources().getString(R.string.ad_loading));
            }
        }

    }


    /**
     * Installs the test device list globally before loading, then loads a Google rewarded ad whose
     * callback stores it in interstitialAd.
     */
    public final void loadInterstitialAd() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        com.google.android.gms.ads.AdRequest request = builder.build();

        ArrayList testDeviceIdsList = new ArrayList<>();
        ArrayList testDeviceIds = this.testDeviceIds;

        testDeviceIdsList.clear();
        if (testDeviceIds != null) {
            testDeviceIdsList.addAll(testDeviceIds);
        }
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIdsList).build());

        // Here only three of the five listed hashes select the test unit.
        String adUnitId;

        // на тестовых устройствах показывается тестовая реклама
        if (!getHashedDeviceId().equals("9729EDCC4CB1188147F5E749A8836593") &&
                !getHashedDeviceId().equals("FB57D59EC73BCA0ACE8CFBDC0196033C") &&
                !getHashedDeviceId().equals("8F56EC18614C87B507CE50950403C6D2")) {

            adUnitId = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
        } else {
            adUnitId = "ca-app-pub-3940256099942544/5224354917";
        }

        // The callback is a Refresher, so CityMessagesRefreshTask reaches the activity through its
        // owner field.
        com.google.android.gms.ads.rewarded.RewardedAd.load(this, adUnitId, request, new Refresher() {

            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                // Cleared so showAd shows the loading toast instead of a stale ad.
                City_Messages_List_Activity.this.interstitialAd = null;
            }

            @Override
            public final void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd interstitialAd) {
                com.google.android.gms.ads.rewarded.RewardedAd loadedAd = interstitialAd;
                City_Messages_List_Activity.this.interstitialAd = loadedAd;
                loadedAd.setFullScreenContentCallback(new CityMessagesRefreshTask(this));
            }
        });

    }

    /** The rewarded ad's load callback; CityMessagesRefreshTask reaches this screen through it. */
    public abstract class Refresher extends RewardedAdLoadCallback {
        public final City_Messages_List_Activity owner = City_Messages_List_Activity.this;
    }

    /**
     * The current app user's own id opens My_Profile_Activity; any other id opens
     * Other_Profile_Activity with that id as "user_id". Both carry the server number.
     */
    public static void openProfile(final City_Messages_List_Activity activity, final String args) {
        if (args.equals(activity.getAppUserId()))
        {
            final Intent intent = new Intent(activity, My_Profile_Activity.class);
            intent.putExtra("server", activity.server);
            activity.startActivity(intent);
        }
        else
        {
            final Intent intent = new Intent(activity, Other_Profile_Activity.class);
            intent.putExtra("user_id", args);
            intent.putExtra("server", activity.server);
            activity.startActivity(intent);
        }
    }

    /**
     * userId must parse as a long, or NumberFormatException is thrown; a null list means nobody is
     * blocked.
     */
    public static boolean isUserBlocked(City_Messages_List_Activity activity, String userId) {
        final long id = Long.parseLong(userId);
        final long[] userIds = activity.blockedUserIds;

        if (userIds == null) return false;
        for (long uid : userIds) {
            if (uid == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps a store link carrying the message id in a Firebase Dynamic Link; buildDynamicLink
     * builds the long form locally, without a network call.
     */
    public static Uri buildShareUri(String messageId) {

        // MessageUtils.concat adds the msgid parameter after the referrer.
        Uri shareUri = Uri.parse("https://play.google.com/store/apps/details?id=tat.example.ildar.seer&referrer=utm_source%3Dshare_message" + MessageUtils.concat("&msgid=", messageId));

        DynamicLink.Builder linkProvider = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkProvider.setLink(shareUri);
        linkProvider.setDomainUriPrefix("https://your-domain.page.link");

        Bundle extras = new Bundle();
        extras.putString("apn", "tat.example.ildar.seer");
        linkProvider.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(extras.getString("apn")).build());

        return linkProvider.buildDynamicLink().getUri();
    }

}
