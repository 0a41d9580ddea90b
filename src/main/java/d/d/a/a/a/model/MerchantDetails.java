/*
 * Public merchant model that reuses every MerchantInfo field and adds JSON parsing through
 * parseResult and its own Parcel creator.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class MerchantDetails extends MerchantInfo implements Parcelable, PaymentResult {
    public MerchantDetails() {
    }

    protected MerchantDetails(Parcel in) {
        super(in);
    }

    /**
     * Returns a new object even for bad input. Fields not reached before a parse failure stay
     * null, while keys that are simply missing become empty strings.
     */
    public static MerchantDetails parse(String jsonText) {
        MerchantDetails model = new MerchantDetails();
        try {
            populate(new SafeJsonObject(jsonText), model);
        } catch (Exception ignored) {
        }
        return model;
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    /**
     * Creates a MerchantDetails rather than a MerchantInfo, so the restored object keeps its
     * subclass type.
     */
    public static final Creator<MerchantDetails> CREATOR = new Creator<MerchantDetails>() {
        public MerchantDetails createFromParcel(Parcel source) {
            return new MerchantDetails(source);
        }

        public MerchantDetails[] newArray(int size) {
            return new MerchantDetails[size];
        }
    };
}
