/*
 * Gives request models the SDK client ID and locale. Both are read from SdkFacade when an instance
 * is created, carried through Parcels, and written into request JSON by putClientInfo.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.StringUtils;
import app.json.SafeJsonObject;
import app.sdk.SdkFacade;

class ClientInfo implements Parcelable {

    /**
     * These initializers also run before the Parcel constructor, which then overwrites both values
     * with the parceled ones.
     */
    private String clientId = SdkFacade.getInstance().getClientId();
    private String locale = SdkFacade.getInstance().getConfig().getLocale();

    public ClientInfo() {
    }

    protected ClientInfo(Parcel in) {
        this.clientId = in.readString();
        this.locale = in.readString();
    }

    protected final void putClientInfo(SafeJsonObject requestObject) {
        try {
            requestObject.put("clientID", clientId);
            // locale is added only when non-null and non-empty; any exception is swallowed,
            // leaving whatever was already put.
            if (locale != null && !StringUtils.isEmpty(locale)) {
                requestObject.put("locale", locale);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.clientId);
        parcel.writeString(this.locale);
    }


    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo(in);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
