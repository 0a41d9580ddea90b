/*
 * Gson request body with the API user and password plus a phone number, serialized as api_user,
 * api_password and phone, and fixed at construction.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("api_user")
    private String user;

    @SerializedName("api_password")
    private String password;

    @SerializedName("phone")
    private String phone;

    public UserInfo(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
    }
}
