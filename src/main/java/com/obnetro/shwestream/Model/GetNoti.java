/*
 * A two-value Gson body whose Java names differ from its JSON keys: Gson reads and writes password
 * under device_id and datakey under authToken, so the keys, not the field names, fix the wire
 * format.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.SerializedName;

public class GetNoti {

    @SerializedName("device_id")
    private String password;
    @SerializedName("authToken")
    private String datakey;

    public GetNoti(String password, String datakey) {
        this.password = password;
        this.datakey = datakey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDatakey() {
        return datakey;
    }

    public void setDatakey(String datakey) {
        this.datakey = datakey;
    }
}
