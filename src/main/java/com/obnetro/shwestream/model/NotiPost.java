/*
 * Request body that Gson serializes with api_user, api_password and request_id keys; the cid field
 * fills request_id.
 */
package com.obnetro.shwestream.model;

import com.google.gson.annotations.SerializedName;

public class NotiPost {
    @SerializedName("api_user")
    private String user;

    @SerializedName("api_password")
    private String password;

    @SerializedName("request_id")
    private String cid;

    public NotiPost(String user, String password, String cid) {
        this.user = user;
        this.password = password;
        this.cid = cid;
    }
}
