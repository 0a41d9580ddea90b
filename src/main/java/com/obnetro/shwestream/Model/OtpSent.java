/*
 * The same JSON shape as OtpResponse, a cgResponse object holding cgId, transId, error_code and
 * errorDesc, but here the inner class has setters as well as getters. The outer cgResponse has a
 * getter only, so Gson fills it rather than code here.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpSent {

    @SerializedName("cgResponse")
    @Expose
    private CgResponse cgResponse;

    public CgResponse getCgResponse() {
        return cgResponse;
    }

    /**
     * A non-static inner class: creating one in code needs an enclosing OtpSent instance, as in
     * sent.new CgResponse().
     */
    public class CgResponse {

        @SerializedName("cgId")
        @Expose
        private String cgId;
        @SerializedName("transId")
        @Expose
        private String transId;
        @SerializedName("error_code")
        @Expose
        private String errorCode;
        @SerializedName("errorDesc")
        @Expose
        private String errorDesc;

        public String getCgId() {
            return cgId;
        }

        public void setCgId(String cgId) {
            this.cgId = cgId;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

    }

}
