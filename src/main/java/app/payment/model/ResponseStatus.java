/*
 * Holds a response's status code and description for response models that extend it, such as
 * PaymentConfig. It writes them as the first two strings of any subclass parcel.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.SafeJsonObject;

class ResponseStatus implements Parcelable {
    private String respCode;
    private String respDesc;

    public ResponseStatus() {

    }

    protected ResponseStatus(Parcel in) {
        this.respCode = in.readString();
        this.respDesc = in.readString();
    }

    /**
     * Static and given the target object, so callers can fill a fresh instance; missing keys
     * become empty strings, and errors are swallowed.
     */
    protected static void parseInto(SafeJsonObject responseJson, ResponseStatus obj) {
        try {
            obj.respCode = responseJson.optString("respCode", "");
            obj.respDesc = responseJson.optString("respDesc", "");
        } catch (Exception e) {
        }
    }

    public String getRespCode() {
        return respCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.respCode);
        parcel.writeString(this.respDesc);
    }

    /**
     * Restores a plain ResponseStatus only; subclasses declare their own CREATOR.
     */
    public static final Creator<ResponseStatus> CREATOR = new Creator<ResponseStatus>() {
        @Override
        public ResponseStatus createFromParcel(Parcel in) {
            return new ResponseStatus(in);
        }

        @Override
        public ResponseStatus[] newArray(int size) {
            return new ResponseStatus[size];
        }
    };

}
