/*
 * Gson request body that holds only the API user and password, serialized as api_user and
 * api_password.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class UserBean {
    @SerializedName("api_user")
    private String user;

    @SerializedName("api_password")
    private String password;

    public UserBean(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
