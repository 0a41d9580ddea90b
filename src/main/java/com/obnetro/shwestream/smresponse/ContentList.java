/*
 * Models one content entry in a list response, which Gson fills from snake_case JSON keys and
 * which code can also build by hand through the full constructor or the setters. Gson creates the
 * object and then writes the fields by reflection, while code that assembles entries itself passes
 * all sixteen values by position. Every value, including yes/no flags, is kept as a raw String,
 * and fields whose keys are absent from the JSON stay null. The inner Price class models a
 * per-plan pricing record with its own getters and setters.
 */
package com.obnetro.shwestream.smresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentList {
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
    @SerializedName("is_pay_per_view")
    @Expose
    private String isPayPerView;
    @SerializedName("cp_id")
    @Expose
    private String cpId;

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
    private String trailerlink;

    @SerializedName("actor_list")
    @Expose
    private String actorlist;

    /**
     * The empty constructor lets Gson and callers create an instance and fill the fields later;
     * every field stays null until something sets it.
     */
    public ContentList( ) {

    }

    /**
     * The parameter order is not the field declaration order: trailerlink and actorlist come
     * before the four image and slider values, which are declared at the bottom of the class. All
     * arguments are Strings, so swapping two still compiles, and callers must match the order here
     * exactly.
     */
    public ContentList(String contentId, String title, String approved, String contentType, String isDownload, String isPayPerView, String cpId, String description, String contentCategoryId, String isBanner, String trailerlink, String actorlist, String homeSliderImg, String homePosterImg, String detailTopBanner, String isSlider) {
        this.contentId = contentId;
        this.title = title;
        this.approved = approved;
        this.contentType = contentType;
        this.isDownload = isDownload;
        this.isPayPerView = isPayPerView;
        this.cpId = cpId;
        this.description = description;
        this.contentCategoryId = contentCategoryId;
        this.isBanner = isBanner;
        this.trailerlink = trailerlink;
        this.actorlist = actorlist;
        this.homeSliderImg = homeSliderImg;
        this.homePosterImg = homePosterImg;
        this.detailTopBanner = detailTopBanner;
        this.isSlider = isSlider;
    }

    /**
     * There is no setter, so this value comes only from the 16-argument constructor or from Gson.
     */
    public String getActorlist()
    {
        return actorlist;
    }

    /**
     * Like actorlist, this has no setter; to change it after construction, build a new instance or
     * add one.
     */
    public String getTrailerlink()
    {
        return trailerlink;
    }

    /**
     * This is a non-static inner class, so creating an instance needs an enclosing ContentList
     * (outer.new Price()). It is a separate type from DetailData.Price even though its keys match,
     * so the two cannot be assigned to each other.
     */
    public class Price
    {
        @SerializedName("pp_id")
        @Expose
        private String ppId;
        @SerializedName("product_id")
        @Expose
        private String productId;
        /**
         * p_price holds the price text exactly as sent; its getter and setter spell it PPrice, not
         * PPrice with a lowercase p.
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

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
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

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentCategoryId() {
        return contentCategoryId;
    }

    public void setContentCategoryId(String contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }

    public String getIsBanner() {
        return isBanner;
    }

    public void setIsBanner(String isBanner) {
        this.isBanner = isBanner;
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

    public String getIsSlider() {
        return isSlider;
    }

    public void setIsSlider(String isSlider) {
        this.isSlider = isSlider;
    }

    /**
     * These four fields sit after the methods but work like the ones above. Java allows methods
     * declared earlier to use them, and Gson finds fields by reflection whatever their position.
     */
    @SerializedName("home_slider_img")
    @Expose
    private String homeSliderImg;
    @SerializedName("home_poster_img")
    @Expose
    private String homePosterImg;
    @SerializedName("detail_top_banner")
    @Expose
    private String detailTopBanner;
    /**
     * These annotations bind to isSlider below despite the blank lines in between. Putting any
     * other declaration in that gap would move the is_slider mapping onto it.
     */
    @SerializedName("is_slider")
    @Expose



    private String isSlider;




}
