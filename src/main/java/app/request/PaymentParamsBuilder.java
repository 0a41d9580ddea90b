/*
 * Collects payment session settings and builds a SessionState from them. Label and hint start
 * empty and enabled starts false. The class has no setters, so build always combines these
 * defaults with the context and mode given at construction.
 */
package app.request;

import android.content.Context;

import d.d.a.a.a.environment.PaymentEnvironment;
import app.payment.session.SessionState;

public final class PaymentParamsBuilder {
    private PaymentEnvironment mode;
    private String label;
    private String hint;
    private Context context;
    private boolean enabled;

    public PaymentParamsBuilder(Context context, PaymentEnvironment mode) {
        this.label = "";
        this.hint = "";
        this.enabled = false;
        // A null argument leaves its field null, and that null is passed on to SessionState in
        // build.
        if (context != null) {
            this.context = context;
        }

        if (mode != null) {
            this.mode = mode;
        }

    }

    public final SessionState build() {
        SessionState params = new SessionState(this.context, this.mode);
        params.setLabel(this.label);
        params.setHint(this.hint);
        params.setEnabled(this.enabled);
        return params;
    }
}
