// Part of the stand-in for the app's backends (not served): the catalogue of stubs/backend-data.json in the shapes the app reads.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

final class Catalogue {
    static final int PAGE_SIZE = 20;

    private final JsonObject data;
    private final Properties settings;
    final String mediaBase;
    private final String imgBase;

    Catalogue(JsonObject data, Properties settings) {
        this.data = data;
        this.settings = settings;
        this.mediaBase = settings.getProperty("server.url") + "vod/";
        this.imgBase = settings.getProperty("server.url") + "img/";
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> titles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("titles")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject title(String contentId) {
        for (JsonObject t : titles()) {
            if (s(t, "content_id").equals(contentId)) return t;
        }
        return null;
    }

    private static List<JsonObject> episodes(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("episodes")) list.add(e.getAsJsonObject());
        return list;
    }

    boolean hasStream(String stream) {
        for (JsonObject t : titles()) {
            for (JsonObject e : episodes(t)) {
                if (Media.stream(s(e, "media")).equals(stream)) return true;
            }
        }
        return false;
    }

    boolean hasMedia(String media) {
        return hasStream(Media.stream(media));
    }

    /** The download name of a stream is its media name less one trailing digit (how the app builds it). */
    boolean hasDownloadName(String name) {
        for (JsonObject t : titles()) {
            for (JsonObject e : episodes(t)) {
                if (s(e, "media").replaceAll("[0-9]$", "").equals(name)) return true;
            }
        }
        return false;
    }

    private JsonObject price(JsonObject t) {
        JsonObject p = new JsonObject();
        p.addProperty("pp_id", s(t, "content_id"));
        p.addProperty("product_id", settings.getProperty("cg.product.id"));
        p.addProperty("p_price", s(t, "price"));
        p.addProperty("service_type", settings.getProperty("cg.service.type"));
        p.addProperty("plan_id", settings.getProperty("cg.plan.id"));
        p.addProperty("approved", "1");
        return p;
    }

    /** One title with the keys of HomeSm.Article and of ContentList (each reads the keys it knows). */
    private JsonObject article(JsonObject t) {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"content_id", "title", "description", "is_pay_per_view", "is_download", "cp_id", "trailer_link", "actor_list"}) {
            a.addProperty(key, s(t, key));
        }
        String img = imgBase + s(t, "content_id");
        a.addProperty("approved", "1");
        a.addProperty("content_type", episodes(t).size() > 1 ? "series" : "movie");
        a.addProperty("content_category_id", s(t, "category"));
        a.addProperty("is_banner", "0");
        a.addProperty("is_slider", "0");
        a.addProperty("home_poster_img", img + "_poster.png");
        a.addProperty("home_slider_img", img + "_slider.png");
        a.addProperty("detail_top_banner", img + "_banner.png");
        a.add("price", price(t));
        return a;
    }

    JsonArray articles() {
        JsonArray list = new JsonArray();
        for (JsonObject t : titles()) list.add(article(t));
        return list;
    }

    JsonObject home() {
        JsonObject home = new JsonObject();
        home.add("sidebar", data.getAsJsonArray("categories"));
        home.add("article", articles());
        return home;
    }

    /** Page (from 1) of the titles whose field equals the value; past the end it is empty. */
    JsonArray page(String field, String value, String page) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : titles()) {
            if (s(t, field).equals(value)) hits.add(t);
        }
        int from = (Math.max(1, parseInt(page, 1)) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + PAGE_SIZE); i++) list.add(article(hits.get(i)));
        return list;
    }

    /** The episodes of a title as DetailData. */
    JsonArray children(String contentId) {
        JsonArray list = new JsonArray();
        JsonObject t = title(contentId);
        if (t == null) return list;
        List<JsonObject> eps = episodes(t);
        JsonObject a = article(t);
        for (JsonObject e : eps) {
            JsonObject d = new JsonObject();
            for (String key : new String[]{"title", "description", "is_download", "is_pay_per_view", "validity_day"}) {
                d.addProperty(key, s(e, key).isEmpty() ? s(t, key) : s(e, key));
            }
            d.addProperty("child_id", s(e, "child_id"));
            d.addProperty("parent_content_id", contentId);
            d.addProperty("content_type", s(a, "content_type"));
            d.addProperty("is_episode", eps.size() > 1 ? "1" : "0");
            d.addProperty("home_slider_img", s(a, "home_slider_img"));
            d.addProperty("home_poster_img", s(a, "home_poster_img"));
            d.addProperty("detail_top_banner", s(a, "detail_top_banner"));
            d.addProperty("episode_poster", imgBase + s(e, "child_id") + "_episode.png");
            d.addProperty("youtube_link", s(t, "trailer_link"));
            d.add("price", price(t));
            d.addProperty("category", s(t, "category"));
            d.addProperty("home_section", s(t, "section"));
            d.addProperty("vid", s(e, "vid"));
            d.addProperty("stream", Media.stream(s(e, "media")));
            d.addProperty("srt_link", "");
            d.addProperty("sizemap", Media.sizemap());
            list.add(d);
        }
        return list;
    }

    /** Model.Epsode.EpsodeData of a title: at most limit episodes, each with a signed playlist per quality. */
    JsonObject episodeDetails(String contentId, String limit, String sign) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject t = title(contentId);
        out.addProperty("code", t == null ? 404 : 200);
        if (t != null) {
            List<JsonObject> eps = episodes(t);
            for (int i = 0; i < Math.min(eps.size(), parseInt(limit, eps.size())); i++) {
                JsonObject e = eps.get(i);
                JsonObject ep = new JsonObject();
                ep.addProperty("episode_title", s(e, "title"));
                ep.addProperty("episode_story", s(t, "description"));
                ep.addProperty("poster_url", imgBase + s(e, "child_id") + "_episode.png");
                ep.addProperty("video_duration", s(e, "duration"));
                JsonArray resolutions = new JsonArray();
                for (int[] q : Media.QUALITIES) {
                    JsonObject r = new JsonObject();
                    r.addProperty("resolution", String.valueOf(q[1]));
                    r.addProperty("url", mediaBase + "smil:" + s(e, "media") + ".smil/chunklist_w" + q[0] + "_h" + q[1] + ".m3u8?wmsAuthSign=" + sign);
                    resolutions.add(r);
                }
                ep.add("resolution", resolutions);
                list.add(ep);
            }
        }
        out.add("episode", list);
        return out;
    }

    /** Model.CastCrew.CastDetail of a title: each name of its actor_list as an actor, with a picture unless no_picture names it. */
    JsonObject cast(String contentId) {
        JsonArray list = new JsonArray();
        JsonObject t = title(contentId);
        for (String name : t == null || s(t, "actor_list").isEmpty() ? new String[0] : s(t, "actor_list").split(",\\s*")) {
            JsonObject c = new JsonObject();
            c.addProperty("cast_type", "Actor");
            c.addProperty("celeb_name", name);
            boolean none = Arrays.asList(s(t, "no_picture").split(",\\s*")).contains(name);
            c.addProperty("celeb_image", imgBase + (none ? "No-Image-Vertical.png" : "cast_" + name.replace(' ', '_') + ".png"));
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("cast_detail", list);
        return out;
    }

    /** Model.NotiResponse list: the notifications with an id above the last one the app has shown. */
    JsonArray notifications(String after) {
        JsonArray list = new JsonArray();
        int last = parseInt(after, 0);
        for (JsonElement el : data.getAsJsonArray("notifications")) {
            JsonObject n = el.getAsJsonObject();
            if (parseInt(s(n, "id"), 0) <= last) continue;
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "title", "description", "sound", "date"}) out.addProperty(key, s(n, key));
            out.addProperty("image", imgBase + "noti" + s(n, "id") + ".png");
            JsonArray slides = new JsonArray();
            if (!s(n, "slides").equals("0")) slides.add(imgBase + "noti" + s(n, "id") + "_slide.png");
            out.add("slide_image", slides);
            JsonObject t = title(s(n, "content_id"));
            if (t != null) {
                JsonObject content = article(t);
                content.addProperty("price", s(t, "price"));
                out.add("content", content);
            }
            list.add(out);
        }
        return list;
    }

    JsonPrimitive setting(String id) {
        return new JsonPrimitive(s(data.getAsJsonObject("settings"), id));
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
