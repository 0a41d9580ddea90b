/*
 * Parses and carries a payment configuration: the status code and description from ResponseStatus,
 * a payment token, merchant details, a sorted list of channel groups, transaction details and a
 * configuration object. parse builds a new instance from a JSON response, and each nested object
 * is parsed by its own type's parse method. Parcel support lets the result pass between Android
 * components, with the superclass fields written first.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.JsonListParser;
import app.json.SafeJsonObject;
import d.d.a.a.a.model.ChannelGroup;
import d.d.a.a.a.model.MerchantDetails;
import d.d.a.a.a.model.PaymentResponse;
import d.d.a.a.a.model.RecurringAmount;
import app.sdk.remote.api.model.PaymentResult;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Getting Payment config
 *
 */
public final class PaymentConfig extends ResponseStatus implements Parcelable, PaymentResult {

    private String paymentToken;
    private MerchantDetails merchantDetails;
    private ArrayList<ChannelGroup> channelCategories;
    private RecurringAmount transactionDetails;
    private PaymentResponse configuration;

    public PaymentConfig() {

    }

    /**
     * Read order must mirror writeToParcel exactly: the two ResponseStatus strings via super, then
     * token, merchant details, channel list, transaction details and configuration.
     */
    protected PaymentConfig(Parcel in) {
        super(in);
        this.paymentToken = in.readString();
        this.merchantDetails = in.readParcelable(MerchantDetails.class.getClassLoader());
        this.channelCategories = in.createTypedArrayList(ChannelGroup.CREATOR);
        this.transactionDetails = in.readParcelable(RecurringAmount.class.getClassLoader());
        this.configuration = in.readParcelable(PaymentResponse.class.getClassLoader());
    }

    public final MerchantDetails getMerchantDetails() {
        return merchantDetails;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toJson() {
        return null;
    }

    /**
     * Builds a fresh instance rather than filling this one. If a step throws, null is returned,
     * as for any result that could not be parsed, and no partly filled config.
     */
    private PaymentConfig parseConfig(String response) {
        PaymentConfig config = new PaymentConfig();
        try {

            SafeJsonObject responseJson;

            responseJson = new SafeJsonObject(response);

            ResponseStatus.parseInto(responseJson, config);

            // Missing keys fall back to defaults: an empty token, and "{}" for each nested object,
            // so those are parsed from an empty object rather than skipped.
            config.paymentToken = responseJson.optString("paymentToken", "");

            config.merchantDetails = MerchantDetails.parse(responseJson.optString("merchantDetails", "{}"));
            config.channelCategories = JsonListParser.parseJsonList(responseJson.optJSONArray("channelCategories"),
                    channelCategories,
                    ChannelGroup.class);
            config.transactionDetails = RecurringAmount.parse(responseJson.optString("transactionDetails", "{}"));
            config.configuration = PaymentResponse.parse(responseJson.optString("configuration", "{}"));
            // Sorts in place by ChannelGroup's natural order. An exception here or earlier, such
            // as a null list reaching the sort, sends the whole parse to the catch, which returns
            // null.
            Collections.sort(config.channelCategories);
        } catch (Exception e) {
            return null;
        }

        return config;
    }

    /**
     * Ignores this instance's state; the result is a new PaymentConfig, or null if parsing fails.
     */
    @Override
    public final Object parse(String response) {
        return parseConfig(response);
    }

    @Override
    public final void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        p.writeString(paymentToken);
        p.writeParcelable(this.merchantDetails, flags);
        // The typed list pairs with createTypedArrayList(ChannelGroup.CREATOR) in the Parcel
        // constructor.
        p.writeTypedList(this.channelCategories);
        p.writeParcelable(transactionDetails, flags);
        p.writeParcelable(configuration, flags);
    }

    public static final Creator<PaymentConfig> CREATOR = new Creator<PaymentConfig>() {
        @Override
        public PaymentConfig createFromParcel(Parcel in) {
            return new PaymentConfig(in);
        }

        @Override
        public PaymentConfig[] newArray(int size) {
            return new PaymentConfig[size];
        }
    };
}
