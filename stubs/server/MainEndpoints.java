// Replacement server's handlers for the paths of the map screen (Main_Activity).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MainEndpoints {

    /** Marker types a driver may set: camera, patrol, chat, accident, road works, traffic jam, hazard, speed bump. */
    static final List<String> TYPES = List.of("30", "40", "41", "50", "60", "70", "80", "90");
    /** Cameras (30) and speed bumps (90) stay; any other marker goes this many seconds after it was set or last confirmed. */
    static final long LIFETIME = 3 * 3600;
    /** Markers are sent within this many km of the driver. */
    static final double RADIUS = 20;
    /** A marker is looked up by its point within this many km. */
    static final double NEAR = 0.05;
    /** This many "gone" votes remove a marker (its author's one vote does too). */
    static final int GONE_VOTES = 2;
    /** Drivers seen within this many seconds count as online. */
    static final long ONLINE = 300;

    private MainEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
        paths.put("users/status/load_status.php", MainEndpoints::loadStatus);
        paths.put("users/status/load_user_count.php", MainEndpoints::loadUserCount);
        paths.put("markers/load_markers.php", MainEndpoints::loadMarkers);
        paths.put("markers/create_marker.php", MainEndpoints::createMarker);
        paths.put("markers/confirm_marker.php", (site, form, base) -> vote(site, form, true));
        paths.put("markers/unconfirm_marker.php", (site, form, base) -> vote(site, form, false));
        paths.put("markers/load_marker_info.php", MainEndpoints::loadMarkerInfo);
        paths.put("markers/comments/load_comments.php", MainEndpoints::loadComments);
        paths.put("markers/comments/create_comment.php", MainEndpoints::createComment);
    }

    /**
     * ServerStatusCallback: [{p: the user's flag, v: 1 when the app's version is older than the
     * site's newest, nm: the user's name, ns: seconds since the user's first visit}]; [] without a user id.
     */
    static String loadStatus(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        Integer version = Site.parseId(form.get("version"));
        int outdated = version != null && version < site.appVersion ? 1 : 0;
        return Json.one(Json.obj().put("p", me.adsFlag).put("v", outdated).put("nm", me.name)
                .put("ns", Site.nowSeconds() - me.created));
    }

    /** CodeCallback: [{uc: how many drivers were seen in the last ONLINE seconds}]. */
    static String loadUserCount(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        long since = Site.nowSeconds() - ONLINE;
        int count = 0;
        for (Site.User user : site.users.values()) {
            if (user.lastSeen >= since) {
                count++;
            }
        }
        return Json.one(Json.obj().put("uc", String.valueOf(count)));
    }

    static boolean alive(Site.Marker marker, long now) {
        return marker.posType.equals("30") || marker.posType.equals("90") || now - marker.created < LIFETIME;
    }

    /** The live marker of that type ("" = any) nearest to (lat, lon) within NEAR km, or null. */
    static Site.Marker near(Site site, double lat, double lon, String type) {
        Site.Marker best = null;
        double bestDistance = NEAR;
        long now = Site.nowSeconds();
        for (Site.Marker marker : site.markers.values()) {
            double distance = Site.distanceKm(lat, lon, Site.parseDouble(marker.lat), Site.parseDouble(marker.lon));
            if (alive(marker, now) && (type.isEmpty() || type.equals(marker.posType)) && distance <= bestDistance) {
                best = marker;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** ShowMessageTask: the live markers within RADIUS km, [{pos_id, pos_type, pos_lat, pos_lon, pos_speed}]. */
    static String loadMarkers(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        double lat = Site.parseDouble(form.get("lat"));
        double lon = Site.parseDouble(form.get("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return Endpoints.EMPTY;
        }
        long now = Site.nowSeconds();
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.Marker marker : site.markers.values()) {
            double distance = Site.distanceKm(lat, lon, Site.parseDouble(marker.lat), Site.parseDouble(marker.lon));
            if (alive(marker, now) && distance <= RADIUS) {
                rows.add(Json.obj().put("pos_id", String.valueOf(marker.id)).put("pos_type", marker.posType)
                        .put("pos_lat", marker.lat).put("pos_lon", marker.lon).put("pos_speed", marker.speed));
            }
        }
        return Json.array(rows);
    }

    /** A new marker of a known type; one of the same type within NEAR km is confirmed instead. [{pos_id, result}] or []. */
    static String createMarker(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        String type = form.get("pos_type");
        double lat = Site.parseDouble(form.get("pos_lat"));
        double lon = Site.parseDouble(form.get("pos_lon"));
        if (me == null || !TYPES.contains(type) || Double.isNaN(lat) || Double.isNaN(lon)) {
            return Endpoints.EMPTY;
        }
        Site.Marker marker = near(site, lat, lon, type);
        if (marker == null) {
            marker = site.addMarker(type, form.get("pos_lat"), form.get("pos_lon"), me.id);
        } else {
            marker.created = Site.nowSeconds();
            marker.confirmedBy.add(me.id);
        }
        return Json.one(Json.obj().put("pos_id", String.valueOf(marker.id)).put("result", "1"));
    }

    /**
     * "Still there" starts the marker's lifetime again (ack, or [] without a marker). "Gone" counts
     * one vote a driver and answers [] once counted; no marker there, or a second vote, answers
     * [{"result":"0"}], which ArrayCheckCallback shows as a failure before it reloads the markers.
     */
    static String vote(Site site, Multipart form, boolean stillThere) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.Marker marker = me == null ? null
                : near(site, Site.parseDouble(form.get("pos_lat")), Site.parseDouble(form.get("pos_lon")), form.get("pos_type"));
        if (stillThere) {
            if (marker == null) {
                return Endpoints.EMPTY;
            }
            marker.created = Site.nowSeconds();
            marker.confirmedBy.add(me.id);
            marker.goneBy.clear();
            return Endpoints.ack();
        }
        if (marker == null || !marker.goneBy.add(me.id)) {
            return Json.one(Json.obj().put("result", "0"));
        }
        if (marker.userId.equals(me.id) || marker.goneBy.size() >= GONE_VOTES) {
            final int id = marker.id;
            site.markers.remove(id);
            site.markerComments.values().removeIf(comment -> comment.parentId == id);
        }
        return Endpoints.EMPTY;
    }

    /**
     * UserProfileCallback (every key): who set the marker, [{cr: their marker comments, rc: their
     * markers, us_id, us_nm, hs: "1" with a hashtag, hi, hn, gi, gn, mi: the hashtag, group and
     * group message that placed it}]; [] for an unknown marker.
     */
    static String loadMarkerInfo(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("pos_id"));
        Site.Marker marker = id == null ? null : site.markers.get(id);
        if (marker == null) {
            return Endpoints.EMPTY;
        }
        int comments = 0;
        for (Site.Comment comment : site.markerComments.values()) {
            if (comment.uid.equals(marker.userId)) {
                comments++;
            }
        }
        int markers = 0;
        for (Site.Marker other : site.markers.values()) {
            if (other.userId.equals(marker.userId)) {
                markers++;
            }
        }
        Integer tagId = Site.parseId(marker.hashTagId);
        Site.HashTag tag = tagId == null ? null : site.hashTags.get(tagId);
        Integer groupId = Site.parseId(marker.groupId);
        Site.Group group = groupId == null ? null : site.groups.get(groupId);
        return Json.one(Json.obj().put("cr", comments).put("rc", markers).put("us_id", marker.userId)
                .put("us_nm", site.nameOf(marker.userId)).put("hs", tag == null ? "0" : "1")
                .put("hi", marker.hashTagId).put("hn", tag == null ? "" : tag.name)
                .put("gi", marker.groupId).put("gn", group == null ? "" : group.title).put("mi", marker.messageId));
    }

    /** TextResponseCallback shows the reply as it is: one "name: text" line a comment, oldest first. */
    static String loadComments(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("pos_id"));
        StringBuilder text = new StringBuilder();
        for (Site.Comment comment : site.markerComments.values()) {
            if (id != null && comment.parentId == id) {
                String name = site.nameOf(comment.uid);
                text.append(text.length() == 0 ? "" : "\n").append(name.isEmpty() ? "Driver" : name).append(": ").append(comment.text);
            }
        }
        return text.toString();
    }

    /** ArrayMessageCallback: ack once stored; [] for an empty text or an unknown marker. */
    static String createComment(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("pos_id"));
        String text = form.get("text_comment").trim();
        if (me == null || id == null || !site.markers.containsKey(id) || text.isEmpty()) {
            return Endpoints.EMPTY;
        }
        int commentId = site.nextId("marker_comment");
        site.markerComments.put(commentId, new Site.Comment(commentId, id, me.id, text, Site.nowSeconds()));
        return Endpoints.ack();
    }
}
