// Replacement server's handlers for the paths of the group list, group messages, message composing, followers and content screens.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class GroupEndpoints {

    /** Groups one user may own: the group list's "yes" says whether they may create another. */
    static final int MAX_OWNED_GROUPS = 3;
    /** Rows per followers reply. */
    static final int FOLLOWERS_PAGE = 100;

    private static final String LARGE = "images/groups/messages/large/";
    private static final String SMALL = "images/groups/messages/small/";
    private static final String VIDEO = "images/groups/messages/video/";

    private GroupEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
        paths.put("groups/load_groups.php", GroupEndpoints::loadGroups);
        paths.put("groups/control/can_create_group.php", GroupEndpoints::canCreateGroup);
        paths.put("groups/follow_group.php", GroupEndpoints::followGroup);
        paths.put("groups/load_group.php", GroupEndpoints::loadGroup);
        paths.put("groups/load_followers.php", GroupEndpoints::loadFollowers);
        paths.put("groups/messages/load_messages.php", GroupEndpoints::loadMessages);
        paths.put("groups/messages/delete_message.php", GroupEndpoints::deleteMessage);
        paths.put("groups/messages/delete_media.php", GroupEndpoints::deleteMedia);
        paths.put("groups/messages/reserve_message.php", GroupEndpoints::reserveMessage);
        paths.put("groups/messages/upload_image.php", GroupEndpoints::uploadImage);
        paths.put("groups/messages/set_image_status.php", GroupEndpoints::setImageStatus);
        paths.put("groups/messages/upload_video.php", GroupEndpoints::uploadVideo);
        paths.put("groups/messages/close_message.php", GroupEndpoints::closeMessage);
    }

    private static Site.GroupMessage message(Site site, Multipart form) {
        Integer id = Site.parseId(form.get("message_id"));
        return id == null ? null : site.groupMessages.get(id);
    }

    private static int number(Multipart form, String name, int fallback) {
        Integer value = Site.parseId(form.get(name));
        return value == null ? fallback : value;
    }

    /** A group's published messages, newest first. */
    private static List<Site.GroupMessage> messagesOf(Site site, Site.Group g) {
        List<Site.GroupMessage> list = new ArrayList<>();
        for (Site.GroupMessage m : site.groupMessages.descendingMap().values()) {
            if (m.published && m.groupId.equals(String.valueOf(g.id))) {
                list.add(m);
            }
        }
        return list;
    }

    private static int unread(Site site, Site.Group g, String userId) {
        int seen = g.lastRead.getOrDefault(userId, 0);
        int count = 0;
        for (Site.GroupMessage m : messagesOf(site, g)) {
            if (m.id > seen && !m.uid.equals(userId)) {
                count++;
            }
        }
        return count;
    }

    /** The author or the group's owner may delete a message. */
    private static boolean mayDelete(Site site, Site.GroupMessage m, Site.User me) {
        Integer groupId = Site.parseId(m.groupId);
        Site.Group g = groupId == null ? null : site.groups.get(groupId);
        return me != null && (m.uid.equals(me.id) || (g != null && g.ownerId.equals(me.id)));
    }

    private static void removeMedia(Site site, String path) {
        site.images.remove(path);
        if (path.startsWith(LARGE)) {
            site.images.remove(SMALL + path.substring(LARGE.length()));
        }
    }

    /**
     * The groups user_id follows, in the order they were created: count rows from start. Each
     * row: rm (rows after this page), gi, gn, uc (others' messages newer than the user last saw), mc
     * (followers), as ("0" while more rows are to come, else "1").
     */
    static String loadGroups(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        List<Site.Group> mine = new ArrayList<>();
        for (Site.Group g : site.groups.values()) {
            if (g.followers.contains(me.id)) {
                mine.add(g);
            }
        }
        int start = Math.max(0, number(form, "start", 0));
        int count = number(form, "count", Endpoints.PAGE);
        int end = Math.min(mine.size(), start + (count > 0 ? count : Endpoints.PAGE));
        int remaining = mine.size() - Math.max(start, end);
        List<Json.Obj> rows = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Site.Group g = mine.get(i);
            rows.add(Json.obj().put("rm", remaining).put("gi", String.valueOf(g.id)).put("gn", g.title)
                    .put("uc", unread(site, g, me.id)).put("mc", g.followers.size()).put("as", remaining > 0 ? "0" : "1"));
        }
        return Json.array(rows);
    }

    /** [{yes}]: "1" while user_id owns fewer than MAX_OWNED_GROUPS groups. */
    static String canCreateGroup(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        int owned = 0;
        for (Site.Group g : site.groups.values()) {
            if (g.ownerId.equals(me.id)) {
                owned++;
            }
        }
        return Json.one(Json.obj().put("yes", owned < MAX_OWNED_GROUPS ? "1" : "0"));
    }

    /** follow "1" adds user_id to the followers (what is there now counts as seen), "0" removes them. */
    static String followGroup(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.Group g = GroupDetailEndpoints.group(site, form.get("group_id"));
        if (me == null || g == null) {
            return Endpoints.EMPTY;
        }
        if (form.get("follow").equals("1")) {
            g.followers.add(me.id);
            List<Site.GroupMessage> messages = messagesOf(site, g);
            g.lastRead.put(me.id, messages.isEmpty() ? 0 : messages.get(0).id);
        } else {
            g.followers.remove(me.id);
            g.lastRead.remove(me.id);
        }
        return Endpoints.ack();
    }

    /** The group's header: gn, gd, gc, gt, oi (owner), onm, sa, ae, ow (open wall), dt, ns, mc, msc. */
    static String loadGroup(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        Site.Group g = GroupDetailEndpoints.group(site, form.get("group_id"));
        if (g == null) {
            return Endpoints.EMPTY;
        }
        return Json.one(Json.obj().put("gn", g.title).put("gd", g.snippet).put("gc", g.country).put("gt", g.city)
                .put("oi", g.ownerId).put("onm", site.nameOf(g.ownerId)).put("sa", g.showAdmin).put("ae", g.adminEmail)
                .put("ow", g.openWall).put("dt", g.created).put("ns", Site.nowSeconds())
                .put("mc", g.followers.size()).put("msc", messagesOf(site, g).size()));
    }

    /** Followers in the order they joined: rm, id, name, number (their messages here), uo, ava (avatar name). */
    static String loadFollowers(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        Site.Group g = GroupDetailEndpoints.group(site, form.get("group_id"));
        if (g == null) {
            return Endpoints.EMPTY;
        }
        List<String> followers = new ArrayList<>(g.followers);
        List<Site.GroupMessage> messages = messagesOf(site, g);
        int end = Math.min(followers.size(), FOLLOWERS_PAGE);
        List<Json.Obj> rows = new ArrayList<>();
        for (String id : followers.subList(0, end)) {
            int written = 0;
            for (Site.GroupMessage m : messages) {
                if (m.uid.equals(id)) {
                    written++;
                }
            }
            rows.add(Json.obj().put("rm", followers.size() - end).put("id", id).put("name", site.nameOf(id))
                    .put("number", written).put("uo", site.uoOf(id)).put("ava", id.length() >= 3 ? id : ""));
        }
        return Json.array(rows);
    }

    /**
     * A page of the group's messages, newest first: mode 0 the newest, 1 those older than
     * last_message. Row: rm, mid, uid, nm, av (1 = the author has a picture), ms, mt (theme), dt,
     * ns, cc, lc, rc, is (pictures), vs ("1" = a video), md (media paths, comma-separated). A
     * follower's mode-0 load marks every message seen.
     */
    static String loadMessages(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.Group g = GroupDetailEndpoints.group(site, form.get("group_id"));
        if (me == null || g == null) {
            return Endpoints.EMPTY;
        }
        List<Site.GroupMessage> candidates = messagesOf(site, g);
        int mode = number(form, "mode", 0);
        int last = number(form, "last_message", 0);
        if (mode == 0 && g.followers.contains(me.id)) {
            g.lastRead.put(me.id, candidates.isEmpty() ? 0 : candidates.get(0).id);
        }
        if (mode == 1) {
            candidates.removeIf(m -> m.id >= last);
        }
        List<Site.GroupMessage> page = candidates.subList(0, Math.min(Endpoints.PAGE, candidates.size()));
        long now = Site.nowSeconds();
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.GroupMessage m : page) {
            int comments = 0;
            for (Site.Comment c : site.groupComments.values()) {
                if (c.parentId == m.id) {
                    comments++;
                }
            }
            int pictures = 0;
            for (String path : m.media) {
                if (path.startsWith(LARGE)) {
                    pictures++;
                }
            }
            boolean avatar = m.uid.length() >= 3 && site.images.containsKey("images/users/avatars/small/" + m.uid.substring(0, 3) + "/" + m.uid + ".jpg");
            rows.add(Json.obj().put("rm", candidates.size() - page.size()).put("mid", String.valueOf(m.id)).put("uid", m.uid)
                    .put("nm", site.nameOf(m.uid)).put("av", avatar ? 1 : 0).put("ms", m.text).put("mt", m.theme)
                    .put("dt", m.created).put("ns", now).put("cc", comments).put("lc", m.likes.size()).put("rc", m.reposts)
                    .put("is", pictures).put("vs", pictures < m.media.size() ? "1" : "0").put("md", String.join(",", m.media)));
        }
        return Json.array(rows);
    }

    /** The author or the group's owner deletes a message with its comments and media. */
    static String deleteMessage(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.GroupMessage m = message(site, form);
        if (m == null || !mayDelete(site, m, me)) {
            return Endpoints.EMPTY;
        }
        site.groupMessages.remove(m.id);
        site.groupComments.values().removeIf(c -> c.parentId == m.id);
        for (String path : m.media) {
            removeMedia(site, path);
        }
        return Endpoints.ack();
    }

    /** Deletes the listed media (comma-separated paths) of a message; the message stays. */
    static String deleteMedia(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.GroupMessage m = message(site, form);
        if (m == null || !mayDelete(site, m, me)) {
            return Endpoints.EMPTY;
        }
        int before = m.media.size();
        for (String path : form.get("media").split(",")) {
            if (m.media.remove(path.trim())) {
                removeMedia(site, path.trim());
            }
        }
        return before == m.media.size() ? Endpoints.EMPTY : Endpoints.ack();
    }

    /** Reserves an unpublished message in the group for user_id: [{mes_id}]. A closed wall takes its owner's only. */
    static String reserveMessage(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.Group g = GroupDetailEndpoints.group(site, form.get("group_id"));
        if (me == null || g == null || (!"1".equals(g.openWall) && !g.ownerId.equals(me.id))) {
            return Endpoints.EMPTY;
        }
        int id = site.nextId("group_message");
        Site.GroupMessage m = new Site.GroupMessage(id, me.id, Site.nowSeconds());
        m.groupId = String.valueOf(g.id);
        site.groupMessages.put(id, m);
        return Json.one(Json.obj().put("mes_id", String.valueOf(id)));
    }

    /** The author's own unpublished message: the picture image_number (1..9) is stored. */
    private static Site.GroupMessage draft(Site site, Multipart form) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.GroupMessage m = message(site, form);
        return m == null || me == null || !m.uid.equals(me.id) || m.published ? null : m;
    }

    static String uploadImage(Site site, Multipart form, String base) {
        Site.GroupMessage m = draft(site, form);
        int n = number(form, "image_number", 0);
        if (m == null || n < 1 || n > 9 || form.files.isEmpty()) {
            return Endpoints.EMPTY;
        }
        Endpoints.storeUpload(site, form, LARGE + m.id + "_" + n + ".jpg", SMALL + m.id + "_" + n + ".jpg");
        return Endpoints.ack();
    }

    /** A stored picture (image_name) becomes part of the message. */
    static String setImageStatus(Site site, Multipart form, String base) {
        Site.GroupMessage m = draft(site, form);
        String name = form.get("image_name");
        if (m == null || !name.startsWith(m.id + "_") || !site.images.containsKey(LARGE + name)) {
            return Endpoints.EMPTY;
        }
        if (!m.media.contains(LARGE + name)) {
            m.media.add(LARGE + name);
            m.media.sort(Comparator.comparing(path -> (path.startsWith(VIDEO) ? "0" : "1") + path));
        }
        return Endpoints.ack();
    }

    /** The message's video (one a message, shown before its pictures). */
    static String uploadVideo(Site site, Multipart form, String base) {
        Site.GroupMessage m = draft(site, form);
        if (m == null || form.files.isEmpty()) {
            return Endpoints.EMPTY;
        }
        String path = VIDEO + m.id + ".mp4";
        Endpoints.storeUpload(site, form, path);
        m.media.remove(path);
        m.media.add(0, path);
        return Endpoints.ack();
    }

    /** What became of a reserved message: kind 1 (given up) and 3 (the user may not post) drop a draft and its media; 2 (posted) keeps it. */
    static String closeMessage(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.GroupMessage m = message(site, form);
        if (m == null || me == null || !m.uid.equals(me.id)) {
            return Endpoints.EMPTY;
        }
        String kind = form.get("kind");
        if ((kind.equals("1") || kind.equals("3")) && !m.published) {
            site.groupMessages.remove(m.id);
            for (String path : m.media) {
                removeMedia(site, path);
            }
        } else if (!kind.equals("2")) {
            return Endpoints.EMPTY;
        }
        return Endpoints.ack();
    }
}
