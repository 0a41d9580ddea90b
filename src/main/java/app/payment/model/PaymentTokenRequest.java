/*
 * Request body holding one payment token. toJson writes the token plus the client ID and locale
 * inherited from ClientInfo. The object can be parceled, with those two fields first and the token
 * last.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.SafeJsonObject;
import app.sdk.remote.api.model.PaymentResult;

/**
 * Request carrying a payment token
 *
 */
public final class PaymentTokenRequest extends ClientInfo implements Parcelable, PaymentResult {

    private String paymentToken;

    protected PaymentTokenRequest(Parcel in) {
        super(in);
        this.paymentToken = in.readString();

    }

    /**
     * ClientInfo's field initializers capture the current SDK client ID and locale at this point.
     */
    public PaymentTokenRequest(String token){
        this.paymentToken = token;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toJson() {
        String jsonString = "";
        try {
            SafeJsonObject requestObject = new SafeJsonObject();

            requestObject.put("paymentToken", paymentToken);

            super.putClientInfo(requestObject);

            jsonString = requestObject.toString();
        } catch (Exception e) {

        }
        // Returns an empty string, not null, when building the JSON throws.
        return jsonString;
    }

    @Override
    public final Object parse(String response) {
        // Always null: a request has no response to parse.
        return null;
    }

    @Override
    public final void writeToParcel(Parcel p, int flags) {
        // super writes clientId and locale first, matching the Parcel constructor.
        super.writeToParcel(p, flags);
        p.writeString(paymentToken);
    }

    public static final Creator<PaymentTokenRequest> CREATOR = new Creator<PaymentTokenRequest>() {
        @Override
        public PaymentTokenRequest createFromParcel(Parcel in) {
            return new PaymentTokenRequest(in);
        }

        @Override
        public PaymentTokenRequest[] newArray(int size) {
            return new PaymentTokenRequest[size];
        }
    };
}
