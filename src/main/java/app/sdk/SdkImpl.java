/*
 * Singleton implementation of the SDK. initialize remembers the given params and constructs a new
 * instance. The constructor copies the params, builds the client session and storage, applies the
 * logging flag, and ensures a client ID exists. getInstance creates the instance lazily from the
 * last params given to initialize or, if there are none, from fallback params flagged as the
 * default instance. submitRequest passes a request to storage only after ClientSession's checks
 * succeed.
 */
package app.sdk;

import app.callback.ResultCallback;
import app.core.ClientSession;
import app.core.LogHelper;
import d.d.a.a.a.environment.PaymentEnvironment;
import app.payment.model.PaymentConfig;
import app.payment.model.PaymentTokenRequest;
import app.payment.session.SessionState;
import app.sdk.storage.StorageFactory;
import app.sdk.storage.StorageManager;

final class SdkImpl implements SdkApi {
    private static volatile SdkApi instance;
    /**
     * Stays true until a real initialization runs. The fallback path in getInstance sets it back
     * to true, so checkRequest rejects requests made on that instance.
     */
    private static boolean defaultInstance = true;
    private static SessionState defaultParams;
    private ClientSession clientSession;
    private SessionState params;
    private StorageManager storage;

    private SdkImpl() {
    }

    /**
     * The client session and storage use the caller's context, while storage mode and the logging
     * flag are read from the copy.
     */
    private SdkImpl(SessionState params) {
        if (this.clientSession == null) {
            this.clientSession = new ClientSession(params != null ? params.getContext() : null);
        }

        defaultInstance = false;
        ClientSession.validateParams(params);
        this.params = ClientSession.copyParams(params);
        this.storage = new StorageManager(StorageFactory.create(params.getContext().get(), this.params.getMode()));
        LogHelper.enabled = this.params.isEnabled();
        this.clientSession.initClientId();
    }

    /**
     * The whole check and creation run under the class lock, so concurrent first calls create only
     * one instance.
     */
    public static SdkApi getInstance() {
        synchronized (SdkImpl.class) {
            if (instance == null) {
                synchronized (SdkImpl.class) {
                    if (instance == null) {
                        if (defaultParams != null) {
                            initialize(defaultParams);
                        } else {
                            SessionState params = new SessionState(null, PaymentEnvironment.Production);
                            params.setEnabled(true);
                            initialize(params);
                            // Set after initialize because the constructor clears the flag.
                            defaultInstance = true;
                        }
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Replaces any existing instance and keeps params as defaultParams for getInstance.
     */
    public static void initialize(SessionState params) {
        defaultParams = params;
        instance = new SdkImpl(params);
    }

    public boolean isDefaultInstance() {
        return defaultInstance;
    }

    public String getClientId() {
        return this.clientSession.getClientId();
    }

    public void submitRequest(PaymentTokenRequest request, ResultCallback<PaymentConfig> callback) {
        // A failed check has already been reported through the callback, so nothing more happens
        // here.
        if (ClientSession.checkRequest(request, callback)) {
            this.storage.submitRequest(request, callback);
        }

    }

    public SessionState getParams() {
        return this.params;
    }
}
