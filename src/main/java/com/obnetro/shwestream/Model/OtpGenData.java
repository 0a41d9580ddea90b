/*
 * A Gson target whose only field, under the key cgResponse, is typed OtpResponse.CgResponse, so
 * parsing fills that class, including its cgId key. The inner CgResponse declared here has the
 * fields transId, error_code and errorDesc, with getters only.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpGenData {

    @SerializedName("cgResponse")
    @Expose
    private OtpResponse.CgResponse cgResponse;

    public OtpResponse.CgResponse getCgResponse() {
        return cgResponse;
    }

    public void setCgResponse(OtpResponse.CgResponse cgResponse) {
        this.cgResponse = cgResponse;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing OtpGenData instance.
     */
    public class CgResponse {

        @SerializedName("transId")
        @Expose
        private String transId;
        @SerializedName("error_code")
        @Expose
        private String errorCode;
        @SerializedName("errorDesc")
        @Expose
        private String errorDesc;

        public String getErrorDesc() {
            return errorDesc;
        }

        public String getTransId() {
            return transId;
        }

        public String getErrorCode() {
            return errorCode;
        }

    }
}
