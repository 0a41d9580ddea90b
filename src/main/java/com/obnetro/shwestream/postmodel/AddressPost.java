/*
 * Gson model holding one string, written under the JSON key "stream"; setUser replaces that same
 * value.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class AddressPost {
    @SerializedName("stream")
    private String video;

    public AddressPost(String video){
        this.video=video;
    }


public void setUser(String t){
        this.video=t;
    }
}
