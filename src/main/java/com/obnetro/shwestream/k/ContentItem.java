/*
 * A Gson model for one content entry. It has top-level fields such as title, date, images and
 * sound, plus a nested ContentDetail object with type, price, banner and trailer data. Every field
 * is a String except slideImages and the nested detail, so flags like approved or is_download
 * arrive as text and callers must interpret them. Both classes expose only getters, so instances
 * cannot be changed after construction or parsing.
 */
package com.obnetro.shwestream.k;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentItem {
    @SerializedName("id")
    @Expose
    private String contentId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("content")
    @Expose
    private ContentDetail content;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("slide_image")
    @Expose
    private List<String> slideImages = null;
    @SerializedName("sound")
    @Expose
    private String sound;
    @SerializedName("approved")
    @Expose
    private String approved;

    /**
     * Gives Gson a constructor to call, which runs the field initializers, before it fills fields
     * from JSON by reflection.
     */
    public ContentItem(){

    }

    public ContentItem(String contentId, String date, String title, String description, ContentDetail content, String image, List<String> slideImages, String sound, String approved) {
        this.contentId = contentId;
        this.date = date;
        this.title = title;
        this.description = description;
        this.content = content;
        this.image = image;
        this.slideImages = slideImages;
        this.sound = sound;
        this.approved = approved;
    }

    public ContentDetail getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getContentId() {
        return contentId;
    }

    public String getImage() {
        return image;
    }

    public List<String> getSlideImages() {
        return slideImages;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Mapped from the "content" JSON object. Being static, it can be created by Gson without an
     * enclosing ContentItem instance.
     */
    public static class ContentDetail{
        @SerializedName("content_id")
        @Expose
        private String contentId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("approved")
        @Expose
        private String approved;
        @SerializedName("content_type")
        @Expose
        private String contentType;
        @SerializedName("is_download")
        @Expose
        private String isDownload;
        /**
         * Kept as the raw JSON string; getIsPayPerView returns it unchanged, so any yes/no test is
         * left to the caller.
         */
        @SerializedName("is_pay_per_view")
        @Expose
        private String isPayPerView;
        @SerializedName("cp_id")
        @Expose
        private String cpId;
        /**
         * Price arrives as a string; no getter here converts it, so numeric use needs parsing by
         * the caller.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("content_category_id")
        @Expose
        private String contentCategoryId;
        @SerializedName("is_banner")
        @Expose
        private String isBanner;
        @SerializedName("trailer_link")
        @Expose
        private String trailerLink;
        @SerializedName("actor_list")
        @Expose
        private String actorList;
        @SerializedName("home_slider_img")
        @Expose
        private String homeSliderImg;
        @SerializedName("home_poster_img")
        @Expose
        private String homePosterImg;
        @SerializedName("episode_poster")
        @Expose
        private String episodePoster;
        @SerializedName("detail_top_banner")
        @Expose
        private String detailTopBanner;
        @SerializedName("is_slider")
        @Expose
        private String isSlider;


        /**
         * Unlike ContentItem, this class has no no-argument constructor, so Gson allocates it
         * without running one. Fields absent from the JSON then stay null.
         */
        public ContentDetail(String contentId, String title, String approved, String contentType, String isDownload, String isPayPerView, String cpId, String price, String description, String contentCategoryId, String isBanner, String trailerLink, String actorList, String homeSliderImg, String homePosterImg, String episodePoster, String detailTopBanner, String isSlider) {
            this.contentId = contentId;
            this.title = title;
            this.approved = approved;
            this.contentType = contentType;
            this.isDownload = isDownload;
            this.isPayPerView = isPayPerView;
            this.cpId = cpId;
            this.price = price;
            this.description = description;
            this.contentCategoryId = contentCategoryId;
            this.isBanner = isBanner;
            this.trailerLink = trailerLink;
            this.actorList = actorList;
            this.homeSliderImg = homeSliderImg;
            this.homePosterImg = homePosterImg;
            this.episodePoster = episodePoster;
            this.detailTopBanner = detailTopBanner;
            this.isSlider = isSlider;
        }

        public String getActorList() {
            return actorList;
        }

        public String getContentId() {
            return contentId;
        }

        public String getCpId() {
            return cpId;
        }

        public String getDescription() {
            return description;
        }

        public String getDetailTopBanner() {
            return detailTopBanner;
        }

        public String getHomePosterImg() {
            return homePosterImg;
        }

        public String getIsPayPerView() {
            return isPayPerView;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getTrailerLink() {
            return trailerLink;
        }
    }
}
