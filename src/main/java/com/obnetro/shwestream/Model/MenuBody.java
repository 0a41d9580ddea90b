/*
 * A single-value body that Gson maps to the JSON key authToken from the field menukey.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.SerializedName;

public class MenuBody {
    @SerializedName("authToken")
    private String menukey;


    public MenuBody(String menukey) {
        this.menukey = menukey;

    }

    public String getMenukey() {
        return menukey;
    }

    /**
     * Despite its name, this setter assigns menukey, the value getMenukey returns.
     */
    public void setDatakey(String menukey) {
        this.menukey = menukey;
    }
}
