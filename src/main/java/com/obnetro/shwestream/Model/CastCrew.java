/*
 * Gson models for a cast list: CastDetail wraps the array under cast_detail, and each CastDetail_
 * entry holds a cast type, a name and an image address. The outer class has no members, so only
 * the nested types are parsed. Getters return the parsed values as they are, null where a key is
 * missing.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CastCrew {

    public static class CastDetail {
        @SerializedName("cast_detail")
        @Expose
        private List<CastDetail_> castDetail;

        public List<CastDetail_> getCastDetail() {
            return castDetail;
        }
    }

    public static class CastDetail_ {
        @SerializedName("cast_type")
        @Expose
        private String castType;
        @SerializedName("celeb_name")
        @Expose
        private String celebName;
        @SerializedName("celeb_image")
        @Expose
        private String celebImage;

        public String getCastType() {
            return castType;
        }

        public String getCelebName() {
            return celebName;
        }

        public String getCelebImage() {
            return celebImage;
        }
    }
}
