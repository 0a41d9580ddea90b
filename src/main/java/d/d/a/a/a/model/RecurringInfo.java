/*
 * Recurring-charge settings: an amount string, interval and count integers, and two charge dates
 * kept as raw text. parse fills them from JSON with empty or zero fallbacks. The Parcel methods
 * move them as strings and ints in one fixed order.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class RecurringInfo implements Parcelable, PaymentResult {
    private String amount;
    /**
     * Becomes zero when the key is absent; interval and count get no range check.
     */
    private int interval;
    private int count;
    private String chargeNextDate;
    private String chargeOnDate;

    public RecurringInfo() {
    }

    /**
     * Reads string, int, int, string, string, the order writeToParcel uses; the two must stay in
     * step.
     */
    protected RecurringInfo(Parcel in) {
        this.amount = in.readString();
        this.interval = in.readInt();
        this.count = in.readInt();
        this.chargeNextDate = in.readString();
        this.chargeOnDate = in.readString();
    }

    /**
     * Dates are stored as given, with no parsing or format check, and a missing date key becomes
     * an empty string. A failed parse leaves the remaining ints at zero and strings at null.
     */
    public static RecurringInfo parse(String jsonText) {
        RecurringInfo model = new RecurringInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonText);
            model.amount = json.optString("amount", "");
            model.interval = json.optInt("interval", 0);
            model.count = json.optInt("count", 0);
            model.chargeNextDate = json.optString("chargeNextDate", "");
            model.chargeOnDate = json.optString("chargeOnDate", "");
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
        dest.writeString(this.amount);
        dest.writeInt(this.interval);
        dest.writeInt(this.count);
        dest.writeString(this.chargeNextDate);
        dest.writeString(this.chargeOnDate);
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<RecurringInfo> CREATOR = new Creator<RecurringInfo>() {
        public RecurringInfo createFromParcel(Parcel source) {
            return new RecurringInfo(source);
        }

        public RecurringInfo[] newArray(int size) {
            return new RecurringInfo[size];
        }
    };
}
