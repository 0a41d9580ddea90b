/*
 * Holds one catalog item that Gson parses from a JSON object, mapping each snake_case key to a
 * String field that callers read through getters. Flags such as is_download or is_slider, and the
 * price, stay raw strings, so callers must parse or compare them themselves. Any key missing from
 * the JSON leaves its field null, and that null is what the getter returns.
 */
package com.obnetro.shwestream.smresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoyData {
    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    /**
     * Kept as a String, not a boolean; whatever text the server sends is returned unchanged by
     * getIsDownload.
     */
    @SerializedName("is_download")
    @Expose
    private String isDownload;
    @SerializedName("is_pay_per_view")
    @Expose
    private String isPayPerView;
    @SerializedName("cp_id")
    @Expose
    private String cpId;
    /**
     * Price arrives here as a single string, unlike the nested price object in DetailData; this
     * class does no numeric parsing or currency handling.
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
    @SerializedName("home_slider_img")
    @Expose
    private String homeSliderImg;
    @SerializedName("home_poster_img")
    @Expose
    private String homePosterImg;
    @SerializedName("detail_top_banner")
    @Expose
    private String detailTopBanner;
    @SerializedName("is_slider")
    @Expose
    private String isSlider;
    @SerializedName("approved")
    @Expose
    private String approved;

    @SerializedName("trailer_link")
    @Expose
    private String trailerlink;

    @SerializedName("actor_list")
    @Expose
    private String actorlist;




    public String getContentId() {
        return contentId;
    }


    public String getTitle() {
        return title;
    }


    public String getContentType() {
        return contentType;
    }


    public String getIsDownload() {
        return isDownload;
    }


    public String getIsPayPerView() {
        return isPayPerView;
    }


    public String getCpId() {
        return cpId;
    }


    public String getPrice() {
        return price;
    }



    public String getDescription() {
        return description;
    }


    public String getContentCategoryId() {
        return contentCategoryId;
    }


    public String getIsBanner() {
        return isBanner;
    }


    public String getHomeSliderImg() {
        return homeSliderImg;
    }


    public String getHomePosterImg() {
        return homePosterImg;
    }


    public String getDetailTopBanner() {
        return detailTopBanner;
    }



    public String getIsSlider() {
        return isSlider;
    }


    public String getApproved() {
        return approved;
    }


}
