/*
 * An Amount extended with recurring-charge details. The four amount strings come from Amount, and
 * the recurring data from a nested RecurringInfo. Parsing and parceling both handle the base
 * fields first and the nested object second.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class RecurringAmount extends Amount implements Parcelable, PaymentResult {
    private RecurringInfo recurring;

    public RecurringAmount() {
    }

    /**
     * super(in) reads the four Amount strings before the nested RecurringInfo.
     */
    protected RecurringAmount(Parcel in) {
        super(in);
        this.recurring = in.readParcelable(RecurringInfo.class.getClassLoader());
    }

    public static RecurringAmount parse(String jsonText) {
        RecurringAmount model = new RecurringAmount();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonText);
            // Fills the inherited amount fields from the same top-level object that holds the
            // "recurring" key.
            populate(json, model);
            model.recurring = RecurringInfo.parse(json.optString("recurring", "{}"));
        } catch (Exception ignored) {
        }
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Appends recurring after the base fields, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.recurring, flags);
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<RecurringAmount> CREATOR = new Creator<RecurringAmount>() {
        public RecurringAmount createFromParcel(Parcel source) {
            return new RecurringAmount(source);
        }

        public RecurringAmount[] newArray(int size) {
            return new RecurringAmount[size];
        }
    };
}
