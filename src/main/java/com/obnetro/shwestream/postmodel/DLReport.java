/*
 * Gson model of four strings written under username, password, msisdn and vid; the constructor is
 * the only way to set them, and the keys differ from the Java names.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class DLReport {

    @SerializedName("username")
    private String user;


    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("vid")
            private String vid;

    public DLReport(String user, String password, String phone, String vid) {
        this.user = user;
        this.password=password;
        this.phone=phone;
        this.vid=vid;

    }
}
