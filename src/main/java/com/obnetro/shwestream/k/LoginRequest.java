/*
 * Carries login fields that Gson serializes as username, password, msisdn and vid. With no
 * getters, the object exists only to become a request body.
 */
package com.obnetro.shwestream.k;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("vid")
    private String vid;



    public LoginRequest(String username, String password, String msisdn, String vid) {
        this.username = username;
        this.password = password;
        this.msisdn = msisdn;
        this.vid = vid;
    }
}
