/*
 * Gson models for an episode reply: EpsodeData holds an integer code and a list of Episode
 * entries. Each Episode has a title, a story, a poster address, a duration kept as text and a list
 * of Resolution entries. Each Resolution pairs a resolution label with a stream url. The outer
 * class itself has no members.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Epsode {

    public static class EpsodeData {
        @SerializedName("code")
        @Expose
        private Integer code;
        @SerializedName("episode")
        @Expose
        private List<Episode> episode = null;

        public Integer getCode() {
            return code;
        }

        public List<Episode> getEpisode() {
            return episode;
        }
    }

    public static class Episode {
        @SerializedName("episode_title")
        @Expose
        private String episodeTitle;
        @SerializedName("episode_story")
        @Expose
        private String episodeStory;
        @SerializedName("poster_url")
        @Expose
        private String posterUrl;
        /**
         * Kept as the text the server sends; nothing here parses it into a number.
         */
        @SerializedName("video_duration")
        @Expose
        private String videoDuration;
        /**
         * The nested key repeats the name resolution at both levels: this list, and the label
         * string inside each entry.
         */
        @SerializedName("resolution")
        @Expose
        private List<Resolution> resolution = null;

        public String getEpisodeTitle() {
            return episodeTitle;
        }

        public String getEpisodeStory() {
            return episodeStory;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public List<Resolution> getResolution() {
            return resolution;
        }
    }

    public static class Resolution {
        @SerializedName("resolution")
        @Expose
        private String resolution;
        @SerializedName("url")
        @Expose
        private String url;

        public String getResolution() {
            return resolution;
        }

        public String getUrl() {
            return url;
        }
    }
}
