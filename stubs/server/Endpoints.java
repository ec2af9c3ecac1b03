// Replacement server's handlers for the app's PHP paths (gaps/server.md §2): each reads the form, changes the site's data, answers what the app's callback parses.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Endpoints {

    /** One app path: the form it got, the site it is on, and that site's base URL ("http://host/site/"). */
    public interface Handler {
        String handle(Site site, Multipart form, String base);
    }

    /** Rows per page of the list loads. */
    public static final int PAGE = 20;

    static final String EMPTY = "[]";

    public static final Map<String, Handler> PATHS = new LinkedHashMap<>();

    static {
        // City messages (base = the city's server)
        PATHS.put("cities/messages/load_messages.php", Endpoints::loadCityMessages);
        PATHS.put("cities/messages/delete_message.php", Endpoints::deleteCityMessage);
        PATHS.put("cities/messages/like_message.php", (site, form, base) -> likeCityMessage(site, form, true));
        PATHS.put("cities/messages/unlike_message.php", (site, form, base) -> likeCityMessage(site, form, false));
        PATHS.put("cities/messages/create_message.php", Endpoints::createCityMessage);
        PATHS.put("cities/messages/set_image_status.php", Endpoints::setCityImageStatus);
        PATHS.put("cities/messages/report_message.php", Endpoints::reportCityMessage);
        PATHS.put("cities/messages/repost_message.php", Endpoints::repostCityMessage);
        // Groups
        PATHS.put("groups/control/create_group.php", Endpoints::createGroup);
        PATHS.put("groups/control/change_group.php", Endpoints::changeGroup);
        PATHS.put("groups/repost_group.php", Endpoints::repostGroup);
        PATHS.put("groups/report_group.php", Endpoints::reportGroup);
        PATHS.put("groups/messages/create_message.php", Endpoints::createGroupMessage);
        PATHS.put("groups/hashtags/use_hashtag.php", Endpoints::useHashTag);
        PATHS.put("groups/hashtags/set_hashtag_coor.php", Endpoints::setHashTagCoordinates);
        PATHS.put("groups/hashtags/change_hashtag_name.php", Endpoints::changeHashTagName);
        PATHS.put("groups/hashtags/set_hashtag_name.php", Endpoints::createHashTag);
        PATHS.put("groups/messages/report_message.php", Endpoints::reportGroupMessage);
        PATHS.put("groups/comments/report_comment.php", Endpoints::reportGroupComment);
        PATHS.put("groups/messages/repost_message.php", Endpoints::repostGroupMessage);
        // Users
        PATHS.put("users/profiles/load_other_profile.php", Endpoints::loadOtherProfile);
        PATHS.put("users/support/load_support_response.php", Endpoints::loadSupport);
        // Map markers
        PATHS.put("markers/repost_marker.php", Endpoints::repostMarker);
        PATHS.put("markers/set_speed.php", Endpoints::setMarkerSpeed);
        // The paths each screen group's sending code adds
        MainEndpoints.register(PATHS);
        GroupEndpoints.register(PATHS);
        GroupDetailEndpoints.register(PATHS);
        CityEndpoints.register(PATHS);
        ProfileEndpoints.register(PATHS);
    }

    private Endpoints() {
    }

    static String ack() {
        return Json.one(Json.obj().put("result", "1"));
    }

    /** The requesting user (created on first sight); remembers the vip_status the app sent. */
    static Site.User requester(Site site, Multipart form, String idField) {
        Site.User user = site.seen(form.get(idField));
        if (user != null && form.fields.containsKey("vip_status")) {
            user.vipStatus = form.get("vip_status");
        }
        return user;
    }

    /** Stores the request's first file part (an uploaded image) at each of the paths. */
    static void storeUpload(Site site, Multipart form, String... paths) {
        for (Multipart.FilePart file : form.files.values()) {
            for (String path : paths) {
                site.putImage(path, file.bytes);
            }
            return;
        }
    }

    // ---------------------------------------------------------------- city messages

    /**
     * #1. Messages within `radius` km of (lat, lon), ascending by id. up_or_down 0: the newest
     * page; 1: newer than start_message; 2: the page older than end_message. rm = rows left over.
     * Read by LoadMessagesCallback (every key required).
     */
    static String loadCityMessages(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "id");
        double lat = Site.parseDouble(form.get("lat"));
        double lon = Site.parseDouble(form.get("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return EMPTY;
        }
        Integer radiusValue = Site.parseId(form.get("radius"));
        double radius = radiusValue == null ? 2 : radiusValue;
        Integer dirValue = Site.parseId(form.get("up_or_down"));
        int direction = dirValue == null ? 0 : dirValue;
        Integer startValue = Site.parseId(form.get("start_message"));
        int start = startValue == null ? 0 : startValue;
        Integer endValue = Site.parseId(form.get("end_message"));
        int end = endValue == null ? 0 : endValue;
        if (direction == 1 && start <= 0) {
            direction = 0; // nothing seen yet: the newest page
        }

        List<Site.CityMessage> candidates = new ArrayList<>();
        for (Site.CityMessage m : site.cityMessages.values()) {
            if (Double.isNaN(m.lat) || Double.isNaN(m.lon) || Site.distanceKm(lat, lon, m.lat, m.lon) > radius) {
                continue;
            }
            if (direction == 1 && m.id <= start) {
                continue;
            }
            if (direction == 2 && m.id >= end) {
                continue;
            }
            candidates.add(m);
        }
        List<Site.CityMessage> page;
        if (direction == 1) {
            page = candidates.subList(0, Math.min(PAGE, candidates.size()));
        } else {
            page = candidates.subList(Math.max(0, candidates.size() - PAGE), candidates.size());
        }
        int remaining = candidates.size() - page.size();
        String myName = me == null ? "" : me.name;
        long now = Site.nowSeconds();
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.CityMessage m : page) {
            rows.add(Json.obj()
                    .put("rm", remaining)
                    .put("mynm", myName)
                    .put("ms", m.text)
                    .put("uid", Json.id(m.uid))
                    .put("nm", site.nameOf(m.uid))
                    .put("ns", now)
                    .put("dt", m.created)
                    .put("mid", String.valueOf(m.id))
                    .put("lc", m.likes.size())
                    .put("cc", site.commentCount(m.id))
                    .put("rc", m.reposts)
                    .put("is", m.imageStatus)
                    .put("srv", base)
                    .put("uo", site.uoOf(m.uid)));
        }
        return Json.array(rows);
    }

    /** #2. The author deletes a message. SendMessageCallback: a non-empty array = deleted. */
    static String deleteCityMessage(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null || me == null || !m.uid.equals(me.id)) {
            return EMPTY;
        }
        site.cityMessages.remove(id);
        site.cityComments.values().removeIf(c -> c.parentId == m.id);
        site.images.remove("images/messages/small/" + m.id + ".jpg");
        site.images.remove("images/messages/large/" + m.id + ".jpg");
        return ack();
    }

    /** #3/#4. One like per user and message; the reply carries the new count. */
    static String likeCityMessage(Site site, Multipart form, boolean like) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null || me == null) {
            return EMPTY;
        }
        if (like) {
            m.likes.add(me.id);
        } else {
            m.likes.remove(me.id);
        }
        return Json.one(Json.obj().put("result", "1").put("lc", m.likes.size()));
    }

    /** #5. CityCreateMessageCallback reads element 0's mes_id. The photo follows by its own paths (CityEndpoints). */
    static String createCityMessage(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        String text = form.get("text_message");
        if (me == null || text.isEmpty()) {
            return EMPTY;
        }
        int id = site.nextId("city_message");
        site.cityMessages.put(id, new Site.CityMessage(id, me.id, form.get("lat"), form.get("lon"), text, Site.nowSeconds()));
        return Json.one(Json.obj().put("mes_id", String.valueOf(id)).put("result", "1"));
    }

    /** #6. The author marks the photo as uploaded (is = 1). The reply is ignored by the app. */
    static String setCityImageStatus(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null || me == null || !m.uid.equals(me.id)) {
            return EMPTY;
        }
        m.imageStatus = 1;
        return ack();
    }

    /** #7. One report per user and message. SendErrorCallback: a non-empty array = sent. */
    static String reportCityMessage(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null || me == null) {
            return EMPTY;
        }
        m.reporters.add(me.id);
        return ack();
    }

    /** #8. A share of the message: rc + 1. */
    static String repostCityMessage(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null) {
            return EMPTY;
        }
        m.reposts++;
        return ack();
    }

    // ---------------------------------------------------------------- groups

    /** #9. The creator owns and follows the group. MesIdCallback reads element 0's mes_id (the group id). */
    static String createGroup(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        String title = form.get("text_title").trim();
        if (me == null || title.isEmpty()) {
            return EMPTY;
        }
        int id = site.nextId("group");
        Site.Group g = new Site.Group(id, me.id, Site.nowSeconds());
        g.title = title;
        g.snippet = form.get("text_snippet");
        g.country = form.get("text_country");
        g.city = form.get("text_city");
        g.openWall = form.get("open_wall");
        g.showAdmin = form.get("show_admin");
        g.adminLang = form.get("admin_lang");
        g.followers.add(me.id);
        site.groups.put(id, g);
        storeUpload(site, form, "images/groups/avatars/small/" + id + ".jpg", "images/groups/avatars/large/" + id + ".jpg");
        return Json.one(Json.obj().put("mes_id", String.valueOf(id)).put("result", "1"));
    }

    /** #10. The owner changes the group. GroupChangeCallback needs element 0 to be an object. */
    static String changeGroup(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("group_id"));
        Site.Group g = id == null ? null : site.groups.get(id);
        String title = form.get("text_title").trim();
        if (g == null || me == null || !g.ownerId.equals(me.id) || title.isEmpty()) {
            return EMPTY;
        }
        g.title = title;
        g.snippet = form.get("text_snippet");
        g.showAdmin = form.get("show_admin");
        g.adminEmail = form.get("admin_email");
        g.adminAccountId = form.get("admin_accid");
        storeUpload(site, form, "images/groups/avatars/small/" + id + ".jpg", "images/groups/avatars/large/" + id + ".jpg");
        return ack();
    }

    /** #11. A share of the group. */
    static String repostGroup(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("group_id"));
        Site.Group g = id == null ? null : site.groups.get(id);
        if (g == null) {
            return EMPTY;
        }
        g.reposts++;
        return ack();
    }

    /** #12. One report per user and group. */
    static String reportGroup(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("group_id"));
        Site.Group g = id == null ? null : site.groups.get(id);
        if (g == null || me == null) {
            return EMPTY;
        }
        g.reporters.add(me.id);
        return ack();
    }

    /**
     * #13. Publishes the group message whose id the app reserved (created here if this site does
     * not know it). MessageCreateCallback treats result "1" as the error and anything else as
     * sent, and reads ubs (non-zero = the user may not post; nobody is barred here).
     */
    static String createGroupMessage(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        String text = form.get("text_message");
        Site.GroupMessage m = id == null ? null : site.groupMessages.get(id);
        if (me == null || id == null || text.isEmpty() || (m != null && !m.uid.equals(me.id))) {
            return Json.one(Json.obj().put("result", "1").put("ubs", 0));
        }
        if (m == null) {
            m = new Site.GroupMessage(id, me.id, Site.nowSeconds());
            site.groupMessages.put(id, m);
            site.sawId("group_message", id);
        }
        m.text = text;
        Integer theme = Site.parseId(form.get("theme_message"));
        m.theme = theme == null ? 0 : theme;
        Integer images = Site.parseId(form.get("image_count"));
        m.imageCount = images == null ? 0 : images;
        m.videoStatus = form.get("video_status");
        m.published = true;
        return Json.one(Json.obj().put("result", "0").put("ubs", 0));
    }

    /** #14. A message line names a hashtag; a placed hashtag gets (or refreshes) a marker of pos_type there. */
    static String useHashTag(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("hashtag_id"));
        Site.HashTag tag = id == null ? null : site.hashTags.get(id);
        String posType = form.get("pos_type");
        if (tag == null || me == null || posType.isEmpty()) {
            return EMPTY;
        }
        String groupId = form.get("group_id");
        String messageId = form.get("message_id");
        long now = Site.nowSeconds();
        site.hashTagUses.add(new Site.HashTagUse(me.id, groupId, messageId, tag.id, posType, now));
        Integer mid = Site.parseId(messageId);
        Site.GroupMessage message = mid == null ? null : site.groupMessages.get(mid);
        if (message != null && message.groupId.isEmpty()) {
            message.groupId = groupId;
        }
        if (!tag.lat.equals("0") && !Double.isNaN(Site.parseDouble(tag.lat)) && !Double.isNaN(Site.parseDouble(tag.lon))) {
            Site.Marker marker = null;
            for (Site.Marker candidate : site.markers.values()) {
                if (candidate.hashTagId.equals(String.valueOf(tag.id)) && candidate.posType.equals(posType)) {
                    marker = candidate;
                }
            }
            if (marker == null) {
                int markerId = site.nextId("marker");
                marker = new Site.Marker(markerId, posType, tag.lat, tag.lon, me.id, now);
                marker.hashTagId = String.valueOf(tag.id);
                site.markers.put(markerId, marker);
            }
            marker.groupId = groupId;
            marker.messageId = messageId;
            marker.created = now;
        }
        return ack();
    }

    /** #15. Places a hashtag on the map (its markers move with it). */
    static String setHashTagCoordinates(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("hashtag_id"));
        Site.HashTag tag = id == null ? null : site.hashTags.get(id);
        String lat = form.get("hashtag_lat").trim();
        String lon = form.get("hashtag_lon").trim();
        if (tag == null || Double.isNaN(Site.parseDouble(lat)) || Double.isNaN(Site.parseDouble(lon))) {
            return EMPTY;
        }
        tag.lat = lat;
        tag.lon = lon;
        for (Site.Marker marker : site.markers.values()) {
            if (marker.hashTagId.equals(String.valueOf(tag.id))) {
                marker.lat = lat;
                marker.lon = lon;
            }
        }
        return ack();
    }

    /** #16. Renames a hashtag ("" and "0" are refused, as in the app). */
    static String changeHashTagName(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("hashtag_id"));
        Site.HashTag tag = id == null ? null : site.hashTags.get(id);
        String name = form.get("hashtag_name");
        if (tag == null || name.isEmpty() || name.equals("0")) {
            return EMPTY;
        }
        tag.name = name;
        return ack();
    }

    /** #17. Adds a hashtag (unplaced: lat/lon "0") to a group; the reply carries its id as hi. */
    static String createHashTag(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer groupId = Site.parseId(form.get("group_id"));
        String name = form.get("hashtag_name");
        if (me == null || groupId == null || !site.groups.containsKey(groupId) || name.isEmpty() || name.equals("0")) {
            return EMPTY;
        }
        int id = site.nextId("hashtag");
        site.hashTags.put(id, new Site.HashTag(id, String.valueOf(groupId), name, me.id));
        return Json.one(Json.obj().put("result", "1").put("hi", String.valueOf(id)));
    }

    /** #18. One report per user and group message. */
    static String reportGroupMessage(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.GroupMessage m = id == null ? null : site.groupMessages.get(id);
        if (m == null || me == null) {
            return EMPTY;
        }
        m.reporters.add(me.id);
        return ack();
    }

    /** #19. One report per user and group comment. CommentPostCallback: a non-empty array = sent. */
    static String reportGroupComment(Site site, Multipart form, String base) {
        Site.User me = requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("comment_id"));
        Site.Comment c = id == null ? null : site.groupComments.get(id);
        if (c == null || me == null) {
            return EMPTY;
        }
        c.reporters.add(me.id);
        return ack();
    }

    /** #20. A share of a group message: its rc + 1. */
    static String repostGroupMessage(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.GroupMessage m = id == null ? null : site.groupMessages.get(id);
        if (m == null) {
            return EMPTY;
        }
        m.reposts++;
        return ack();
    }

    // ---------------------------------------------------------------- users

    /**
     * #21. The profile the site holds for user_id (the viewed user, created on first sight).
     * Its callback is not in the app's tree; the row carries the name, gender, vip status, the
     * profile texts, dt (first seen), ls (last seen) and ns (now), in seconds.
     */
    static String loadOtherProfile(Site site, Multipart form, String base) {
        Site.User user = site.user(form.get("user_id"));
        if (user == null) {
            return EMPTY;
        }
        Json.Obj row = Json.obj()
                .put("uid", Json.id(user.id))
                .put("nm", user.name)
                .put("uo", user.uo)
                .put("vip_status", user.vipStatus);
        for (Map.Entry<String, String> field : user.profile.entrySet()) {
            row.put(field.getKey(), field.getValue());
        }
        row.put("dt", user.created).put("ls", user.lastSeen).put("ns", Site.nowSeconds());
        return Json.one(row);
    }

    /**
     * #22. The user's support conversation, oldest first: ms (text), sp ("1" written by support,
     * "0" by the user), dt (sent), ns (now). [] when there is none. Its parser is not in the tree.
     */
    static String loadSupport(Site site, Multipart form, String base) {
        Site.User me = site.seen(form.get("user_id"));
        if (me == null) {
            return EMPTY;
        }
        me.ruStatus = form.get("ru_status");
        List<Json.Obj> rows = new ArrayList<>();
        long now = Site.nowSeconds();
        for (Site.SupportMessage line : site.support.getOrDefault(me.id, List.of())) {
            rows.add(Json.obj().put("ms", line.text).put("sp", line.fromSupport ? "1" : "0").put("dt", line.created).put("ns", now));
        }
        return Json.array(rows);
    }

    // ---------------------------------------------------------------- map markers

    /** #23. A share of a marker. The app ignores the reply. */
    static String repostMarker(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("pos_id"));
        Site.Marker marker = id == null ? null : site.markers.get(id);
        if (marker == null) {
            return EMPTY;
        }
        marker.reposts++;
        return ack();
    }

    /** #24. The speed limit at a marker (15..90). RetryCallback reloads the markers on any reply. */
    static String setMarkerSpeed(Site site, Multipart form, String base) {
        requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("pos_id"));
        Site.Marker marker = id == null ? null : site.markers.get(id);
        Integer speed = Site.parseId(form.get("pos_speed"));
        if (marker == null || speed == null || speed < 15 || speed > 90) {
            return EMPTY;
        }
        marker.speed = String.valueOf(speed);
        return ack();
    }
}
