/*
 * Request body for gensign.php, posted by ApiInterface.callKey; Gson writes it with username,
 * password, msisdn, platform, stream and deviceid keys.
 */
package com.obnetro.shwestream.notiservice;

import com.google.gson.annotations.SerializedName;

public class KeyTest {
    @SerializedName("username")
    private String user;

    @SerializedName("password")
    private String password;

    @SerializedName("msisdn")
    private String phone;

    @SerializedName("platform")
    private String platform;

    /**
     * The steam field is what fills the "stream" JSON key.
     */
    @SerializedName("stream")
    private String steam;

    @SerializedName("deviceid")
    private String deviceId;

    public KeyTest(String user, String password, String phone, String platform, String steam, String deviceId) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.platform = platform;
        this.steam = steam;
        this.deviceId = deviceId;
    }
}
