/*
 * Gson model of API credentials and one id, written under api_user, api_password and request_id;
 * the field cid carries the request_id value.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class NotiPost {
    @SerializedName("api_user")
    private String user;


    @SerializedName("api_password")
    private String password;
    @SerializedName("request_id")
    private String cid;


    public NotiPost(String user, String password, String cid){
        this.user=user;
        this.password=password;
        this.cid=cid;
    }
}
