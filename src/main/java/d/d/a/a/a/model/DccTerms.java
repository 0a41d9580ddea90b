/*
 * Terms for the dcc option. All state lives in Terms; this class adds a static JSON parser, the
 * PaymentResult hook and its own Parcel creator.
 */
package d.d.a.a.a.model;

import android.os.Parcel;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class DccTerms extends Terms implements PaymentResult {
    public DccTerms() {
    }

    protected DccTerms(Parcel in) {
        super(in);
    }

    /**
     * Never returns null. Malformed JSON gives a model holding whatever populate set before the
     * failure, with defaults otherwise.
     */
    public static DccTerms parse(String jsonText) {
        DccTerms model = new DccTerms();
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

    public static final Creator<DccTerms> CREATOR = new Creator<DccTerms>() {
        public DccTerms createFromParcel(Parcel source) {
            return new DccTerms(source);
        }

        public DccTerms[] newArray(int size) {
            return new DccTerms[size];
        }
    };
}
