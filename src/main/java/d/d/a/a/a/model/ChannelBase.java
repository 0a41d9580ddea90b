/*
 * Shared fields for channels and channel groups: a sequence number, name, code, icon and logo
 * addresses and a default flag. populate fills them from JSON, and they are written to or read
 * from a Parcel in one fixed order. Subclasses call the Parcel constructor and writeToParcel
 * first, then handle their own data.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;

class ChannelBase implements Parcelable {
    private int sequenceNo;
    private String name;
    private String code;
    private String iconUrl;
    private String logoUrl;
    private boolean isDefault;

    public ChannelBase() {
    }

    /**
     * Field order here must mirror writeToParcel. The boolean travels as a byte, and any non-zero
     * value reads back as true.
     */
    protected ChannelBase(Parcel in) {
        this.sequenceNo = in.readInt();
        this.name = in.readString();
        this.code = in.readString();
        this.iconUrl = in.readString();
        this.logoUrl = in.readString();
        this.isDefault = in.readByte() != 0;
    }

    /**
     * The JSON key for isDefault is "default". Missing keys give 0, empty strings or false.
     */
    protected static void populate(SafeJsonObject json, ChannelBase model) {
        try {
            model.sequenceNo = json.optInt("sequenceNo", 0);
            model.name = json.optString("name", "");
            model.code = json.optString("code", "");
            model.iconUrl = json.optString("iconUrl", "");
            model.logoUrl = json.optString("logoUrl", "");
            model.isDefault = json.optBoolean("default" , false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Channel and ChannelGroup order their items by this value in compareTo.
     */
    public int getSequenceNo() {
        return this.sequenceNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sequenceNo);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.iconUrl);
        dest.writeString(this.logoUrl);
        dest.writeByte((byte) (this.isDefault ? 1 : 0));
    }

    public static final Creator<ChannelBase> CREATOR = new Creator<ChannelBase>() {
        public ChannelBase createFromParcel(Parcel source) {
            return new ChannelBase(source);
        }

        public ChannelBase[] newArray(int size) {
            return new ChannelBase[size];
        }
    };
}
