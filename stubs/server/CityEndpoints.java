// Replacement server's handlers for the paths of the cities list, city comments, city message creation and feed screens.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CityEndpoints {

    private CityEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
        paths.put("cities/load_cities.php", CityEndpoints::loadCities);
        paths.put("cities/messages/load_message.php", CityEndpoints::loadMessage);
        paths.put("cities/messages/upload_image.php", (site, form, base) -> uploadImage(site, form, "large"));
        paths.put("cities/messages/upload_small_image.php", (site, form, base) -> uploadImage(site, form, "small"));
        paths.put("cities/comments/load_comments.php", CityEndpoints::loadComments);
        paths.put("cities/comments/create_comment.php", CityEndpoints::createComment);
        paths.put("cities/comments/like_comment.php", (site, form, base) -> likeComment(site, form, true));
        paths.put("cities/comments/unlike_comment.php", (site, form, base) -> likeComment(site, form, false));
        paths.put("cities/comments/report_comment.php", CityEndpoints::reportComment);
        paths.put("groups/messages/load_feed.php", CityEndpoints::loadFeed);
    }

    private static int intOr0(String text) {
        Integer value = Site.parseId(text);
        return value == null || value < 0 ? 0 : value;
    }

    /**
     * The site's cities nearest (lat, lon) first, a page of PAGE from start_city: ci (id), nm,
     * lat, lon (the centre, as text), rm (cities after this page). [] for a bad point.
     */
    static String loadCities(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        double lat = Site.parseDouble(form.get("lat"));
        double lon = Site.parseDouble(form.get("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return Endpoints.EMPTY;
        }
        List<Site.City> all = new ArrayList<>(site.cities.values());
        all.sort(Comparator.comparingDouble(c -> Site.distanceKm(lat, lon, c.lat, c.lon)));
        int start = Math.min(intOr0(form.get("start_city")), all.size());
        List<Site.City> page = all.subList(start, Math.min(start + Endpoints.PAGE, all.size()));
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.City c : page) {
            rows.add(Json.obj().put("ci", c.id).put("nm", c.name).put("lat", String.valueOf(c.lat))
                    .put("lon", String.valueOf(c.lon)).put("rm", all.size() - start - page.size()));
        }
        return Json.array(rows);
    }

    /** One city message for its comment screen (CityCommentsPageCallback); [] once it is gone. */
    static String loadMessage(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null) {
            return Endpoints.EMPTY;
        }
        return Json.one(Json.obj().put("ms", m.text).put("ns", Site.nowSeconds()).put("dt", m.created)
                .put("uid", Json.id(m.uid)).put("nm", site.nameOf(m.uid)).put("lc", m.likes.size())
                .put("rc", m.reposts).put("mynm", me == null ? "" : me.name).put("is", m.imageStatus)
                .put("srv", base).put("uo", site.uoOf(m.uid)));
    }

    /** A photo step of a new city message: its author's file part is kept at images/messages/{size}/{id}.jpg. */
    static String uploadImage(Site site, Multipart form, String size) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.CityMessage m = id == null ? null : site.cityMessages.get(id);
        if (m == null || me == null || !m.uid.equals(me.id) || form.files.isEmpty()) {
            return Endpoints.EMPTY;
        }
        Endpoints.storeUpload(site, form, "images/messages/" + size + "/" + id + ".jpg");
        return Endpoints.ack();
    }

    /**
     * The comments of a city message after last_comment (0: from the first), oldest first, a page
     * of PAGE. Keys as CityCommentsListCallback reads them: ct is the text, mid the comment's id.
     */
    static String loadComments(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer parent = Site.parseId(form.get("message_id"));
        int after = intOr0(form.get("last_comment"));
        List<Site.Comment> all = new ArrayList<>();
        for (Site.Comment c : site.cityComments.values()) {
            if (parent != null && c.parentId == parent && c.id > after) {
                all.add(c);
            }
        }
        List<Site.Comment> page = all.subList(0, Math.min(Endpoints.PAGE, all.size()));
        long now = Site.nowSeconds();
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.Comment c : page) {
            rows.add(Json.obj().put("rm", all.size() - page.size()).put("mynm", me == null ? "" : me.name)
                    .put("ct", c.text).put("uid", c.uid).put("nm", site.nameOf(c.uid)).put("ns", now)
                    .put("dt", c.created).put("mid", String.valueOf(c.id)).put("lc", c.likes.size())
                    .put("uo", site.uoOf(c.uid)));
        }
        return Json.array(rows);
    }

    /** A comment on an existing city message: [{"result":"1","com_id":...}], [] for no text or no message. */
    static String createComment(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer parent = Site.parseId(form.get("message_id"));
        String text = form.get("text_comment").trim();
        if (me == null || parent == null || !site.cityMessages.containsKey(parent) || text.isEmpty()) {
            return Endpoints.EMPTY;
        }
        int id = site.nextId("city_comment");
        site.cityComments.put(id, new Site.Comment(id, parent, me.id, text, Site.nowSeconds()));
        return Json.one(Json.obj().put("result", "1").put("com_id", String.valueOf(id)));
    }

    /** One like per user and comment; the reply carries the new count. */
    static String likeComment(Site site, Multipart form, boolean like) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("comment_id"));
        Site.Comment c = id == null ? null : site.cityComments.get(id);
        if (c == null || me == null) {
            return Endpoints.EMPTY;
        }
        if (like) {
            c.likes.add(me.id);
        } else {
            c.likes.remove(me.id);
        }
        return Json.one(Json.obj().put("result", "1").put("lc", c.likes.size()));
    }

    /** One report per user and comment. CityCommentsPostCallback: a non-empty array = sent. */
    static String reportComment(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("comment_id"));
        Site.Comment c = id == null ? null : site.cityComments.get(id);
        if (c == null || me == null) {
            return Endpoints.EMPTY;
        }
        c.reporters.add(me.id);
        return Endpoints.ack();
    }

    /**
     * The feed of the site (the user's city): its published group messages, newest first, a page
     * of PAGE from start_message (the rows already shown). Keys as LoadPostsCallback reads them;
     * as is "0" while more rows follow (as in the group lists), bs and fz are not used by the app.
     */
    static String loadFeed(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        List<Site.GroupMessage> all = new ArrayList<>();
        for (Site.GroupMessage m : site.groupMessages.descendingMap().values()) {
            if (m.published) {
                all.add(m);
            }
        }
        int start = Math.min(intOr0(form.get("start_message")), all.size());
        List<Site.GroupMessage> page = all.subList(start, Math.min(start + Endpoints.PAGE, all.size()));
        int remaining = all.size() - start - page.size();
        long now = Site.nowSeconds();
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.GroupMessage m : page) {
            Integer groupId = Site.parseId(m.groupId);
            Site.Group group = groupId == null ? null : site.groups.get(groupId);
            int comments = 0;
            for (Site.Comment c : site.groupComments.values()) {
                comments += c.parentId == m.id ? 1 : 0;
            }
            rows.add(Json.obj().put("rm", remaining).put("ms", m.text).put("gi", m.groupId)
                    .put("gn", group == null ? "" : group.title).put("mt", m.theme).put("uid", Json.id(m.uid))
                    .put("nm", site.nameOf(m.uid)).put("ns", now).put("dt", m.created).put("mid", String.valueOf(m.id))
                    .put("lc", m.likes.size()).put("cc", comments).put("rc", m.reposts)
                    .put("is", m.imageCount > 0 ? 1 : 0).put("ic", m.imageCount).put("as", remaining > 0 ? "0" : "1")
                    .put("srv", base).put("uo", site.uoOf(m.uid)).put("bs", "0").put("fz", 0)
                    .put("vs", m.videoStatus));
        }
        return Json.array(rows);
    }
}
