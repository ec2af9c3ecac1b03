/*
 * Shows another user's profile, chosen by the "user_id" intent extra, and loads it from the server
 * chosen by the "server" extra. onCreate binds views, sets up the click sound and shows the terms
 * dialog until preference "termsofuse" equals 1. checkBlockedAndLoad compares the user id with the
 * ids stored under "blockuserid". A blocked profile hides its fields and shows a notice. Any other
 * profile is fetched by an asynchronous POST, and OtherProfileLoadCallback receives the reply
 * through a ProfileLoadHolder. onResume checks the terms again when needsReload is set.
 */
package tat.example.ildar.seer.profile;

import app.validation.DivPreloadValidator;

import app.validation.RequestSender;

import app.dialogs.TermsLinkListener;

import app.groups.listeners.ProfileButtonListener;

import app.listeners.NoOpClickListener;
import app.profile.tasks.ProfileSoundReadyListener;
import app.profile.tasks.TermsConfirmListener;

import app.tasks.AvatarClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.R;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Other_Profile_Activity extends AppCompatActivity {

    /**
     * An empty bundle sent with the open_other_profile_activity analytics event.
     */
    public final Bundle analyticsParams = new Bundle();
    /**
     * True when userId matched an entry of blockedUserIds during the last checkBlockedAndLoad.
     */
    public boolean blocked;
    public TextView valueView1;
    public TextView valueView2;
    public TextView valueView3;
    public TextView valueView4;
    public TextView valueView5;
    public TextView valueView6;
    public TextView valueView7;
    public TextView valueView8;
    public TextView valueView9;
    public TextView valueView10;
    public ImageView avatarView;
    public ImageView badgeView;

    public ProgressBar progressBar;
    public Button actionButton;

    /**
     * Numeric copy of the "blockuserid" string set. It stays null until that key exists, and it
     * keeps its old contents if the key is later removed.
     */
    public long[] blockedUserIds;
    public static final int UNSET_VALUE = 0;
    /**
     * Base address picked from the "server" extra; only ids 1 and 2 are mapped.
     */
    public String serverUrl;
    public int mode;
    public String pendingText;
    public String userId;

    /**
     * When true, the next onResume clears it and checks the terms acceptance again.
     */
    public boolean needsReload;
    public Toast toast;
    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_profile);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        // No setMaxStreams call is made, so the builder's default of a single stream applies.
        this.soundPool = soundPoolBuilder.build();

        // The listener is set before load() so that the completion event is not missed.
        soundPool.setOnLoadCompleteListener(new ProfileSoundReadyListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        actionButton = findViewById(R.id.other_profile_button);
        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent.
        int serverId = intent.getIntExtra("server", 1);
        userId = intent.getStringExtra("user_id");

        final String serverOne = getResources().getString(R.string.server_url_1);
        final String serverTwo = getResources().getString(R.string.server_url_2);

        // An id other than 1 or 2 matches no case, so serverUrl keeps its previous value, which is
        // null on first creation.
        switch (serverId) {
            case 1:
                serverUrl = serverOne;
                break;
            case 2:
                serverUrl = serverTwo;
                break;
        }

        // The dialog appears when the key is missing or holds anything other than 1; prefs must
        // already be loaded at this point.
        if (prefs.contains("termsofuse")) {
            int termsOfUseState = prefs.getInt("termsofuse", 0);
            if (termsOfUseState != 1) {
                this.showTermsDialog();
            }
        } else {
            this.showTermsDialog();
        }
        // These views must be bound before checkBlockedAndLoad, which changes their visibility.
        valueView1 = findViewById(R.id.other_label_value1);
        valueView2 = findViewById(R.id.other_label_value2);
        valueView3 = findViewById(R.id.other_label_value3);
        valueView4 = findViewById(R.id.text_value_name);
        valueView5 = findViewById(R.id.location_value);
        valueView6 = findViewById(R.id.wish);
        valueView10 = findViewById(R.id.value_vip_temp);
        valueView7 = findViewById(R.id.location_value_we);
        valueView8 = findViewById(R.id.online_from);
        valueView9 = findViewById(R.id.offline_from);
        avatarView = findViewById(R.id.avatar_image_other);
        badgeView = findViewById(R.id.badge_view_other);

        progressBar = findViewById(R.id.progressBar_OtherProfile);
        progressBar.setVisibility(View.VISIBLE);
        checkBlockedAndLoad();

        // A NullPointerException raised while logging the event is caught and ignored, so the
        // screen still opens.
        try {
            FirebaseAnalytics.getInstance(this).logEvent("open_other_profile_activity", analyticsParams);
        } catch (NullPointerException NPE) {
        }
    }

    public final void checkBlockedAndLoad() {
        // The set is rebuilt into a new long[] of the same size, filled in the set's iteration
        // order.
        if (prefs.contains("blockuserid")) {
            Set<String> blockedIdsSet = prefs.getStringSet("blockuserid", new HashSet<String>());
            blockedUserIds = new long[blockedIdsSet.size()];
            int stringIter = UNSET_VALUE;
            for (String blockedIdText : blockedIdsSet) {
                // Each entry must be a decimal long; a non-numeric entry makes parseLong throw
                // NumberFormatException.
                blockedUserIds[stringIter] = Long.parseLong(blockedIdText);
                stringIter++;
            }
        }

        // the profile is hidden when its id is in the last loaded block list
        long profileId = Long.parseLong(userId);
        // Linear scan: with ids [5, 42] and user 42, the loop stops at the second entry and
        // isBlocked becomes true. A null array, meaning the key was never stored, leaves the
        // profile unblocked.
        boolean isBlocked = false;
        if (blockedUserIds != null) {
            for (long blockedId : blockedUserIds) {
                if (blockedId == profileId) {
                    isBlocked = true;
                    break;
                }
            }
        }
        blocked = isBlocked;

        // valueView5 stays visible in both branches because it carries the blocked notice;
        // valueView10 and badgeView are not touched here.
        if (!blocked) {

            valueView1.setVisibility(View.VISIBLE);
            valueView2.setVisibility(View.VISIBLE);
            valueView3.setVisibility(View.VISIBLE);
            valueView4.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            valueView6.setVisibility(View.VISIBLE);
            valueView7.setVisibility(View.VISIBLE);
            valueView8.setVisibility(View.VISIBLE);
            valueView9.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // A new holder for each load gives the request its own OkHttpClient and lets the
            // callback reach this activity through holder.outer.
            ProfileLoadHolder profileLoadHolder = new ProfileLoadHolder();

            formBuilderSetup(profileLoadHolder);
        } else {
            valueView1.setVisibility(View.GONE);
            valueView2.setVisibility(View.GONE);
            valueView3.setVisibility(View.GONE);
            valueView4.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            valueView6.setVisibility(View.GONE);
            valueView7.setVisibility(View.GONE);
            valueView8.setVisibility(View.GONE);
            valueView9.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // A blocked profile sends no request and shows only this notice.
            valueView5.setText(getResources().getString(R.string.profile_blocked_user));
        }
        // Listeners are attached in both branches, so the avatar and the button respond even on a
        // blocked profile.
        avatarView.setOnClickListener(new AvatarClickListener(this, 1));
        actionButton.setOnClickListener(new ProfileButtonListener(this, 2));
    }

    public final class ProfileLoadHolder {
        public final OkHttpClient client = new OkHttpClient();
        /** The screen this load fills; OtherProfileLoadCallback reaches it through this field. */
        public final Other_Profile_Activity outer = Other_Profile_Activity.this;
    }

    /**
     * The form carries only user_id. RequestSender.buildUrl writes the address, made from
     * serverUrl and the relative path, into requestBuilder.
     */
    private void formBuilderSetup(ProfileLoadHolder outer) {
        String serverPath = "users/profiles/load_other_profile.php";
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("user_id", userId);
        MultipartBody formBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), serverUrl, serverPath, requestBuilder);
        requestBuilder.method("POST", formBody);
        Request newRequest = requestBuilder.build();
        // The call is queued, and OtherProfileLoadCallback runs on an OkHttp worker thread when a
        // reply or a failure arrives.
        DivPreloadValidator.createEntry(outer.client, outer.client, newRequest)
                .enqueue(new OtherProfileLoadCallback(outer));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the check, so setting it once leads to at most one recheck.
        if (this.needsReload) {
            this.needsReload = false;
            if (prefs.contains("termsofuse")) {
                int termsOfUseState = prefs.getInt("termsofuse", 0);
                if (termsOfUseState != 1) {
                    this.showTermsDialog();
                }
            } else {
                this.showTermsDialog();
            }
        }
    }

    public final void playClickSound() {
        if (this.soundEnabled) {
            // Plays at volume 0.12 per channel with priority 1, loop UNSET_VALUE (so it plays
            // once) and normal rate.
            this.soundPool.play(this.soundId, 0.12f, 0.12f, 1, UNSET_VALUE, 1f);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the pool, after which no click can play.
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    public final class ProfileSaveHolder {
        public final OkHttpClient client = new OkHttpClient();
    }

    public final void showTermsDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies the container.
        View termsRootView = View.inflate(this, R.layout.terms_dialog, null);
        CheckBox termsCheckbox = termsRootView.findViewById(R.id.check_terms_of_use);

        final TextView termsLabel = termsRootView.findViewById(R.id.terrm_of_use_text);

        alertDialogBuilder.setView(termsRootView);
        alertDialogBuilder.setTitle(R.string.self_info);
        alertDialogBuilder.setMessage(R.string.ready);
        // The placeholder listener only makes the dialog create the button; its real handler is
        // attached after show(). setCancelable(false) stops back presses and outside taps from
        // closing the dialog.
        alertDialogBuilder.setPositiveButton(R.string.go_to_terms_of_use,
                new NoOpClickListener()).setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Tapping the terms text passes this activity, code 2 and the dialog to TermsLinkListener.
        termsLabel.setOnClickListener(new TermsLinkListener(this, 2, alertDialog));

        // getButton returns the button only after show(). Setting the button's own listener
        // replaces the dialog's default close-on-click, so TermsConfirmListener, which gets the
        // checkbox and the dialog, decides when the dialog closes.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new TermsConfirmListener(this, termsCheckbox, alertDialog));
    }
}
