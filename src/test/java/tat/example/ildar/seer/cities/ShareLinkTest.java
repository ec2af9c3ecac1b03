package tat.example.ildar.seer.cities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    @Test
    public void sharingAMessageUsesTheShortLinkTheLocalServiceMakes() {
        TestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), City_Comments_List_Activity.class)
                .putExtra("server", 1).putExtra("messageid", "5").putExtra("vipstatus", "0");
        City_Comments_List_Activity activity = Robolectric.buildActivity(City_Comments_List_Activity.class, intent).setup().get();

        activity.findViewById(R.id.city_comments_share_view).performClick();

        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://127.0.0.1:" + TestHost.PORT + "/l/"));
    }
}
