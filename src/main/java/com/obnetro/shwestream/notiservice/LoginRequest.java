/*
 * Holds the six login and device fields that Gson reads from or writes to JSON under the keys
 * given by @SerializedName; KeyWork rebuilds it from stored auth JSON to request a sign key.
 */
package com.obnetro.shwestream.notiservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @Expose
    @SerializedName("msisdn")
    private String msisdn;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("stream")
    private String stream;
    @Expose
    @SerializedName("platform")
    private String platform;
    /**
     * The JSON key is lowercase "deviceid", so stored JSON must use that spelling for this field
     * to be filled.
     */
    @Expose
    @SerializedName("deviceid")
    private String deviceId;



    public LoginRequest(String msisdn, String password,  String username, String stream, String platform, String deviceId) {
        this.msisdn = msisdn;
        this.password = password;
        this.username = username;
        this.stream = stream;
        this.platform = platform;
        this.deviceId=deviceId;

    }


}
