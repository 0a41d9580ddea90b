package d.d.a.a.a.environment;

/**
 * Payment Environment
 */
public enum PaymentEnvironment {
    /**
     * Environment for testing purposes.
     */
    Sandbox("https://sandbox-pgw.2c2p.com/payment/4.1"),

    /**
     * Environment for production.
     */
    Production("https://pgw.2c2p.com/payment/4.1"),

    /**
     * Environment for production in indonesia.
     */
    ProductionIndonesia("https://pgwid.2c2p.com/payment/4.1");

    /**
     * Base URL for this environment, fixed at construction and read through getUrl.
     */
    private String url;
    PaymentEnvironment(String url) {
        this.url = url;
    }

    /**
     * Gets sdk url.
     *
     * @return sdk url
     */
    public final String getUrl() {
        return this.url;
    }
}
