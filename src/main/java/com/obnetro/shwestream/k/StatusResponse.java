/*
 * A Gson model for a reply's status and message strings. With no constructor or setters, its
 * values come only from JSON parsing.
 */
package com.obnetro.shwestream.k;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
