/*
 * Gson model of four strings under api_user, api_password, phone and stream, with one setter per
 * field, so a single instance can be changed for another phone or video before it is sent.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class PpvInfoPost {

    @SerializedName("api_user")
    private String user;


    @SerializedName("api_password")
    private String password;
    @SerializedName("phone")
    private String phone;
    /**
     * The video id is written under the key "stream", not under a video key.
     */
    @SerializedName("stream")
    private String videoId;

    public PpvInfoPost(String user, String password, String phone, String videoId){
        this.user=user;
        this.password=password;
        this.phone=phone;
        this.videoId=videoId;
    }
public void setUser(String s){
        this.user=s;
}
    public void setPassword(String s){
        this.password=s;
    }
    public void setPhone(String s){
        this.phone=s;
    }
    public void setVideoId(String s){
        this.videoId=s;
    }
}
