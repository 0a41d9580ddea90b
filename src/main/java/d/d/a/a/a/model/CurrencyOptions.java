/*
 * Bundles an McpTerms and a DccTerms object. Each is parsed from its own nested JSON object and
 * carried through a Parcel as a nested parcelable.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class CurrencyOptions implements Parcelable, PaymentResult {
    private McpTerms mcp;
    private DccTerms dcc;

    public CurrencyOptions() {
    }

    /**
     * Each field is read with its own class's loader so its Creator can be found. The order, mcp
     * then dcc, matches writeToParcel.
     */
    protected CurrencyOptions(Parcel in) {
        this.mcp = in.readParcelable(McpTerms.class.getClassLoader());
        this.dcc = in.readParcelable(DccTerms.class.getClassLoader());
    }

    public static CurrencyOptions parse(String jsonText) {
        CurrencyOptions model = new CurrencyOptions();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonText);
            // The nested object is read as text and parsed again. An absent key falls back to
            // "{}", so the terms keep their defaults: active false and empty terms text.
            model.mcp = McpTerms.parse(json.optString("mcp", "{}"));
            model.dcc = DccTerms.parse(json.optString("dcc", "{}"));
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
        // writeParcelable stores each object with its class name, so a null field is written and
        // read back as null.
        dest.writeParcelable(this.mcp, flags);
        dest.writeParcelable(this.dcc, flags);
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<CurrencyOptions> CREATOR = new Creator<CurrencyOptions>() {
        public CurrencyOptions createFromParcel(Parcel source) {
            return new CurrencyOptions(source);
        }

        public CurrencyOptions[] newArray(int size) {
            return new CurrencyOptions[size];
        }
    };
}
