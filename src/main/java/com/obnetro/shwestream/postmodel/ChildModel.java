/*
 * Gson model of three strings, API credentials and a content id, written under api_user,
 * api_password and content_id; they are set only by the constructor.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class ChildModel {
    @SerializedName("api_user")
    private String user;


    @SerializedName("api_password")
    private String password;
    @SerializedName("content_id")
    private String  contentid;

    public ChildModel(String user, String password, String contentid){
        this.user=user;
        this.password=password;
        this.contentid=contentid;

    }

}
