/*
 * Merchant identity and branding data, all strings: id, name, address, email, logo and banner
 * addresses. populate fills them from JSON, and the Parcel constructor and writeToParcel move them
 * in one fixed order. MerchantDetails builds on both.
 */
package d.d.a.a.a.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.b.SafeJsonObject;

class MerchantInfo implements Parcelable {
    private String id;
    private String name;
    private String address;
    private String email;
    private String logoUrl;
    private String bannerUrl;

    public MerchantInfo() {
    }

    /**
     * Six reads in the exact order writeToParcel uses; a new field must go at the same position in
     * both.
     */
    protected MerchantInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.logoUrl = in.readString();
        this.bannerUrl = in.readString();
    }

    /**
     * Each missing key becomes an empty string. An exception midway leaves the earlier fields set
     * and the rest untouched.
     */
    protected static void populate(SafeJsonObject json, MerchantInfo model) {
        try {
            model.id = json.optString("id", "");
            model.name = json.optString("name", "");
            model.address = json.optString("address", "");
            model.email = json.optString("email", "");
            model.logoUrl = json.optString("logoUrl", "");
            model.bannerUrl = json.optString("bannerUrl", "");
        } catch (Exception ignored) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are still null in an object made with the no-argument constructor; writeString and
     * readString carry null through unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.logoUrl);
        dest.writeString(this.bannerUrl);
    }

    public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
        public MerchantInfo createFromParcel(Parcel source) {
            return new MerchantInfo(source);
        }

        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };
}
