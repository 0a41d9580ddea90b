/*
 * Terms for the mcp option. All state lives in Terms; this class adds a static JSON parser, the
 * PaymentResult hook and its own Parcel creator.
 */
package d.d.a.a.a.model;

import android.os.Parcel;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class McpTerms extends Terms implements PaymentResult {
    public McpTerms() {
    }

    protected McpTerms(Parcel in) {
        super(in);
    }

    /**
     * Never returns null. Malformed JSON gives a model holding whatever populate set before the
     * failure, with defaults otherwise.
     */
    public static McpTerms parse(String jsonText) {
        McpTerms model = new McpTerms();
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

    public static final Creator<McpTerms> CREATOR = new Creator<McpTerms>() {
        public McpTerms createFromParcel(Parcel source) {
            return new McpTerms(source);
        }

        public McpTerms[] newArray(int size) {
            return new McpTerms[size];
        }
    };
}
