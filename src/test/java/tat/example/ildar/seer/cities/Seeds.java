package tat.example.ildar.seer.cities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.identity.UserIdProvider;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tat.example.ildar.seer.TestHost;

/** Data for the city and feed screen tests, put on the replacement server through its own paths. */
public final class Seeds {

    private Seeds() {
    }

    /** A POST of the fields (name, value, ...) to a path of site city1; the reply's text. */
    public static String post(String path, String... fields) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + TestHost.PORT + "/city1/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A city message of user at (lat, lon); its id. */
    public static int message(String user, String lat, String lon, String text) throws Exception {
        return new JSONArray(post("cities/messages/create_message.php", "user_id", user, "lat", lat, "lon", lon,
                "radius", "2", "text_message", text, "vip_status", "0")).getJSONObject(0).getInt("mes_id");
    }

    /** The id the app sends as user_id. */
    public static String me() {
        return UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
    }

    /** The sign-in stand-in's own flow: its sign-in intent handed back as the result. */
    public static void signIn() {
        GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.getClient(RuntimeEnvironment.getApplication(),
                GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
    }

    public static void acceptTerms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).commit();
    }

    /** The dialog shown last (the app's dialogs are AppCompat ones). */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap on a button of the last dialog (DialogInterface.BUTTON_...). */
    public static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on item i of the last dialog's list. */
    public static void item(int i) {
        dialog().getListView().performItemClick(null, i, i);
    }

    /** The controller of the screen opened last (to pause and resume it). */
    public static ActivityController<?> last;

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Closes the screens a test opened, as leaving them does: their shared static lists empty, so
     * the next test's screens start from nothing. Late replies of the test are let in first.
     */
    public static void close() {
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Starts the screen as its callers do: extras as name, value pairs (String or int values). */
    public static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        last = controller;
        OPEN.add(controller);
        return controller.get();
    }
}
