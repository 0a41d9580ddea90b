/*
 * Gson request body with the API user and password plus a content id, serialized as api_user,
 * api_password and content_id, and fixed at construction.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class TextPost {
    @SerializedName("api_user")
    private String user;

    @SerializedName("api_password")
    private String password;

    @SerializedName("content_id")
    private String contentid;

    public TextPost(String user, String password, String contentid) {
        this.user = user;
        this.password = password;
        this.contentid = contentid;
    }
}
