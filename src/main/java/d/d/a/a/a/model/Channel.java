/*
 * A single payment channel whose fields all come from ChannelBase. This class adds JSON parsing
 * through parseResult, ordering by sequence number and a Parcel creator.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

public final class Channel extends ChannelBase implements Parcelable, PaymentResult, Comparable {
    public Channel() {
    }

    protected Channel(Parcel in) {
        super(in);
    }

    /**
     * Always returns a Channel, even for JSON text that fails to parse; it then holds whatever
     * populate set before the failure.
     */
    private static Channel parse(String jsonText) {
        Channel model = new Channel();
        try {
            populate(new SafeJsonObject(jsonText), model);
        } catch (Exception ignored) {
        }
        return model;
    }

    @Override
    public int compareTo(Object another) {
        // Orders ascending by sequenceNo, so 2 against 5 gives -3. The argument must be a Channel
        // or the cast throws.
        return this.getSequenceNo() - ((Channel)another).getSequenceNo();
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
