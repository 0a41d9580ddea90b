/*
 * Gson request body that maps deviceId to device_id, datakey to authToken and token to google_id.
 * All three are set only by the constructor.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.SerializedName;

public class TokObj {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("authToken")
    private String datakey;
    @SerializedName("google_id")
    private String token;

    public TokObj(String deviceId, String datakey, String token) {
        this.deviceId = deviceId;
        this.datakey = datakey;
        this.token = token;
    }
}
