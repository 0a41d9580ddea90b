/*
 * Holds the credentials and request identifier that Gson serializes into a JSON body under the
 * snake_case key given by each field's annotation.
 */
package com.obnetro.shwestream.k;

import com.google.gson.annotations.SerializedName;

public class ApiRequest {

    @SerializedName("api_user")
    private String apiUser;
    @SerializedName("api_password")
    private String apiPassword;
    @SerializedName("request_id")
    private String requestId;

    public ApiRequest(String apiUser, String apiPassword, String requestId) {
        this.apiUser = apiUser;
        this.apiPassword = apiPassword;
        this.requestId = requestId;
    }
}
