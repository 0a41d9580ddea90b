/*
 * Parses a response whose top-level key cgResponse holds four strings: cgId, transId, error_code
 * and errorDesc. The inner class offers getters only, so its values come from deserialization.
 */
package com.obnetro.shwestream.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {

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
     * A non-static inner class, so code outside must create it as outer.new CgResponse().
     * OtpGenData also uses this type for its cgResponse field.
     */
    public class CgResponse {

        @SerializedName("cgId")
        @Expose
        private String cgId;
        @SerializedName("transId")
        @Expose
        private String transId;
        /**
         * This key is snake case while errorDesc below is camel case; each must match the JSON
         * exactly.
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
