/*
 * Mirrors a home-page JSON payload as nested Gson classes. HomeData is the root; it holds a
 * BannerSectionList (status plus banner URLs and Banner entries) under the key BannerSectionList,
 * and a SectionName (status plus a list of Section entries) under SectionName. Home itself has no
 * fields and only groups these static classes. Every class implements Serializable, so a whole
 * parsed tree can go through Java serialization as long as each field type stays serializable.
 * @Expose marks every field but only matters if the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; the @SerializedName keys decide the JSON names either way.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Home implements Serializable {


    /**
     * One banner entry. The URL-like fields are Strings, while the heading, description and button
     * fields are Object, so Gson stores whatever JSON type arrives there.
     */
    public static class Banner implements Serializable
    {

        @SerializedName("banner_type")
        @Expose
        private String bannerType;
        @SerializedName("original")
        @Expose
        private String original;
        @SerializedName("mobile_view")
        @Expose
        private String mobileView;
        @SerializedName("video_remote_url")
        @Expose
        private String videoRemoteUrl;
        @SerializedName("video_placeholder_img")
        @Expose
        private String videoPlaceholderImg;
        @SerializedName("video_placeholder_thumb_img")
        @Expose
        private String videoPlaceholderThumbImg;
        /**
         * Gson fills an Object field with a String for a JSON string, a Double for a number (3
         * arrives as 3.0), a List for an array, a Map for an object, or null. Callers must check
         * the runtime type before casting.
         */
        @SerializedName("banner_text_heading")
        @Expose
        private Object bannerTextHeading;
        @SerializedName("banner_text_description")
        @Expose
        private Object bannerTextDescription;
        @SerializedName("banner_button_text")
        @Expose
        private Object bannerButtonText;
        @SerializedName("banner_button_link")
        @Expose
        private Object bannerButtonLink;
        @SerializedName("banner_button_type")
        @Expose
        private Object bannerButtonType;

        public String getBannerType() {
            return bannerType;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public String getMobileView() {
            return mobileView;
        }

        public void setMobileView(String mobileView) {
            this.mobileView = mobileView;
        }

        public String getVideoRemoteUrl() {
            return videoRemoteUrl;
        }

        public void setVideoRemoteUrl(String videoRemoteUrl) {
            this.videoRemoteUrl = videoRemoteUrl;
        }

        public String getVideoPlaceholderImg() {
            return videoPlaceholderImg;
        }

        public void setVideoPlaceholderImg(String videoPlaceholderImg) {
            this.videoPlaceholderImg = videoPlaceholderImg;
        }

        public String getVideoPlaceholderThumbImg() {
            return videoPlaceholderThumbImg;
        }

        public void setVideoPlaceholderThumbImg(String videoPlaceholderThumbImg) {
            this.videoPlaceholderThumbImg = videoPlaceholderThumbImg;
        }

        public Object getBannerTextHeading() {
            return bannerTextHeading;
        }

        public void setBannerTextHeading(Object bannerTextHeading) {
            this.bannerTextHeading = bannerTextHeading;
        }

        public Object getBannerTextDescription() {
            return bannerTextDescription;
        }

        public void setBannerTextDescription(Object bannerTextDescription) {
            this.bannerTextDescription = bannerTextDescription;
        }

        public Object getBannerButtonText() {
            return bannerButtonText;
        }

        public void setBannerButtonText(Object bannerButtonText) {
            this.bannerButtonText = bannerButtonText;
        }

        public Object getBannerButtonLink() {
            return bannerButtonLink;
        }

        public void setBannerButtonLink(Object bannerButtonLink) {
            this.bannerButtonLink = bannerButtonLink;
        }

        public Object getBannerButtonType() {
            return bannerButtonType;
        }

        public void setBannerButtonType(Object bannerButtonType) {
            this.bannerButtonType = bannerButtonType;
        }

    }

    /**
     * The banner block of the payload: code and status describe the block's result, bannerUrl
     * lists plain URL strings and banners lists full Banner objects. Each list is filled
     * independently from its own key.
     */
    public static class BannerSectionList implements Serializable{

        /**
         * This boxed Integer stays null when the key is missing, so comparing it to an int literal
         * unboxes it and throws NullPointerException unless it is checked first.
         */
        @SerializedName("code")
        @Expose
        private Integer code;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Starts null and stays null if banner_url is absent or JSON null. When the key is present
         * Gson supplies an ArrayList, so an empty JSON array gives an empty list, not null.
         */
        @SerializedName("banner_url")
        @Expose
        private List<String> bannerUrl = null;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("join_btn_txt")
        @Expose
        private String joinBtnTxt;
        @SerializedName("banner_style")
        @Expose
        private String bannerStyle;
        /**
         * The same null rule as bannerUrl applies; each element is parsed into the nested Banner
         * class above.
         */
        @SerializedName("banners")
        @Expose
        private List<Banner> banners = null;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(List<String> bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getJoinBtnTxt() {
            return joinBtnTxt;
        }

        public void setJoinBtnTxt(String joinBtnTxt) {
            this.joinBtnTxt = joinBtnTxt;
        }

        public String getBannerStyle() {
            return bannerStyle;
        }

        public void setBannerStyle(String bannerStyle) {
            this.bannerStyle = bannerStyle;
        }

    }
    /**
     * The root of the payload. Its JSON keys, BannerSectionList and SectionName, start with
     * capitals and must match exactly, because Gson matches keys case-sensitively.
     */
    public static class HomeData implements Serializable {

        @SerializedName("BannerSectionList")
        @Expose
        private BannerSectionList bannerSectionList;
        @SerializedName("SectionName")
        @Expose
        private SectionName sectionName;

        public BannerSectionList getBannerSectionList() {
            return bannerSectionList;
        }

        public void setBannerSectionList(BannerSectionList bannerSectionList) {
            this.bannerSectionList = bannerSectionList;
        }

        public SectionName getSectionName() {
            return sectionName;
        }

        public void setSectionName(SectionName sectionName) {
            this.sectionName = sectionName;
        }

    }

    /**
     * A section descriptor listed under SectionName. It is a different class from
     * HomeSection.Section, with different fields, despite the same simple name, so imports must
     * pick the intended one.
     */
    public static class Section implements Serializable {

        @SerializedName("studio_id")
        @Expose
        private String studioId;
        @SerializedName("language_id")
        @Expose
        private String languageId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("section_id")
        @Expose
        private String sectionId;
        /**
         * Held as a String even though it reads as a count. Gson accepts a JSON number here as
         * text, so 12 arrives as "12" and must be parsed before any arithmetic.
         */
        @SerializedName("total")
        @Expose
        private String total;

        public String getStudioId() {
            return studioId;
        }

        public void setStudioId(String studioId) {
            this.studioId = studioId;
        }

        public String getLanguageId() {
            return languageId;
        }

        public void setLanguageId(String languageId) {
            this.languageId = languageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

    }

    /**
     * The section list block: code and status as in BannerSectionList, and section holds Section
     * entries, left null when the key is absent.
     */
    public static class SectionName implements Serializable {

        @SerializedName("code")
        @Expose
        private Integer code;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("section")
        @Expose
        private List<Section> section = null;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Section> getSection() {
            return section;
        }

        public void setSection(List<Section> section) {
            this.section = section;
        }

    }

}
