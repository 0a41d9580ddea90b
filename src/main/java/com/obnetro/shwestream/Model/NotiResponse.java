/*
 * Gson model of a notification item. It holds an id, a title, a description, an image, a list of
 * slide images, a sound, a date and a nested Content. Content describes the linked title: content
 * id, title, description, pay-per-view flag, price, cp id, poster and banner images, trailer link
 * and actor list. Every value is kept as the text sent; none is parsed into a number, flag or
 * date. Getters return the fields as they are, null where a key is missing.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotiResponse {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("slide_image")
    @Expose
    private List<String> slideImage = null;
    @SerializedName("sound")
    @Expose
    private String sound;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("content")
    @Expose
    private Content content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<String> getSlideImage() {
        return slideImage;
    }

    public String getSound() {
        return sound;
    }

    public String getDate() {
        return date;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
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
         * Kept as a string, so callers compare text rather than test a boolean.
         */
        @SerializedName("is_pay_per_view")
        @Expose
        private String isPayPerView;
        /**
         * The price stays a string, in whatever format the server sends.
         */
        @SerializedName("price")
        @Expose
        private String price;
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
        private String trailerLink;
        /**
         * A single string; if the JSON sent an array here, Gson would fail to parse the whole
         * item.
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

        public String getPrice() {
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

        public String getTrailerLink() {
            return trailerLink;
        }

        public String getActorList() {
            return actorList;
        }
    }
}
