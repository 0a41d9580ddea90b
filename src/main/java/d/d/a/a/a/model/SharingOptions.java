/*
 * Three on/off flags named facebook, whatsApp and line. parse reads them from JSON with false as
 * the fallback, and each is stored in a Parcel as one byte.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

import org.json.JSONObject;

public final class SharingOptions implements Parcelable, PaymentResult {
    private boolean facebook;
    private boolean whatsApp;
    private boolean line;
    
    public SharingOptions() {
    }

    /**
     * Any non-zero byte reads as true. The three bytes come in the order writeToParcel writes
     * them.
     */
    protected SharingOptions(Parcel in) {
        this.facebook = in.readByte() != 0;
        this.whatsApp = in.readByte() != 0;
        this.line = in.readByte() != 0;
    }

    /**
     * Missing keys give false. If parsing fails, every flag not yet set keeps the field default,
     * false.
     */
    public static SharingOptions parse(String jsonText) {
        SharingOptions model = new SharingOptions();
        try {
            // Typed as JSONObject, which compiles because SafeJsonObject is a subclass. The calls
            // below still dispatch to SafeJsonObject's own methods if it overrides them.
            JSONObject json = new SafeJsonObject(jsonText);
            model.facebook = json.optBoolean("facebook", false);
            model.whatsApp = json.optBoolean("whatsApp", false);
            model.line = json.optBoolean("line", false);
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
        // Writes 1 for true and 0 for false, in the order facebook, whatsApp, line.
        dest.writeByte((byte) (this.facebook ? 1 : 0));
        dest.writeByte((byte) (this.whatsApp ? 1 : 0));
        dest.writeByte((byte) (this.line ? 1 : 0));
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<SharingOptions> CREATOR = new Creator<SharingOptions>() {
        public SharingOptions createFromParcel(Parcel source) {
            return new SharingOptions(source);
        }

        public SharingOptions[] newArray(int size) {
            return new SharingOptions[size];
        }
    };
}
