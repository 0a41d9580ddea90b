/*
 * Holds five String values that Gson writes and reads under the keys authToken, movie_id,
 * stream_id, played_duration and buffer_length, held in the Java fields datakey, mid, msid,
 * duration and buffer.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.SerializedName;

public class LogParams {

    @SerializedName("authToken")
    private String datakey;
    @SerializedName("movie_id")
    private String mid;
    @SerializedName("stream_id")
    private String msid;
    @SerializedName("played_duration")
    private String duration;
    @SerializedName("buffer_length")
    private String buffer;

    /**
     * All five parameters are Strings, in the order authToken, movie_id, stream_id,
     * played_duration, buffer_length. Swapping any two still compiles and sends values under the
     * wrong keys.
     */
    public LogParams(String datakey, String mid, String msid, String duration, String buffer) {
        this.datakey = datakey;
        this.mid = mid;
        this.msid = msid;
        this.duration = duration;
        this.buffer = buffer;
    }

    public String getDatakey() {
        return datakey;
    }

    public void setDatakey(String datakey) {
        this.datakey = datakey;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBuffer() {
        return buffer;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }
}
