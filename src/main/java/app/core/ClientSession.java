/*
 * Guards SDK requests and manages a persistent client identifier. Static checks validate the
 * session parameters. Before a request is sent, they verify the callback, the shared SDK instance,
 * its context, the request itself and network connectivity, and they report the first failure to
 * the callback. Each instance wraps a PreferenceStore, where a random UUID is saved once as the
 * client ID. getClientId prefers a non-empty label from the shared SDK params and otherwise falls
 * back to that stored ID.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

import app.callback.ResultCallback;
import app.payment.session.SessionState;
import app.sdk.SdkFacade;

import java.lang.ref.WeakReference;
import java.util.UUID;

public final class ClientSession {
    private static final String logTag = "d.d.a.a.a.a.c";
    /**
     * Backing store for the client ID. If the context is null or has been collected, reads return
     * the default and writes are skipped.
     */
    private PreferenceStore store;

    public ClientSession(WeakReference<Context> contextRef) {
        if (this.store == null) {
            this.store = new PreferenceStore(contextRef);
        }
    }

    /**
     * Throws only when params is null. A missing context is just logged, so every call that does
     * not throw returns true.
     */
    public static boolean validateParams(SessionState params) {
        if (params == null) {
            throw new IllegalStateException("PGWSDKParams cannot be null or empty. Please set the mandatory params.");
        } else {
            if (params.getContext() == null) {
                LogHelper.logErrorWithTag(logTag, "Context cannot be null or empty. Please set the context.");
            }
            return true;
        }
    }

    /**
     * The checks run in a fixed order, and only the first failure is reported through onError.
     * With no callback nothing can be reported, so the method only logs and returns false.
     */
    public static boolean checkRequest(Object request, ResultCallback callback) {
        Throwable error = null;
        if (callback == null) {
            LogHelper.logErrorWithTag(logTag, "Callback unimplemented. Please implement callback.");
            return false;
        }

        if (SdkFacade.getInstance().isDefaultInstance()) {
            error = new Throwable("PGWSDK on null instance. Please reinitialize PGWSDK.");
            callback.onError(error);
            return false;
        } else if (SdkFacade.getInstance().getParams().getContext() == null) {
            error = new Throwable("Context cannot be null or empty. Please set the context.");
            callback.onError(error);
            return false;
        } else if (request == null) {
            error = new Throwable("Request object cannot be null. Please set create request object.");
            callback.onError(error);
            return false;
        } else if (!isNetworkAvailable()) {
            error = new Throwable("Failed to connect to server.");
            callback.onError(error);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a new SessionState from the context referent, mode, label, hint and enabled flag of
     * params. Later edits to the caller's object therefore do not change the returned copy.
     */
    public static SessionState copyParams(SessionState params) {
        if (params != null) {
            SessionState result = new SessionState(params.getContext().get(), params.getMode());
            result.setLabel(params.getLabel());
            result.setHint(params.getHint());
            result.setEnabled(params.isEnabled());
            return result;
        } else {
            return null;
        }
    }

    private String loadClientId() {
        return (String) this.store.getValue("PGW_SDK_CLIENT_ID", "");
    }

    /**
     * Requires an active network that reports both available and connected. Any exception thrown
     * while reaching the system service counts as offline.
     */
    private static boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) SdkFacade.getInstance().getParams().getContext().get().getSystemService("connectivity");
            return manager != null && manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
            return false;
        }
    }

    /**
     * Generates and stores a UUID only when the stored ID is null or empty, so an ID that is
     * already saved is kept.
     */
    public final void initClientId() {
        String clientId = this.loadClientId();
        if (clientId == null || StringUtils.isEmpty(clientId)) {
            try {
                String uuid = UUID.randomUUID().toString();
                this.store.putValue("PGW_SDK_CLIENT_ID", uuid);
            } catch (Exception e) {
                LogHelper.logErrorWithTag(logTag, "Failed to generate client ID.");
            }
        }
    }

    /**
     * A non-empty label in the shared SDK params takes priority over the stored UUID. For example,
     * a label of "abc" is returned as is, while a null or empty label makes the method return the
     * stored ID.
     */
    public final String getClientId() {
        if (SdkFacade.getInstance().getParams().getLabel() != null && !StringUtils.isEmpty(SdkFacade.getInstance().getParams().getLabel())) {
            return SdkFacade.getInstance().getParams().getLabel();
        } else {
            return this.loadClientId();
        }
    }
}
