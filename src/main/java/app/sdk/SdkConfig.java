/*
 * Static SDK settings: the payment web UI base URL, chosen from the shared instance's mode, and
 * the active module, which starts as CORE.
 */
package app.sdk;

import d.d.a.a.a.environment.PaymentEnvironment;

public final class SdkConfig {
    /**
     * Evaluated once when the class loads. Sandbox and ProductionIndonesia each get their own
     * host, and every other mode gets the default host. A mode change after loading does not
     * update this value.
     */
    public static final String webUrl = SdkFacade.getInstance().getParams().getMode().equals(PaymentEnvironment.Sandbox) ? "https://sandbox-pgw-ui.2c2p.com/payment/4.1/#/mobile/process/" : (SdkFacade.getInstance().getParams().getMode().equals(PaymentEnvironment.ProductionIndonesia) ? "https://pgwid-ui.2c2p.com/payment/4.1/#/mobile/process/" : "https://pgw-ui.2c2p.com/payment/4.1/#/mobile/process/");
    public static SdkModule sdkModule;

    public SdkConfig() {
    }

    static {
        sdkModule = SdkModule.CORE;
    }

    public static enum SdkModule {
        CORE("CORE"),
        UI("UI");

        private String label;

        private SdkModule(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }
}
