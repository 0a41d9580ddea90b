/*
 * Gson model of four strings written under username, password, msisdn and token; the constructor's
 * randNum argument becomes the token value, and passward holds the password key.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class SessionPost {
    @SerializedName("username")
    private String username;


    @SerializedName("password")
    private String passward;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("token")
    private String random;


    public SessionPost(String username, String password, String phone,String randNum) {
        this.username=username;
        this.passward=password;
        this.phone=phone;
        this.random=randNum;

    }
}
