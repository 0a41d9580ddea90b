/*
 * Gson request body with the API user and password under api_user and api_password, plus a date
 * string sent as given under "date".
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class TestPost {
    @SerializedName("api_user")
    private String user;

    @SerializedName("api_password")
    private String password;

    @SerializedName("date")
    private String date;

    public TestPost(String user, String password, String date) {
        this.user = user;
        this.password = password;
        this.date = date;
    }
}
