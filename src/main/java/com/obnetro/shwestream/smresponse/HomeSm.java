/*
 * Gson model of the home response: a "sidebar" array of id and name entries, and an "article"
 * array of titles, each with its ids, texts, image addresses and a nested DetailData.Price. The
 * getters only return what Gson filled in. A key that is missing from the JSON, or null in it,
 * leaves its field null, so getSideBar and getArticle can return null rather than an empty list.
 */
package com.obnetro.shwestream.smresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSm {
    @SerializedName("sidebar")
    @Expose
    private List<SideBar> sideBar = null;
    @SerializedName("article")
    @Expose
    private List<Article> article = null;

    public List<SideBar> getSideBar() {
        return sideBar;
    }

    public List<Article> getArticle() {
        return article;
    }

    /**
     * One sidebar entry; both id and name stay as the strings that were sent.
     */
    public static class SideBar {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One title tile; every field except price is the raw string from the JSON, with no parsing or
     * defaults.
     */
    public static class Article {
        @SerializedName("content_id")
        @Expose
        private String contentId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * A flag kept as text, not as a boolean, so callers compare the string themselves.
         */
        @SerializedName("is_pay_per_view")
        @Expose
        private String isPayPerView;
        /**
         * Parsed into DetailData's price object, not into a plain number or string.
         */
        @SerializedName("price")
        @Expose
        private DetailData.Price price;
        @SerializedName("cp_id")
        @Expose
        private String cpId;
        @SerializedName("home_poster_img")
        @Expose
        private String homePosterImg;
        @SerializedName("detail_top_banner")
        @Expose
        private String detailTopBanner;
        @SerializedName("trailer_link")
        @Expose
        private String trailer;
        /**
         * The cast arrives as a single string, not as an array.
         */
        @SerializedName("actor_list")
        @Expose
        private String actorList;

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIsPayPerView() {
            return isPayPerView;
        }

        public DetailData.Price getPrice() {
            return price;
        }

        public String getCpId() {
            return cpId;
        }

        public String getHomePosterImg() {
            return homePosterImg;
        }

        public String getDetailTopBanner() {
            return detailTopBanner;
        }

        public String getTrailer() {
            return trailer;
        }

        public String getActorList() {
            return actorList;
        }
    }
}
