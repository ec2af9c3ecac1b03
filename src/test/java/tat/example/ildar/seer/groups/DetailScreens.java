package tat.example.ildar.seer.groups;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.identity.UserIdProvider;
import server.Site;
import tat.example.ildar.seer.TestHost;

/** What the tests of the group comment, create, change and hashtag screens share. */
final class DetailScreens {

    private DetailScreens() {
    }

    /** Starts the host; the site city1 that server 1 names. */
    static Site site() {
        return TestHost.start().site("city1");
    }

    /** Opens a screen as its callers do: server 1 and the string extras given (name, value ...). */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("server", 1);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The id the app sends as user_id. */
    static String me() {
        return UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
    }

    /** The sign-in stand-in's own flow: its sign-in intent handed back as the result. */
    static void signIn() {
        GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.getClient(RuntimeEnvironment.getApplication(),
                GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap on item i of the last dialog's list. */
    static void item(int i) {
        dialog().getListView().performItemClick(null, i, i);
    }

    static void toastSays(Activity activity, int text) {
        TestHost.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
