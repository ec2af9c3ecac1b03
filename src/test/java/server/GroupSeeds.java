package server;

/** Group data as the app's own requests would leave it, for the group screens' tests. */
public final class GroupSeeds {

    private GroupSeeds() {
    }

    /** A group of ownerId (its first follower) with an open or closed wall. */
    public static Site.Group group(Site site, String ownerId, String title, boolean openWall) {
        synchronized (site) {
            Site.Group g = new Site.Group(site.nextId("group"), ownerId, Site.nowSeconds());
            g.title = title;
            g.snippet = "About " + title;
            g.country = "Russia";
            g.city = "Neftekamsk";
            g.openWall = openWall ? "1" : "0";
            g.showAdmin = "1";
            g.adminEmail = "admin@example.org";
            g.followers.add(ownerId);
            site.groups.put(g.id, g);
            return g;
        }
    }

    /** A published message of uid in the group, with media paths below the site. */
    public static Site.GroupMessage message(Site site, Site.Group g, String uid, String text, String... media) {
        synchronized (site) {
            Site.GroupMessage m = new Site.GroupMessage(site.nextId("group_message"), uid, Site.nowSeconds());
            m.groupId = String.valueOf(g.id);
            m.text = text;
            m.published = true;
            for (String path : media) {
                m.media.add(path);
                site.putImage(path, new byte[]{1, 2, 3});
            }
            site.groupMessages.put(m.id, m);
            return m;
        }
    }

    public static Site.HashTag hashTag(Site site, Site.Group g, String name, String lat, String lon) {
        synchronized (site) {
            Site.HashTag tag = new Site.HashTag(site.nextId("hashtag"), String.valueOf(g.id), name, g.ownerId);
            tag.lat = lat;
            tag.lon = lon;
            site.hashTags.put(tag.id, tag);
            return tag;
        }
    }
}
