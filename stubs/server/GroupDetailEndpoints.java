// Replacement server's handlers for the paths of the group comments, group create and change, and hashtag screens.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GroupDetailEndpoints {

    /** Rows per load_comments page. */
    static final int COMMENT_PAGE = 20;

    private GroupDetailEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
        // Group comments (Group_Comments_List_Activity)
        paths.put("groups/messages/load_message.php", GroupDetailEndpoints::loadMessage);
        paths.put("groups/comments/load_comments.php", GroupDetailEndpoints::loadComments);
        paths.put("groups/comments/create_comment.php", GroupDetailEndpoints::createComment);
        paths.put("groups/comments/delete_comment.php", GroupDetailEndpoints::deleteComment);
        paths.put("groups/comments/like_comment.php", (site, form, base) -> likeComment(site, form, true));
        paths.put("groups/comments/unlike_comment.php", (site, form, base) -> likeComment(site, form, false));
        // Group create and change (Group_Create_Activity, Group_Change_Activity)
        paths.put("groups/control/load_group_info.php", GroupDetailEndpoints::loadGroupInfo);
        paths.put("groups/control/upload_group_avatar.php", GroupDetailEndpoints::uploadGroupAvatar);
        paths.put("groups/control/confirm_group.php", GroupDetailEndpoints::confirmGroup);
        paths.put("groups/control/check_group_avatar.php", GroupDetailEndpoints::checkGroupAvatar);
        paths.put("groups/control/remove_group.php", GroupDetailEndpoints::removeGroup);
        // Hashtags (Group_HashTags_List_Activity)
        paths.put("groups/hashtags/load_hashtags.php", GroupDetailEndpoints::loadHashTags);
        paths.put("groups/hashtags/delete_hashtag.php", GroupDetailEndpoints::deleteHashTag);
        paths.put("groups/hashtags/refresh_hashtags.php", GroupDetailEndpoints::refreshHashTags);
    }

    static Site.Group group(Site site, String id) {
        Integer number = Site.parseId(id);
        return number == null ? null : site.groups.get(number);
    }

    /** The group id of the form, when the requester owns that group; else null. */
    static Site.Group ownGroup(Site site, Multipart form) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Site.Group g = group(site, form.get("group_id"));
        return me == null || g == null || !g.ownerId.equals(me.id) ? null : g;
    }

    // ---------------------------------------------------------------- group comments

    /**
     * One published group message with what the comment screen shows of it (CommentDetailCallback
     * reads every key): is its picture count, ic the count its author announced, vs "1" when it has
     * a video, ams its media paths (comma-separated, as load_messages.php's md), rc its comment
     * count. ubs 1: its group is gone, so no comment may be added.
     */
    static String loadMessage(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.GroupMessage m = id == null ? null : site.groupMessages.get(id);
        if (m == null || !m.published) {
            return Endpoints.EMPTY;
        }
        Site.Group g = group(site, m.groupId);
        int comments = 0;
        for (Site.Comment c : site.groupComments.values()) {
            if (c.parentId == m.id) {
                comments++;
            }
        }
        int pictures = 0;
        for (String path : m.media) {
            if (path.startsWith("images/groups/messages/large/")) {
                pictures++;
            }
        }
        Site.User author = site.user(m.uid);
        Json.Obj row = Json.obj().put("ms", m.text).put("mt", m.theme).put("ns", Site.nowSeconds()).put("dt", m.created)
                .put("uid", m.uid).put("nm", author.name).put("lc", m.likes.size()).put("rc", comments)
                .put("is", pictures).put("ic", m.imageCount)
                .put("gi", m.groupId).put("aui", g == null ? "" : g.ownerId).put("srv", base)
                .put("ams", String.join(",", m.media)).put("gn", g == null ? "" : g.title).put("uo", author.uo)
                .put("bs", g == null ? "0" : g.openWall).put("ubs", g == null ? 1 : 0).put("vs", pictures < m.media.size() ? "1" : "0");
        return Json.one(row);
    }

    /**
     * A page of a message's comments from offset on. filter: all, author (the message's author),
     * mine, liked (with likes), my_likes, owner (the group's owner); sort: old, new, likes.
     * rm = the rows left after this page. Read by CommentsListCallback (every key required).
     */
    static String loadComments(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.GroupMessage m = id == null ? null : site.groupMessages.get(id);
        if (m == null) {
            return Endpoints.EMPTY;
        }
        Site.Group g = group(site, m.groupId);
        String filter = form.get("filter");
        String meId = me == null ? "" : me.id;
        List<Site.Comment> shown = new ArrayList<>();
        for (Site.Comment c : site.groupComments.values()) {
            boolean keep = switch (filter) {
                case "author" -> c.uid.equals(m.uid);
                case "mine" -> c.uid.equals(meId);
                case "liked" -> !c.likes.isEmpty();
                case "my_likes" -> c.likes.contains(meId);
                case "owner" -> g != null && c.uid.equals(g.ownerId);
                default -> true;
            };
            if (c.parentId == m.id && keep) {
                shown.add(c);
            }
        }
        switch (form.get("sort")) {
            case "new" -> shown.sort(Comparator.comparingInt((Site.Comment c) -> c.id).reversed());
            case "likes" -> shown.sort(Comparator.comparingInt((Site.Comment c) -> -c.likes.size()).thenComparingInt(c -> c.id));
            default -> { }
        }
        Integer offsetValue = Site.parseId(form.get("offset"));
        int from = Math.min(shown.size(), Math.max(0, offsetValue == null ? 0 : offsetValue));
        int to = Math.min(shown.size(), from + COMMENT_PAGE);
        List<Json.Obj> rows = new ArrayList<>();
        long now = Site.nowSeconds();
        for (Site.Comment c : shown.subList(from, to)) {
            rows.add(Json.obj().put("rm", shown.size() - to).put("ct", c.text).put("uid", c.uid).put("nm", site.nameOf(c.uid))
                    .put("ns", now).put("dt", c.created).put("mid", String.valueOf(c.id)).put("lc", c.likes.size()).put("uo", site.uoOf(c.uid)));
        }
        return Json.array(rows);
    }

    /** A new comment under a published message whose group still exists. */
    static String createComment(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("message_id"));
        Site.GroupMessage m = id == null ? null : site.groupMessages.get(id);
        String text = form.get("text_comment").trim();
        if (me == null || m == null || !m.published || group(site, m.groupId) == null || text.isEmpty()) {
            return Endpoints.EMPTY;
        }
        int commentId = site.nextId("group_comment");
        site.groupComments.put(commentId, new Site.Comment(commentId, m.id, me.id, text, Site.nowSeconds()));
        return Endpoints.ack();
    }

    /** Its author or the owner of the message's group removes a comment. */
    static String deleteComment(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("comment_id"));
        Site.Comment c = id == null ? null : site.groupComments.get(id);
        if (me == null || c == null) {
            return Endpoints.EMPTY;
        }
        Site.GroupMessage m = site.groupMessages.get(c.parentId);
        Site.Group g = m == null ? null : group(site, m.groupId);
        if (!c.uid.equals(me.id) && (g == null || !g.ownerId.equals(me.id))) {
            return Endpoints.EMPTY;
        }
        site.groupComments.remove(c.id);
        return Endpoints.ack();
    }

    /** One like per user and comment. */
    static String likeComment(Site site, Multipart form, boolean like) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("comment_id"));
        Site.Comment c = id == null ? null : site.groupComments.get(id);
        if (me == null || c == null) {
            return Endpoints.EMPTY;
        }
        if (like) {
            c.likes.add(me.id);
        } else {
            c.likes.remove(me.id);
        }
        return Endpoints.ack();
    }

    // ---------------------------------------------------------------- group create and change

    /**
     * The owner's settings of a group (GroupInfoLoadCallback reads every key): mynm the owner's
     * name, gts the creation time, gvs the follower count, ows open wall, sas show admin.
     */
    static String loadGroupInfo(Site site, Multipart form, String base) {
        Site.Group g = ownGroup(site, form);
        if (g == null) {
            return Endpoints.EMPTY;
        }
        Json.Obj row = Json.obj().put("mynm", site.nameOf(g.ownerId)).put("gn", g.title).put("gts", String.valueOf(g.created))
                .put("gvs", String.valueOf(g.followers.size())).put("gd", g.snippet).put("ows", g.openWall).put("sas", g.showAdmin)
                .put("aui", g.ownerId).put("gae", g.adminEmail).put("gaai", g.adminAccountId);
        return Json.one(row);
    }

    /** The owner sends a new picture; it is kept aside until confirm_group.php. No file: nothing to keep. */
    static String uploadGroupAvatar(Site site, Multipart form, String base) {
        Site.Group g = ownGroup(site, form);
        if (g == null) {
            return Endpoints.EMPTY;
        }
        Endpoints.storeUpload(site, form, "images/groups/avatars/new/" + g.id + ".jpg");
        return Endpoints.ack();
    }

    /** The owner confirms a created or changed group: a picture kept aside becomes its avatar. */
    static String confirmGroup(Site site, Multipart form, String base) {
        Site.Group g = ownGroup(site, form);
        if (g == null) {
            return Endpoints.EMPTY;
        }
        byte[] picture = site.images.remove("images/groups/avatars/new/" + g.id + ".jpg");
        if (picture != null) {
            site.putImage("images/groups/avatars/small/" + g.id + ".jpg", picture);
            site.putImage("images/groups/avatars/large/" + g.id + ".jpg", picture);
        }
        return Endpoints.ack();
    }

    /** Whether the group shows a picture of its own. */
    static String checkGroupAvatar(Site site, Multipart form, String base) {
        Site.Group g = ownGroup(site, form);
        return g == null || site.image("images/groups/avatars/small/" + g.id + ".jpg") == null ? Endpoints.EMPTY : Endpoints.ack();
    }

    /** The owner removes the group with its hashtags and pictures; its messages stay unlisted. */
    static String removeGroup(Site site, Multipart form, String base) {
        Site.Group g = ownGroup(site, form);
        if (g == null) {
            return Endpoints.EMPTY;
        }
        site.groups.remove(g.id);
        site.hashTags.values().removeIf(tag -> tag.groupId.equals(String.valueOf(g.id)));
        for (String size : new String[]{"small", "large", "new"}) {
            site.images.remove("images/groups/avatars/" + size + "/" + g.id + ".jpg");
        }
        return Endpoints.ack();
    }

    // ---------------------------------------------------------------- hashtags

    /** A group's hashtags by id: hi, hn and the place lat/lon ("0" = none). TagsRequestTask reads them. */
    static String loadHashTags(Site site, Multipart form, String base) {
        Endpoints.requester(site, form, "user_id");
        Site.Group g = group(site, form.get("group_id"));
        List<Json.Obj> rows = new ArrayList<>();
        for (Site.HashTag tag : site.hashTags.values()) {
            if (g != null && tag.groupId.equals(String.valueOf(g.id))) {
                rows.add(Json.obj().put("hi", String.valueOf(tag.id)).put("hn", tag.name).put("lat", tag.lat).put("lon", tag.lon));
            }
        }
        return Json.array(rows);
    }

    /** The owner of its group deletes a hashtag, with the markers it placed. */
    static String deleteHashTag(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        Integer id = Site.parseId(form.get("hashtag_id"));
        Site.HashTag tag = id == null ? null : site.hashTags.get(id);
        Site.Group g = tag == null ? null : group(site, tag.groupId);
        if (me == null || g == null || !g.ownerId.equals(me.id)) {
            return Endpoints.EMPTY;
        }
        site.hashTags.remove(tag.id);
        site.markers.values().removeIf(marker -> marker.hashTagId.equals(String.valueOf(tag.id)));
        return Endpoints.ack();
    }

    static final Pattern TAG = Pattern.compile("#[\\p{L}\\p{N}_]+");

    /**
     * The owner has the group's hashtags gathered afresh: every #tag written in the group's
     * published messages that the group lacks becomes an unplaced hashtag. The reply names the
     * count added.
     */
    static String refreshHashTags(Site site, Multipart form, String base) {
        Site.Group g = ownGroup(site, form);
        if (g == null) {
            return Endpoints.EMPTY;
        }
        String groupId = String.valueOf(g.id);
        List<String> known = new ArrayList<>();
        for (Site.HashTag tag : site.hashTags.values()) {
            if (tag.groupId.equals(groupId)) {
                known.add(tag.name);
            }
        }
        int added = 0;
        for (Site.GroupMessage m : site.groupMessages.values()) {
            Matcher matcher = TAG.matcher(m.text);
            while (m.published && m.groupId.equals(groupId) && matcher.find()) {
                if (!known.contains(matcher.group())) {
                    known.add(matcher.group());
                    int id = site.nextId("hashtag");
                    site.hashTags.put(id, new Site.HashTag(id, groupId, matcher.group(), g.ownerId));
                    added++;
                }
            }
        }
        return Json.one(Json.obj().put("result", "1").put("count", added));
    }
}
