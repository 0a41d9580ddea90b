/*
 * A single-value body that Gson maps to one JSON key, authToken, taken from the field named
 * datakey.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.SerializedName;

public class HomePost {

    @SerializedName("authToken")
    private String datakey;

    public HomePost( String datakey) {
        this.datakey = datakey;
    }


    public String getDatakey() {
        return datakey;
    }

    public void setDatakey(String datakey) {
        this.datakey = datakey;
    }
}
