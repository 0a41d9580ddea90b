/*
 * Another cgResponse wrapper with the same four string keys: cgId, transId, error_code and
 * errorDesc. Here both the outer field and each inner value have setters, so an instance can be
 * filled in code as well as by Gson.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopData {

    @SerializedName("cgResponse")
    @Expose
    private CgResponse cgResponse;

    public CgResponse getCgResponse() {
        return cgResponse;
    }

    public void setCgResponse(CgResponse cgResponse) {
        this.cgResponse = cgResponse;
    }


    /**
     * Declared static, unlike the CgResponse classes in OtpResponse, OtpSent and OtpGenData, so
     * new StopData.CgResponse() works without a StopData instance.
     */
    public static class CgResponse {

        @SerializedName("cgId")
        @Expose
        private String cgId;
        @SerializedName("transId")
        @Expose
        private String transId;
        /**
         * This key is error_code in snake case while errorDesc is camel case; renaming either
         * SerializedName breaks matching with the JSON.
         */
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
