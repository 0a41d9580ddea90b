/*
 * Gson request body with username, password, msisdn and imei keys, set only by the constructor.
 * There are no getters; Gson reads the private fields directly.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.SerializedName;

public class TestUser {
    @SerializedName("username")
    private String user;
    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("imei")
    private String imei;

    public TestUser(String user, String password, String phone, String imei) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.imei = imei;
    }
}
