/*
 * Top-level response holding payment options and notification sharing options. parse splits the
 * JSON into its "payment" and "notification" objects and passes each to its model's own parse.
 * PaymentOptions in turn parses CurrencyOptions, which parses the terms, and the Parcel path nests
 * this same tree.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class PaymentResponse implements Parcelable, PaymentResult {
    private PaymentOptions payment;
    private SharingOptions notification;

    public PaymentResponse() {
    }

    /**
     * Reads payment before notification, mirroring writeToParcel.
     */
    protected PaymentResponse(Parcel in) {
        this.payment = in.readParcelable(PaymentOptions.class.getClassLoader());
        this.notification = in.readParcelable(SharingOptions.class.getClassLoader());
    }

    /**
     * Both fields are set even when their keys are missing, because of the "{}" fallbacks. Only a
     * failure before these steps, such as unparsable outer text, leaves them null.
     */
    public static PaymentResponse parse(String jsonText) {
        PaymentResponse model = new PaymentResponse();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonText);
            model.payment = PaymentOptions.parse(json.optString("payment", "{}"));
            model.notification = SharingOptions.parse(json.optString("notification", "{}"));
        } catch (Exception ignored) {
        }
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object writes its own fields inside this parcel, in the order payment then
        // notification.
        dest.writeParcelable(this.payment, flags);
        dest.writeParcelable(this.notification, flags);
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        public PaymentResponse createFromParcel(Parcel source) {
            return new PaymentResponse(source);
        }

        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };
}
