/*
 * Tests the screen that lists cities around a point against the local test host's city1 site,
 * driving it as a user would and reading what it shows or starts. Each test seeds cities on the
 * site and opens the screen through Seeds with the extras the map screen passes. It then waits on
 * TestHost.await, because loading runs in the background and fills the static
 * Cities_List_Activity.cities list. setUp empties the site's cities and tearDown closes whatever
 * Seeds opened, so no test sees another's cities.
 */
package tat.example.ildar.seer.cities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;
import tat.example.ildar.seer.groups.Groups_List_Activity;

@RunWith(RobolectricTestRunner.class)
public class CitiesListTest {

    private Site site;

    @After
    public void tearDown() {
        Seeds.close();
    }

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
        // Cleared while holding the site's lock, the same lock these tests take when reading state
        // the host changes in the background, so cities seeded by an earlier test cannot show up
        // here.
        synchronized (site) {
            site.cities.clear();
        }
    }

    /** As the map screen opens it. */
    private static Cities_List_Activity open() {
        // Extras: server 1, reserve server 2, position 55.0/53.0, paystatus 1. The assertions
        // below trace them: a row passes server 1 and paystatus 1 on, and the feed and groups
        // buttons pass rezervserver 2.
        return Seeds.open(Cities_List_Activity.class, "server", 1, "rezervserver", 2, "lat", "55.0", "lon", "53.0", "paystatus", 1);
    }

    /**
     * Town i sits at latitude 55.0 + i * 0.1, so Town 0 is on the opening point and Town 24, at
     * 57.4, is the farthest; nearest-first order therefore keeps Town 24 at index 24.
     */
    private void cities(int count) {
        for (int i = 0; i < count; i++) {
            site.addCity("Town " + i, 55.0 + i * 0.1, 53.0);
        }
    }

    @Test
    public void listsTheCitiesNearestFirstAndARowOpensItsBoard() {
        // Far is added before Near, so Near landing at index 0 shows that the order comes from
        // distance, not from insertion.
        site.addCity("Far", 56.0, 53.0);
        site.addCity("Near", 55.01, 53.0);
        Cities_List_Activity activity = open();
        TestHost.await(() -> Cities_List_Activity.cities.size() == 2 && activity.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals("Near", Cities_List_Activity.cities.get(0).name);

        // Row 1 is Far, so the board it starts must carry Far's latitude "56.0", not the screen's
        // own "55.0".
        activity.listView.getAdapter().getView(1, null, activity.listView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(City_Messages_List_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("server", 0));
        assertEquals("56.0", intent.getStringExtra("lat"));
        assertEquals("53.0", intent.getStringExtra("lon"));
        assertEquals(1, intent.getIntExtra("paystatus", 0));
    }

    @Test
    public void theButtonsOpenTheFeedAndTheGroupsOfThePlace() {
        Cities_List_Activity activity = open();
        activity.findViewById(R.id.cities_feed_button).performClick();
        activity.findViewById(R.id.cities_groups_button).performClick();

        // The shadow hands back the newest start first, so groups, clicked last, is checked before
        // feed.
        for (Class<?> screen : new Class<?>[]{Groups_List_Activity.class, Feed_Posts_List_Activity.class}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(2, intent.getIntExtra("rezervserver", 0));
            assertEquals("55.0", intent.getStringExtra("lat"));
        }
    }

    @Test
    public void offersToTurnOnNotificationsThatAreOff() {
        // With notifications reported off, opening the screen brings up the offer dialog that the
        // positive button answers.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        Cities_List_Activity activity = open();

        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void theLastRowInViewBringsTheNextPage() {
        cities(25);
        Cities_List_Activity activity = open();
        // The first page holds 20 of the 25 cities; waiting for isLoading to clear makes sure the
        // next request is not dropped as a duplicate.
        TestHost.await(() -> Cities_List_Activity.cities.size() == 20 && !activity.isLoading);

        // Bringing row 19, the last of the page, into view is what asks for the next page, which
        // adds the remaining 5.
        activity.listView.setSelection(19);
        TestHost.await(() -> Cities_List_Activity.cities.size() == 25);
        assertEquals("Town 24", Cities_List_Activity.cities.get(24).name);
    }

    @Test
    public void noCityAndAFailedPageAreToldInAToast() {
        Cities_List_Activity activity = open();
        // setUp left the site with no cities, so the first load ends in the none toast.
        TestHost.await(() -> activity.getString(R.string.cities_none).equals(ShadowToast.getTextOfLatestToast()));

        cities(25);
        activity.loadCities();
        TestHost.await(() -> Cities_List_Activity.cities.size() == 20 && !activity.isLoading);
        // From here requests fail, so the next page errors. The list keeps its 20 rows and the
        // progress bar is hidden again.
        activity.baseUrl = "http://127.0.0.1:9/";
        activity.listView.setSelection(19);
        TestHost.await(() -> activity.getString(R.string.error_data_load).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertEquals(20, Cities_List_Activity.cities.size());
    }
}
