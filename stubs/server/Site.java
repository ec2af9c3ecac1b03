// Replacement server's in-memory store: one site's data (users, city messages, groups, hashtags, markers, support, images).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Everything one site (the first path segment, e.g. "city1") holds. Handlers lock the site while
 * they run; the public methods lock it too, so tests may read or seed it while the app runs.
 */
public final class Site {

    public static final class User {
        public final String id;
        /** Display name; "" shows as anonymous in the app. */
        public String name = "";
        /** "1" male, anything else female. */
        public String uo = "0";
        public String vipStatus = "0";
        public String ruStatus = "0";
        /** The status flag the map screen gets ("p"): 0 clear, 1 flagged for ad fraud (no ads shown). */
        public int adsFlag;
        public final long created;
        public long lastSeen;
        /** Profile texts shown on another user's profile; "" until the app sets them. */
        public final Map<String, String> profile = new java.util.LinkedHashMap<>();
        /** Own-profile data (ProfileEndpoints): barred from saving by the operators, "1" once a photo is stored, the signed-in account. */
        public boolean blocked;
        public String usim = "0";
        public String accountId = "";
        public String accountEmail = "";

        User(String id, long now) {
            this.id = id;
            this.created = now;
            this.lastSeen = now;
            for (String key : PROFILE_KEYS) {
                profile.put(key, "");
            }
        }
    }

    public static final String[] PROFILE_KEYS = {"label_value1", "label_value2", "label_value3", "location", "wish", "location_we"};

    public static final class CityMessage {
        public final int id;
        public final String uid;
        public final double lat;
        public final double lon;
        public final String text;
        public final long created;
        /** 1 once the photo is uploaded (set_image_status). */
        public int imageStatus;
        public final Set<String> likes = new LinkedHashSet<>();
        public int reposts;
        public final Set<String> reporters = new LinkedHashSet<>();

        CityMessage(int id, String uid, String lat, String lon, String text, long created) {
            this.id = id;
            this.uid = uid;
            this.lat = parseDouble(lat);
            this.lon = parseDouble(lon);
            this.text = text;
            this.created = created;
        }
    }

    /** A comment on a city message or a group message (parentId = that message's id). */
    public static final class Comment {
        public final int id;
        public final int parentId;
        public final String uid;
        public final String text;
        public final long created;
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> reporters = new LinkedHashSet<>();

        public Comment(int id, int parentId, String uid, String text, long created) {
            this.id = id;
            this.parentId = parentId;
            this.uid = uid;
            this.text = text;
            this.created = created;
        }
    }

    public static final class Group {
        public final int id;
        public final String ownerId;
        public String title;
        public String snippet;
        public String country;
        public String city;
        public String openWall;
        public String showAdmin;
        public String adminLang;
        public String adminEmail = "";
        public String adminAccountId = "";
        public final long created;
        public int reposts;
        public final Set<String> reporters = new LinkedHashSet<>();
        public final Set<String> followers = new LinkedHashSet<>();
        /** Per follower: the newest message id they have seen in the group (group lists count the newer ones as unread). */
        public final Map<String, Integer> lastRead = new HashMap<>();

        Group(int id, String ownerId, long created) {
            this.id = id;
            this.ownerId = ownerId;
            this.created = created;
        }
    }

    public static final class GroupMessage {
        public final int id;
        public String groupId = "";
        public final String uid;
        public String text = "";
        public int theme;
        public int imageCount;
        public String videoStatus = "";
        public boolean published;
        /** Its pictures or video, as paths below the site ("images/groups/messages/large/7_1.jpg"), in number order. */
        public final List<String> media = new ArrayList<>();
        public final long created;
        public final Set<String> likes = new LinkedHashSet<>();
        public int reposts;
        public final Set<String> reporters = new LinkedHashSet<>();

        GroupMessage(int id, String uid, long created) {
            this.id = id;
            this.uid = uid;
            this.created = created;
        }
    }

    public static final class HashTag {
        public final int id;
        public final String groupId;
        public String name;
        /** "0" until the tag is placed on the map. */
        public String lat = "0";
        public String lon = "0";
        public final String creatorId;

        HashTag(int id, String groupId, String name, String creatorId) {
            this.id = id;
            this.groupId = groupId;
            this.name = name;
            this.creatorId = creatorId;
        }
    }

    /** One use of a hashtag in a group message line (use_hashtag.php). */
    public static final class HashTagUse {
        public final String userId;
        public final String groupId;
        public final String messageId;
        public final int hashTagId;
        public final String posType;
        public final long created;

        HashTagUse(String userId, String groupId, String messageId, int hashTagId, String posType, long created) {
            this.userId = userId;
            this.groupId = groupId;
            this.messageId = messageId;
            this.hashTagId = hashTagId;
            this.posType = posType;
            this.created = created;
        }
    }

    public static final class Marker {
        public final int id;
        public final String posType;
        public String lat;
        public String lon;
        public final String userId;
        public String speed = "";
        public int reposts;
        /** The hashtag, group and group message that placed it, or "" for none. */
        public String hashTagId = "";
        public String groupId = "";
        public String messageId = "";
        public long created;
        /** Drivers who said "still there" / "gone" (main screen). */
        public final Set<String> confirmedBy = new LinkedHashSet<>();
        public final Set<String> goneBy = new LinkedHashSet<>();

        Marker(int id, String posType, String lat, String lon, String userId, long created) {
            this.id = id;
            this.posType = posType;
            this.lat = lat;
            this.lon = lon;
            this.userId = userId;
            this.created = created;
        }
    }

    public static final class SupportMessage {
        /** true: written by support; false: by the user. */
        public final boolean fromSupport;
        public final String text;
        public final long created;

        public SupportMessage(boolean fromSupport, String text, long created) {
            this.fromSupport = fromSupport;
            this.text = text;
            this.created = created;
        }
    }

    /** A city of the cities list (city_id, name, centre); tests and operators add them (addCity). */
    public static final class City {
        public final int id;
        public final String name;
        public final double lat;
        public final double lon;

        City(int id, String name, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    public final String name;
    public final TreeMap<Integer, City> cities = new TreeMap<>();
    public final Map<String, User> users = new HashMap<>();
    public final TreeMap<Integer, CityMessage> cityMessages = new TreeMap<>();
    public final TreeMap<Integer, Comment> cityComments = new TreeMap<>();
    public final TreeMap<Integer, Group> groups = new TreeMap<>();
    public final TreeMap<Integer, GroupMessage> groupMessages = new TreeMap<>();
    public final TreeMap<Integer, Comment> groupComments = new TreeMap<>();
    public final TreeMap<Integer, HashTag> hashTags = new TreeMap<>();
    public final List<HashTagUse> hashTagUses = new ArrayList<>();
    public final TreeMap<Integer, Marker> markers = new TreeMap<>();
    /** Comments on map markers (parentId = the marker's id). */
    public final TreeMap<Integer, Comment> markerComments = new TreeMap<>();
    /** The newest app version code; an older app is asked to update (0: none announced). */
    public int appVersion;
    public final Map<String, List<SupportMessage>> support = new HashMap<>();
    /** Stored files by path below the site, e.g. "images/messages/small/5.jpg". */
    public final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    public Site(String name) {
        this.name = name;
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The next id of a kind ("city_message", "group", ...): 1, 2, 3 ... */
    public synchronized int nextId(String kind) {
        int id = lastIds.getOrDefault(kind, 0) + 1;
        lastIds.put(kind, id);
        return id;
    }

    /** Keeps nextId(kind) above an id the app chose itself. */
    public synchronized void sawId(String kind, int id) {
        if (id > lastIds.getOrDefault(kind, 0)) {
            lastIds.put(kind, id);
        }
    }

    /** The user with that id, created with default fields on first sight; null for an empty id. */
    public synchronized User user(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        User user = users.get(id);
        if (user == null) {
            user = new User(id, nowSeconds());
            users.put(id, user);
        }
        return user;
    }

    /** user(id) for the user who sends a request: also marks them seen now. */
    public synchronized User seen(String id) {
        User user = user(id);
        if (user != null) {
            user.lastSeen = nowSeconds();
        }
        return user;
    }

    /** The name of a user the site knows, else "". */
    public synchronized String nameOf(String id) {
        User user = id == null ? null : users.get(id);
        return user == null ? "" : user.name;
    }

    public synchronized String uoOf(String id) {
        User user = id == null ? null : users.get(id);
        return user == null ? "0" : user.uo;
    }

    public synchronized void putImage(String path, byte[] bytes) {
        images.put(path, bytes);
    }

    public synchronized byte[] image(String path) {
        return images.get(path);
    }

    /** Adds a line to a user's support conversation (the app sends the user's lines; support's answers are added here). */
    public synchronized void addSupportMessage(String userId, boolean fromSupport, String text) {
        support.computeIfAbsent(userId, k -> new ArrayList<>()).add(new SupportMessage(fromSupport, text, nowSeconds()));
    }

    public synchronized City addCity(String cityName, double lat, double lon) {
        City city = new City(nextId("city"), cityName, lat, lon);
        cities.put(city.id, city);
        return city;
    }

    /** A marker set now by userId (the main screen's create path; tests seed with it too). */
    public synchronized Marker addMarker(String posType, String lat, String lon, String userId) {
        Marker marker = new Marker(nextId("marker"), posType, lat, lon, userId, nowSeconds());
        markers.put(marker.id, marker);
        return marker;
    }

    /** Seeds of the group detail screens' tests: a group of ownerId with its title and description. */
    public synchronized Group seedGroup(String ownerId, String title, String snippet) {
        Group g = new Group(nextId("group"), ownerId, nowSeconds());
        g.title = title;
        g.snippet = snippet;
        g.openWall = "1";
        g.showAdmin = "1";
        g.followers.add(ownerId);
        groups.put(g.id, g);
        return g;
    }

    /** A published message of uid in group g. */
    public synchronized GroupMessage seedGroupMessage(Group g, String uid, String text) {
        GroupMessage m = new GroupMessage(nextId("group_message"), uid, nowSeconds());
        m.groupId = String.valueOf(g.id);
        m.text = text;
        m.published = true;
        groupMessages.put(m.id, m);
        return m;
    }

    public synchronized Comment seedGroupComment(GroupMessage m, String uid, String text) {
        Comment c = new Comment(nextId("group_comment"), m.id, uid, text, nowSeconds());
        groupComments.put(c.id, c);
        return c;
    }

    /** A hashtag of group g; lat "0" = not placed. */
    public synchronized HashTag seedHashTag(Group g, String name, String lat, String lon) {
        HashTag tag = new HashTag(nextId("hashtag"), String.valueOf(g.id), name, g.ownerId);
        tag.lat = lat;
        tag.lon = lon;
        hashTags.put(tag.id, tag);
        return tag;
    }

    public synchronized int commentCount(int cityMessageId) {
        int count = 0;
        for (Comment comment : cityComments.values()) {
            if (comment.parentId == cityMessageId) {
                count++;
            }
        }
        return count;
    }

    public static Integer parseId(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km. */
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
