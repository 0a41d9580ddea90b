/*
 * Gson binding for a pay-per-view record: start_at and status stay unparsed strings, read through
 * getters and null when absent.
 */
package com.obnetro.shwestream.smresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PpvInfo {
    @SerializedName("start_at")
    @Expose
    private String start;
    @SerializedName("status")
    @Expose
    private String ppvStatus;

    public String getStart()
    {
        return start;
    }

    public String getPpvStatus()
    {
        return ppvStatus;
    }

}
