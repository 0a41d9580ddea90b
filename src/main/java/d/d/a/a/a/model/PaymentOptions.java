/*
 * Four payment flags plus nested currency options under fx. parse reads the flags, then passes the
 * fx object's text to CurrencyOptions.parse. The Parcel path writes four flag bytes followed by
 * the nested parcelable, and the constructor reads them back in that order.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class PaymentOptions implements Parcelable, PaymentResult {
    private boolean immediatePayment ;
    private boolean tokenize;
    private boolean tokenizeOnly;
    private boolean cardTokenOnly;
    /**
     * parse sets this even when the key is absent. It stays null only if parsing fails before that
     * step or the object comes from the no-argument constructor.
     */
    private CurrencyOptions fx;

    public PaymentOptions() {
    }

    /**
     * Each flag is one byte, non-zero meaning true. fx follows and needs the CurrencyOptions class
     * loader to find its Creator.
     */
    protected PaymentOptions(Parcel in) {
        this.immediatePayment = in.readByte() != 0;
        this.tokenize = in.readByte() != 0;
        this.tokenizeOnly = in.readByte() != 0;
        this.cardTokenOnly = in.readByte() != 0;
        this.fx = in.readParcelable(CurrencyOptions.class.getClassLoader());
    }

    public static PaymentOptions parse(String jsonText) {
        PaymentOptions model = new PaymentOptions();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonText);
            model.immediatePayment = json.optBoolean("immediatePayment", false);
            model.tokenize = json.optBoolean("tokenize", false);
            model.tokenizeOnly = json.optBoolean("tokenizeOnly", false);
            model.cardTokenOnly = json.optBoolean("cardTokenOnly", false);
            // An absent fx key gives "{}", so fx becomes an options object whose nested terms hold
            // their defaults.
            model.fx = CurrencyOptions.parse(json.optString("fx", "{}"));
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
        // These writes fix the layout the Parcel constructor expects: four flag bytes as 1 or 0,
        // then fx.
        dest.writeByte((byte) (this.immediatePayment ? 1 : 0));
        dest.writeByte((byte) (this.tokenize ? 1 : 0));
        dest.writeByte((byte) (this.tokenizeOnly ? 1 : 0));
        dest.writeByte((byte) (this.cardTokenOnly ? 1 : 0));
        dest.writeParcelable(this.fx, flags);
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<PaymentOptions> CREATOR = new Creator<PaymentOptions>() {
        public PaymentOptions createFromParcel(Parcel source) {
            return new PaymentOptions(source);
        }

        public PaymentOptions[] newArray(int size) {
            return new PaymentOptions[size];
        }
    };
}
