/*
 * Shared by McpTerms and DccTerms: an active flag plus a terms string. populate fills them from
 * JSON, and a Parcel carries them as a byte then a string.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;

class Terms implements Parcelable {
    private boolean active;
    private String terms;

    public Terms() {
    }

    /**
     * Reads the flag byte before the string, as writeToParcel writes them; non-zero means active.
     */
    protected Terms(Parcel in) {
        this.active = in.readByte() != 0;
        this.terms = in.readString();
    }

    /**
     * Missing keys give active false and an empty terms string. An exception after the first
     * assignment leaves terms as it was.
     */
    protected static void populate(SafeJsonObject json, Terms model) {
        try {
            model.active = json.optBoolean("active", false);
            model.terms = json.optString("terms", "");
        } catch (Exception ignored) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.terms);
    }

    public static final Creator<Terms> CREATOR = new Creator<Terms>() {
        public Terms createFromParcel(Parcel source) {
            return new Terms(source);
        }

        public Terms[] newArray(int size) {
            return new Terms[size];
        }
    };
}
