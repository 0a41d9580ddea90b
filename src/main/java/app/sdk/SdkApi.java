/*
 * Public SDK contract: it exposes the active session params, whether the instance is the fallback
 * default, request submission with a result callback, and the client ID.
 */
package app.sdk;

import app.callback.ResultCallback;
import app.payment.model.PaymentConfig;
import app.payment.model.PaymentTokenRequest;
import app.payment.session.SessionState;

public interface SdkApi {
    SessionState getParams();

    boolean isDefaultInstance();

    void submitRequest(PaymentTokenRequest request, ResultCallback<PaymentConfig> callback);

    String getClientId();
}
