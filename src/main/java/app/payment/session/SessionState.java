/*
 * Holds a payment session's environment, display label, hint and enabled flag, plus a weak
 * reference to the Context it was created with. Label and hint start empty and the flag starts
 * false until set. Only mode, label, hint and enabled are parceled; the Context is not.
 */
package app.payment.session;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import d.d.a.a.a.environment.PaymentEnvironment;

import java.lang.ref.WeakReference;

public final class SessionState implements Parcelable {
    /**
     * Weak, so the session does not keep the Context alive. get() may return null once the Context
     * is collected, and a parcel-restored instance has no reference at all, so its getContext
     * returns null.
     */
    private WeakReference<Context> context;
    private PaymentEnvironment mode;
    private String label;
    private String hint;
    private boolean enabled;

    public SessionState(Context context, PaymentEnvironment mode) {
        this.label = "";
        this.hint = "";
        this.enabled = false;
        this.context = new WeakReference(context);
        this.mode = mode;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final PaymentEnvironment getMode() {
        return this.mode;
    }

    public final String getLabel() {
        return this.label;
    }

    public final WeakReference<Context> getContext() {
        return this.context;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getHint() {
        return this.hint;
    }

    public final void setLabel(String l) {

        this.label = l;
    }

    public final void setHint(String h) {

        this.hint = h;
    }

    public final void setEnabled(boolean e) {

        this.enabled = e;
    }

    @Override
    public final void writeToParcel(Parcel out, int flag) {
        // Writes the enum ordinal, or -1 for null; reading indexes PaymentEnvironment.values(), so
        // both sides need the same constant order.
        out.writeInt(this.mode == null ? -1 : mode.ordinal());
        out.writeString(this.label);
        out.writeString(this.hint);
        // Stored as one byte, 1 or 0; any non-zero byte reads back as true.
        out.writeByte((byte) (this.enabled ? 1 : 0));
    }

    protected SessionState(Parcel in) {
        this.label = "";
        this.hint = "";
        this.enabled = false;
        int modeOrdinal = in.readInt();
        this.mode = modeOrdinal == -1 ? null : PaymentEnvironment.values()[modeOrdinal];
        this.label = in.readString();
        this.hint = in.readString();
        this.enabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SessionState> CREATOR = new Parcelable.Creator<SessionState>() {
        @Override
        public final SessionState createFromParcel(Parcel in) {
            return new SessionState(in);
        }

        @Override
        public final SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };
}
