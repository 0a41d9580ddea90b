/*
 * Request body that Gson turns into a JSON object with username, password, msisdn and vid keys,
 * posted to update_download.php by sentDownload.
 */
package com.obnetro.shwestream.model;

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
        this.password = password;
        this.phone = phone;
        this.vid = vid;
    }

}
