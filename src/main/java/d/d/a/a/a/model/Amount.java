/*
 * Holds an amount string, currency code, invoice number and description, filled from JSON by
 * populate or restored from a Parcel. Subclasses reuse both paths and add their own fields after
 * these four.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;

class Amount implements Parcelable {
    private String amount;
    private String currencyCode;
    private String invoiceNo;
    private String description;

    public Amount() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    protected Amount(Parcel in) {
        this.amount = in.readString();
        this.currencyCode = in.readString();
        this.invoiceNo = in.readString();
        this.description = in.readString();
    }

    /**
     * A key missing from the JSON becomes an empty string, not null. If an exception is thrown,
     * the fields set before it stay set and the exception is swallowed.
     */
    protected static void populate(SafeJsonObject json, Amount model) {
        try {
            model.amount = json.optString("amount", "");
            model.currencyCode = json.optString("currencyCode", "");
            model.invoiceNo = json.optString("invoiceNo", "");
            model.description = json.optString("description", "");
        } catch (Exception ignored) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.currencyCode);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.description);
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        public Amount createFromParcel(Parcel source) {
            return new Amount(source);
        }

        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };
}
