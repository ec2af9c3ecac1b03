// Replacement server's handlers for the paths of the own profile and support screens.
package server;

import java.util.Map;

final class ProfileEndpoints {

    /** Longest name and profile text a save accepts. */
    static final int NAME_MAX = 40;
    static final int TEXT_MAX = 300;

    private ProfileEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
        paths.put("users/profiles/load_my_profile.php", ProfileEndpoints::loadMyProfile);
        paths.put("users/profiles/check_block.php", ProfileEndpoints::checkBlock);
        paths.put("users/profiles/save_my_profile.php", ProfileEndpoints::saveMyProfile);
        paths.put("users/profiles/reset_my_profile.php", ProfileEndpoints::resetMyProfile);
        paths.put("users/profiles/notify_sign_in.php", ProfileEndpoints::notifySignIn);
        paths.put("users/profiles/load_image_status.php", ProfileEndpoints::loadImageStatus);
        paths.put("users/profiles/set_user_image.php", ProfileEndpoints::setUserImage);
        paths.put("users/support/send_support_message.php", ProfileEndpoints::sendSupportMessage);
    }

    /**
     * P1. The requester's own profile (MyProfileLoadCallback -> ProfileLoadTask): uid, nm, uo,
     * vip_status, the profile texts, dt (first seen) and ns (now), in seconds.
     */
    static String loadMyProfile(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        Json.Obj row = Json.obj().put("uid", Json.id(me.id)).put("nm", me.name).put("uo", me.uo).put("vip_status", me.vipStatus);
        for (Map.Entry<String, String> field : me.profile.entrySet()) {
            row.put(field.getKey(), field.getValue());
        }
        return Json.one(row.put("dt", me.created).put("ns", Site.nowSeconds()));
    }

    /** P3, the step before a save (ProfileBlockCallback): result "1" = the user may save, "0" = barred. */
    static String checkBlock(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        return Json.one(Json.obj().put("result", me.blocked ? "0" : "1"));
    }

    /** P4 (ProfileSaveCallback): stores nm, uo and the texts; result "0" for a barred user or a field too long. */
    static String saveMyProfile(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        String name = form.get("nm").trim();
        boolean fits = name.length() <= NAME_MAX;
        for (String key : Site.PROFILE_KEYS) {
            fits &= form.get(key).length() <= TEXT_MAX;
        }
        if (me.blocked || !fits) {
            return Json.one(Json.obj().put("result", "0"));
        }
        me.name = name;
        me.uo = form.get("uo").equals("1") ? "1" : "0";
        for (String key : Site.PROFILE_KEYS) {
            me.profile.put(key, form.get(key).trim());
        }
        return Endpoints.ack();
    }

    /** P2 (MyProfileResetCallback reads only the status): name, gender, texts and photo are cleared. */
    static String resetMyProfile(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        me.name = "";
        me.uo = "0";
        me.profile.replaceAll((key, value) -> "");
        me.usim = "0";
        for (String size : new String[] {"small", "large"}) {
            site.images.remove(avatarPath(me.id, size));
        }
        return Endpoints.ack();
    }

    /** P5 (ProfileNotifyCallback reads nothing): the Google account the user signed in with; a user without a name takes its name. */
    static String notifySignIn(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null || form.get("account_id").isEmpty()) {
            return Endpoints.EMPTY;
        }
        me.accountId = form.get("account_id");
        me.accountEmail = form.get("account_email");
        String accountName = form.get("account_name").trim();
        if (me.name.isEmpty() && accountName.length() <= NAME_MAX) {
            me.name = accountName;
        }
        return Endpoints.ack();
    }

    /** P6 (ProfileStatusCallback): usim "1" when the user has a profile photo. */
    static String loadImageStatus(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null) {
            return Endpoints.EMPTY;
        }
        return Json.one(Json.obj().put("usim", me.usim));
    }

    /**
     * P7 (ProfileUsimCallback -> ProfileUsimTask): the file part becomes the user's avatar, at the
     * paths the profiles and lists load it from. result "1" stored, "0" no file; usim as it is now.
     */
    static String setUserImage(Site site, Multipart form, String base) {
        Site.User me = Endpoints.requester(site, form, "user_id");
        if (me == null || me.id.length() < 3) {
            return Endpoints.EMPTY;
        }
        boolean stored = !form.files.isEmpty() && form.files.values().iterator().next().bytes.length > 0;
        if (stored) {
            Endpoints.storeUpload(site, form, avatarPath(me.id, "small"), avatarPath(me.id, "large"));
            me.usim = "1";
        }
        return Json.one(Json.obj().put("result", stored ? "1" : "0").put("usim", me.usim));
    }

    /** S2 (SupportLoadCallback: a non-empty array reloads the conversation): a line from the user to support. */
    static String sendSupportMessage(Site site, Multipart form, String base) {
        Site.User me = site.seen(form.get("user_id"));
        String text = form.get("text_message").trim();
        if (me == null || text.isEmpty()) {
            return Endpoints.EMPTY;
        }
        me.ruStatus = form.get("ru_status");
        site.addSupportMessage(me.id, false, text);
        return Endpoints.ack();
    }

    /** images/users/avatars/{size}/{first three characters of the id}/{id}.jpg, as the app builds it. */
    static String avatarPath(String userId, String size) {
        return "images/users/avatars/" + size + "/" + userId.substring(0, Math.min(3, userId.length())) + "/" + userId + ".jpg";
    }
}
