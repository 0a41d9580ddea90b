/*
 * Public entry point that forwards instance lookup and initialization to the package-private
 * implementation.
 */
package app.sdk;

import app.payment.session.SessionState;

public final class SdkFacade {
    public static SdkApi getInstance() {
        return SdkImpl.getInstance();
    }

    public static void initialize(SessionState params) {
        SdkImpl.initialize(params);
    }
}
