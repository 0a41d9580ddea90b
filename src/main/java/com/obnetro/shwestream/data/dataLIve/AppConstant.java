/*
 * Holds three string keys: promotion banner, promotion terms and landing banner.
 */
package com.obnetro.shwestream.data.dataLIve;

public class AppConstant {


 ////state value
    public static final String promoBanner = "promo_banner";
    public static final String promo_tc = "promotion_tc";
    public static final String landingBanner = "landing_banner";
}
