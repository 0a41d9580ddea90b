/*
 * Loads key-value settings from the classpath resource /shwestream.properties on the first lookup
 * and serves them by name, with an empty string for any absent key. get is the shared entry point:
 * client() and every one-line accessor go through it, so whichever runs first triggers the load.
 * The class also caches one Retrofit client per base-URL setting and builds OkHttp clients with
 * 25-second connect, read and write timeouts. get and client are both synchronized on the class,
 * so the load and each cache fill happen once even across threads.
 */
package com.obnetro.shwestream;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's backend addresses, credentials and charging-gateway parameters, read from the
 * settings file shwestream.properties, and the main Retrofit client.
 */
public class ApiCall {
    /**
     * Null until the first get call, which fills it.
     */
    private static Properties settings;
    /**
     * Keyed by the setting name, not by the URL it holds, so two names with the same URL get two
     * separate clients.
     */
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static synchronized String get(String name) {
        if (settings == null) {
            settings = new Properties();
            // getResourceAsStream returns null when the resource is absent, Properties.load then
            // throws, and the catch turns that into an IllegalStateException; try-with-resources
            // closes the stream when there is one.
            try (InputStream in = ApiCall.class.getResourceAsStream("/shwestream.properties")) {
                settings.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("shwestream.properties is missing", e);
            }
        }
        // The "" default means none of the accessors below ever return null.
        return settings.getProperty(name, "");
    }

    /**
     * Client for the api.url setting; every call after the first returns the same cached instance.
     */
    public static Retrofit getClient() {
        return client("api.url");
    }

    /**
     * The Retrofit client for the base URL kept in the setting of that name.
     */
    public static synchronized Retrofit client(String urlSetting) {
        // A miss builds the client with a fresh OkHttpClient and stores it, so later calls for
        // that name reuse both.
        Retrofit retrofit = clients.get(urlSetting);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(get(urlSetting))
                    .client(getNewHttpClient()).build();
            clients.put(urlSetting, retrofit);
        }
        return retrofit;
    }

    /**
     * Each call makes a new client with its own connection pool; client() calls it only when it
     * caches a new Retrofit.
     */
    public static OkHttpClient getNewHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Each accessor below reads one settings key through get and yields "" when the key is unset.
     */
    public static String stringFromJNI() { return get("key"); }
    public static String getVasUrl() { return get("vas.url"); }
    public static String getFd() { return get("firebase.url"); }
    public static String getRandomCode() { return get("random.code"); }
    public static String getUserName() { return get("user.name"); }
    public static String getPassword() { return get("password"); }
    public static String getHeUser() { return get("he.user"); }
    public static String getVasPsw() { return get("vas.psw"); }
    public static String getAdUser() { return get("ad.user"); }
    public static String getAdPswd() { return get("ad.pswd"); }
    public static String isUser() { return get("is.user"); }
    public static String pendingUser() { return get("pending.user"); }
    public static String isUsingService() { return get("status.active"); }
    public static String isPendingService() { return get("status.pending"); }
    public static String isStopService() { return get("status.stopped"); }
    public static String getproductID() { return get("cg.product.id"); }
    public static String getpName() { return get("cg.p.name"); }
    public static String getcpId() { return get("cg.cp.id"); }
    public static String getCpPwd() { return get("cg.cp.pwd"); }
    public static String getCpName() { return get("cg.cp.name"); }
    public static String getreqMode() { return get("cg.req.mode"); }
    public static String reqType() { return get("cg.req.type"); }
    public static String serviceType() { return get("cg.service.type"); }
    public static String planId() { return get("cg.plan.id"); }
    public static String locale() { return get("cg.locale"); }
    public static String opId() { return get("cg.op.id"); }
    public static String ismID() { return get("cg.ism.id"); }
    public static String pPrice() { return get("cg.p.price"); }
    public static String pVal() { return get("cg.p.val"); }
    public static String productName() { return get("cg.product.name"); }
    public static String renewalPrice() { return get("cg.renewal.price"); }
    public static String validity() { return get("cg.validity"); }
    public static String contentid() { return get("cg.content.id"); }
}
