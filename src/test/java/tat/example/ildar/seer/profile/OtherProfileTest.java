package tat.example.ildar.seer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;
import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putInt("termsofuse", 1).commit();
    }

    private static Other_Profile_Activity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Other_Profile_Activity.class)
                .putExtra("server", 1).putExtra("user_id", userId);
        return Robolectric.buildActivity(Other_Profile_Activity.class, intent).setup().get();
    }

    @Test
    public void showsTheProfileTheServerHoldsWithItsRoundAvatar() {
        Site site = server.site("city1");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (site) {
            Site.User user = site.user("777001");
            user.name = "Ann";
            user.profile.put("label_value1", "Drives a truck");
            site.putImage("images/users/avatars/small/777/777001.jpg", png.toByteArray());
        }

        Other_Profile_Activity activity = open("777001");
        TestHost.await(() -> activity.valueView4.getText().toString().equals("Ann"));
        assertEquals("Drives a truck", activity.valueView1.getText().toString());

        TestHost.await(() -> activity.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap().getWidth() == 20);
        Bitmap avatar = ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap();
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    @Test
    public void aBlockedUserIsNotLoaded() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putStringSet("blockuserid", Collections.singleton("777002")).commit();

        Other_Profile_Activity activity = open("777002");

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.profile_blocked_user), activity.valueView5.getText().toString());
        synchronized (server.site("city1")) {
            assertTrue(!server.site("city1").users.containsKey("777002"));
        }
    }
}
