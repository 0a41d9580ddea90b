/*
 * Models the detail record of one content item or episode, which Gson fills from a JSON object
 * whose keys are mapped by @SerializedName. Most values stay raw strings, including flags,
 * validity days and media links, while the price key is parsed into the nested Price object. Gson
 * sets fields by reflection, so the accessor names play no part in parsing, and a key absent from
 * the JSON leaves its field null. The setters let callers adjust an instance after parsing or
 * build one by hand.
 */
package com.obnetro.shwestream.smresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailData {
    @SerializedName("child_id")
    @Expose
    private String childId;
    @SerializedName("parent_content_id")
    @Expose
    private String parentContentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("is_download")
    @Expose
    private String isDownload;
    @SerializedName("is_pay_per_view")
    @Expose
    private String isPayPerView;
    /**
     * Kept as a string; callers must parse any day count themselves, and this class does not
     * reject a non-numeric value.
     */
    @SerializedName("validity_day")
    @Expose
    private String validityDay;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("is_episode")
    @Expose
    private String isEpisode;
    @SerializedName("home_slider_img")
    @Expose
    private String homeSliderImg;
    @SerializedName("home_poster_img")
    @Expose
    private String homePosterImg;
    @SerializedName("detail_top_banner")
    @Expose
    private String detailTopBanner;
    @SerializedName("episode_poster")
    @Expose
    private String episodePoster;

    @SerializedName("youtube_link")
    @Expose
    private String youtubeLink;

    /**
     * Unlike the other fields, this one is an object, so the JSON value under price must be an
     * object whose keys match Price. If the key is missing, getPrice returns null, so check for
     * null before reading its members.
     */
    @SerializedName("price")
    @Expose
    private Price price;


    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("home_section")
    @Expose
    private String homeSection;

    @SerializedName("vid")
    @Expose
    private String vid;

    @SerializedName("stream")
    @Expose
    private String stream;


    /**
     * srt_link and sizemap have getters but no setters, so their values come only from the parsed
     * JSON or from reflection.
     */
    @SerializedName("srt_link")
    @Expose
    private String srtlink;

    @SerializedName("sizemap")
    @Expose
    private String sizemap;

    public String getSrtlink() {
        return srtlink;
    }

    public String getSizemap() {
        return sizemap;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getParentContentId() {
        return parentContentId;
    }

    public void setParentContentId(String parentContentId) {
        this.parentContentId = parentContentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getIsPayPerView() {
        return isPayPerView;
    }

    public void setIsPayPerView(String isPayPerView) {
        this.isPayPerView = isPayPerView;
    }

    /**
     * Returns the same Price object that is stored here, so changes made through its setters show
     * up in this record.
     */
    public Price getPrice() {
        return price;
    }


    public void setPrice(Price price) {
        this.price = price;
    }



    public String getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsEpisode() {
        return isEpisode;
    }

    public void setIsEpisode(String isEpisode) {
        this.isEpisode = isEpisode;
    }

    public String getHomeSliderImg() {
        return homeSliderImg;
    }

    public void setHomeSliderImg(String homeSliderImg) {
        this.homeSliderImg = homeSliderImg;
    }

    public String getHomePosterImg() {
        return homePosterImg;
    }

    public void setHomePosterImg(String homePosterImg) {
        this.homePosterImg = homePosterImg;
    }

    public String getDetailTopBanner() {
        return detailTopBanner;
    }

    public void setDetailTopBanner(String detailTopBanner) {
        this.detailTopBanner = detailTopBanner;
    }

    public String getEpisodePoster() {
        return episodePoster;
    }

    public void setEpisodePoster(String episodePoster) {
        this.episodePoster = episodePoster;
    }

    /**
     * Returns the youtube_link value, but the setter for the same field is setYoutubeLink. When
     * renaming, search for both names, because the getter and setter do not follow one naming
     * pattern.
     */
    public String getTubelink()
    {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHomeSection() {
        return homeSection;
    }

    public void setHomeSection(String homeSection) {
        this.homeSection = homeSection;
    }


    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Static nested, so Gson can create it without an enclosing DetailData. Each price object in
     * the JSON becomes one instance with its own string fields.
     */
    public static class Price {
        @SerializedName("pp_id")
        @Expose
        private String ppId;
        @SerializedName("product_id")
        @Expose
        private String productId;
        /**
         * The price amount is kept as text with no numeric conversion, so its format stays exactly
         * as the JSON sent it.
         */
        @SerializedName("p_price")
        @Expose
        private String pPrice;
        @SerializedName("service_type")
        @Expose
        private String serviceType;
        @SerializedName("plan_id")
        @Expose
        private String planId;
        /**
         * This approved flag belongs to the price record and is separate from any approval value
         * on the content itself.
         */
        @SerializedName("approved")
        @Expose
        private String approved;

        public String getPpId() {
            return ppId;
        }

        public void setPpId(String ppId) {
            this.ppId = ppId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPPrice() {
            return pPrice;
        }

        public void setPPrice(String pPrice) {
            this.pPrice = pPrice;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getApproved() {
            return approved;
        }

        public void setApproved(String approved) {
            this.approved = approved;
        }
    }


}
