/*
 * A channel group: the base channel fields plus a list of nested Channel items, parsed from the
 * "groups" JSON array and sorted by sequence number. parseResult builds a fresh group from JSON.
 * The Parcel path writes the base fields before the typed list and reads them back in that order.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.a.JsonListParser;
import d.d.a.a.a.b.SafeJsonObject;
import d.d.a.a.a.e.d.d.g.PaymentResult;

import java.util.ArrayList;
import java.util.Collections;

public final class ChannelGroup extends ChannelBase implements Parcelable, PaymentResult, Comparable {
    /**
     * Stays null until parse assigns it or a Parcel restores it.
     */
    private ArrayList<Channel> groups;

    public ChannelGroup() {
    }

    /**
     * super(in) must run first, because writeToParcel writes the base fields before the list.
     */
    protected ChannelGroup(Parcel in) {
        super(in);
        this.groups = in.createTypedArrayList(Channel.CREATOR);
    }

    private ChannelGroup parse(String jsonText) {
        JsonListParser parser = new JsonListParser();
        ChannelGroup model = new ChannelGroup();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonText);
            populate(json, model);
            // The second argument to the list parser is this object's groups field, not the new
            // model's.
            ArrayList<Channel> items = parser.parseList(json.optJSONArray("groups"), this.groups, Channel.class);
            model.groups = items;
            // Sorts the list already stored in model.groups, in place. Sequence numbers 3, 1, 2
            // become 1, 2, 3.
            Collections.sort(items);   // Sort by sequenceNo
        } catch (Exception ignored) {
        }
        return model;
    }

    @Override
    public int compareTo(Object another) {
        return this.getSequenceNo() - ((ChannelGroup)another).getSequenceNo();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.groups);
    }

    @Override
    public Object parseResult(String json) {
        return parse(json);
    }

    @Override
    public String getUrl() {
        return null;
    }

    public static final Creator<ChannelGroup> CREATOR = new Creator<ChannelGroup>() {
        public ChannelGroup createFromParcel(Parcel source) {
            return new ChannelGroup(source);
        }

        public ChannelGroup[] newArray(int size) {
            return new ChannelGroup[size];
        }
    };
}
