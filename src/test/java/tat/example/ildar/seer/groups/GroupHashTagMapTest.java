/*
 * Exercises Group_HashTag_Map_Activity for a single hashtag of a group owned by the DetailScreens
 * user. open passes the hashtag id, a centre of 55.7, 53.1, and the placing and editable flags as
 * "0" or "1" strings. Editable shows the save button, and placing asks on open whether to save the
 * given centre. Saving writes the camera target into the hashtag's lat and lon on the site, which
 * the tests read under the site's lock.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GroupHashTagMapTest {

    private Site site;
    private Site.HashTag tag;

    @Before
    public void setUp() {
        site = DetailScreens.site();
        Site.Group group = site.seedGroup(DetailScreens.me(), "Road works", "Where the roads of our town are being repaired.");
        // Seeded at 0, 0, the coordinates an unplaced hashtag carries.
        tag = site.seedHashTag(group, "#bridge", "0", "0");
    }

    /** As the hashtag list opens it: placing and editable as its row gives them. */
    private Group_HashTag_Map_Activity open(String placing, String editable) {
        return DetailScreens.open(Group_HashTag_Map_Activity.class, "hashtagid", String.valueOf(tag.id), "lat", "55.7",
                "lon", "53.1", "placing", placing, "editable", editable);
    }

    /**
     * Styles are compared by their JSON text, loaded from the raw resource.
     */
    private String json(Group_HashTag_Map_Activity activity, int style) {
        return MapStyleOptions.loadRawResourceStyle(activity, style).getJson();
    }

    @Test
    public void showsTheHashTagsPlaceReadOnly() {
        Group_HashTag_Map_Activity activity = open("0", "0");

        assertEquals(55.7, activity.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(53.1, activity.map.getCameraPosition().target.longitude, 1e-9);
        // With editable "0" the save button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.hashtag_map_save).getVisibility());
    }

    @Test
    public void theStyleButtonCyclesLightDarkAndHybrid() {
        Group_HashTag_Map_Activity activity = open("0", "0");
        assertEquals(json(activity, R.raw.map_style_light), activity.map.getMapStyle().getJson());

        activity.findViewById(R.id.hashtag_map_style).performClick();
        assertEquals(json(activity, R.raw.map_style_dark), activity.map.getMapStyle().getJson());
        activity.findViewById(R.id.hashtag_map_style).performClick();
        // Map type 4 is GoogleMap's hybrid type and 1 its normal type. The cycle returns to normal
        // with the light style again.
        assertEquals(4, activity.map.getMapType());
        activity.findViewById(R.id.hashtag_map_style).performClick();
        assertEquals(1, activity.map.getMapType());
        assertEquals(json(activity, R.raw.map_style_light), activity.map.getMapStyle().getJson());
    }

    @Test
    public void theOwnerSavesTheMapCentreAsThePlace() {
        Group_HashTag_Map_Activity activity = open("0", "1");
        // The saved text is rounded to five decimals: 55.7963421 becomes "55.79634" and 53.1234567
        // becomes "53.12346".
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(55.7963421, 53.1234567)));

        activity.findViewById(R.id.hashtag_map_save).performClick();

        TestHost.await(activity::isFinishing);
        synchronized (site) {
            assertEquals("55.79634", tag.lat);
            assertEquals("53.12346", tag.lon);
        }
    }

    @Test
    public void anUnplacedHashTagAsksToSaveTheGroupsPlace() {
        Group_HashTag_Map_Activity activity = open("1", "1");

        // Placing "1" opens a confirmation dialog. Its positive button saves the passed centre, so
        // lat becomes "55.7".
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestHost.await(activity::isFinishing);
        synchronized (site) {
            assertEquals("55.7", tag.lat);
        }
    }

    @Test
    public void aPlaceThatCannotBeSavedKeepsTheScreen() {
        Group_HashTag_Map_Activity activity = open("0", "1");
        synchronized (site) {
            // With the hashtag gone from the site, the update is refused: the error toast shows
            // and the screen stays open.
            site.hashTags.remove(tag.id);
        }

        activity.findViewById(R.id.hashtag_map_save).performClick();

        DetailScreens.toastSays(activity, R.string.hashtags_update_error);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCloseButtonClosesTheMap() {
        Group_HashTag_Map_Activity activity = open("0", "0");

        activity.findViewById(R.id.hashtag_map_close).performClick();

        assertTrue(activity.isFinishing());
    }
}
