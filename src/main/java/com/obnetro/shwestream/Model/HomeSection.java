/*
 * Describes a section-content JSON payload. SectionContent is the top object, with code, status
 * and a section list; each entry is a Section describing one content item, and each Section may
 * carry a nested ViewStatus under viewStatus. Gson fills every field from its @SerializedName key.
 * Many Section fields, such as the ids and posterUrl, have only getters, so their values come from
 * parsing. None of these classes implements Serializable, unlike the classes in Home.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSection {

    /**
     * One content item. Its simple name clashes with Home.Section, which has entirely different
     * fields, so imports must pick the intended class.
     */
    public static class Section {

        @SerializedName("movie_stream_uniq_id")
        @Expose
        private String movieStreamUniqId;
        /**
         * movie_id here and movieid further down are separate JSON keys feeding separate fields,
         * one String and one Object, so reading the wrong getter returns a different value.
         */
        @SerializedName("movie_id")
        @Expose
        private String movieId;
        @SerializedName("movie_stream_id")
        @Expose
        private String movieStreamId;
        @SerializedName("muvi_uniq_id")
        @Expose
        private String muviUniqId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("poster_url")
        @Expose
        private String posterUrl;
        @SerializedName("story")
        @Expose
        private String story;
        /**
         * Typed Object so that Gson keeps the raw JSON shape: a string stays a String, a number
         * becomes a Double, an array becomes a List and an object becomes a Map.
         */
        @SerializedName("genre")
        @Expose
        private Object genre;
        @SerializedName("censor_rating")
        @Expose
        private String censorRating;
        /**
         * content_types_id (String, here) and content_type_id (Object, below) are distinct keys
         * that differ by one letter, and each has its own field.
         */
        @SerializedName("content_types_id")
        @Expose
        private String contentTypesId;
        @SerializedName("content_type_id")
        @Expose
        private Object contentTypeId;
        @SerializedName("full_movie")
        @Expose
        private Object fullMovie;
        @SerializedName("release_date")
        @Expose
        private String releaseDate;
        @SerializedName("is_converted")
        @Expose
        private String isConverted;
        @SerializedName("last_updated_date")
        @Expose
        private String lastUpdatedDate;
        @SerializedName("permalink")
        @Expose
        private String permalink;
        @SerializedName("movieid")
        @Expose
        private Object movieid;
        @SerializedName("geocategory_id")
        @Expose
        private Object geocategoryId;
        @SerializedName("category_id")
        @Expose
        private Object categoryId;
        @SerializedName("studio_id")
        @Expose
        private String studioId;
        @SerializedName("country_code")
        @Expose
        private Object countryCode;
        @SerializedName("ip")
        @Expose
        private Object ip;
        /**
         * A boxed Integer that is null when the key is missing, so a comparison such as
         * getIsFreeContent() == 1 unboxes it and throws NullPointerException unless null is
         * checked first.
         */
        @SerializedName("isFreeContent")
        @Expose
        private Integer isFreeContent;
        @SerializedName("embeddedUrl")
        @Expose
        private String embeddedUrl;
        @SerializedName("ppv_plan_id")
        @Expose
        private String ppvPlanId;
        @SerializedName("posterForTv")
        @Expose
        private String posterForTv;
        @SerializedName("banner")
        @Expose
        private String banner;
        /**
         * Kept as a String, so any test on it is a string comparison rather than a boolean check.
         */
        @SerializedName("is_episode")
        @Expose
        private String isEpisode;

        /**
         * This getter sits before the viewStatus field; member order has no effect on Gson or on
         * the class.
         */
        public String getIsEpisode() {
            return isEpisode;
        }

        /**
         * A nested object parsed into ViewStatus; it is null when the item has no viewStatus key.
         */
        @SerializedName("viewStatus")
        @Expose
        private ViewStatus viewStatus;

        /**
         * These four id values have no setters, so the only way to set them is by parsing.
         */
        public String getMovieStreamUniqId() {
            return movieStreamUniqId;
        }

        public String getMovieId() {
            return movieId;
        }

        public String getMovieStreamId() {
            return movieStreamId;
        }

        public String getMuviUniqId() {
            return muviUniqId;
        }

        public Object getContentTypeId() {
            return contentTypeId;
        }

        public String getPpvPlanId() {
            return ppvPlanId;
        }

        public String getPermalink() {
            return permalink;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getFullMovie() {
            return fullMovie;
        }

        public void setFullMovie(Object fullMovie) {
            this.fullMovie = fullMovie;
        }

        public String getStory() {
            return story;
        }

        public void setStory(String story) {
            this.story = story;
        }

        public Object getGenre() {
            return genre;
        }

        public void setGenre(Object genre) {
            this.genre = genre;
        }

        public String getCensorRating() {
            return censorRating;
        }

        public void setCensorRating(String censorRating) {
            this.censorRating = censorRating;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getContentTypesId() {
            return contentTypesId;
        }

        public void setContentTypesId(String contentTypesId) {
            this.contentTypesId = contentTypesId;
        }

        public String getIsConverted() {
            return isConverted;
        }

        public void setIsConverted(String isConverted) {
            this.isConverted = isConverted;
        }

        public String getLastUpdatedDate() {
            return lastUpdatedDate;
        }

        public void setLastUpdatedDate(String lastUpdatedDate) {
            this.lastUpdatedDate = lastUpdatedDate;
        }

        public Object getMovieid() {
            return movieid;
        }

        public void setMovieid(Object movieid) {
            this.movieid = movieid;
        }

        public Object getGeocategoryId() {
            return geocategoryId;
        }

        public void setGeocategoryId(Object geocategoryId) {
            this.geocategoryId = geocategoryId;
        }

        public Object getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Object categoryId) {
            this.categoryId = categoryId;
        }

        public String getStudioId() {
            return studioId;
        }

        public void setStudioId(String studioId) {
            this.studioId = studioId;
        }

        public Object getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(Object countryCode) {
            this.countryCode = countryCode;
        }

        public Object getIp() {
            return ip;
        }

        public void setIp(Object ip) {
            this.ip = ip;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public Integer getIsFreeContent() {
            return isFreeContent;
        }

        public String getEmbeddedUrl() {
            return embeddedUrl;
        }

        public ViewStatus getViewStatus() {
            return viewStatus;
        }

        public String getPosterForTv() {
            return posterForTv;
        }

        public String getBanner() {
            return banner;
        }
    }

    /**
     * The top-level wrapper. It has only getters, so a populated instance comes from Gson, and
     * section stays null unless the JSON has a section key.
     */
    public static class SectionContent {

        @SerializedName("code")
        @Expose
        private Integer code;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * When the key is present, Gson builds an ArrayList of Section; an empty JSON array yields
         * an empty list.
         */
        @SerializedName("section")
        @Expose
        private List<Section> section = null;

        public Integer getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public List<Section> getSection() {
            return section;
        }

    }

    /**
     * View counters for one item, both stored as Strings. A JSON number such as 150 arrives as
     * "150" and must be parsed before any arithmetic.
     */
    public static class ViewStatus {

        @SerializedName("viewcount")
        @Expose
        private String viewcount;
        @SerializedName("uniq_view_count")
        @Expose
        private String uniqViewCount;

        public String getViewcount() {
            return viewcount;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

        public String getUniqViewCount() {
            return uniqViewCount;
        }

        public void setUniqViewCount(String uniqViewCount) {
            this.uniqViewCount = uniqViewCount;
        }

    }
}
