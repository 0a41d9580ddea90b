/*
 * Declares the HTTP endpoints as a Retrofit service interface, so a Retrofit instance generates
 * the implementation and each method becomes one request. POST methods serialize their argument as
 * the request body through the configured converter, and GET methods append their parameters as a
 * query string. Typed responses are decoded by that converter, while methods returning
 * ResponseBody leave reading and closing the raw stream to the caller. No request goes out until
 * the returned Call is executed or enqueued, or the Observable is subscribed, and the interface
 * keeps no state between calls.
 */
package com.obnetro.shwestream;

import com.obnetro.shwestream.Model.AppHome;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.CanSubscribe;
import com.obnetro.shwestream.Model.CastCrew;
import com.obnetro.shwestream.Model.DLink;
import com.obnetro.shwestream.Model.Epsode;
import com.obnetro.shwestream.Model.GetNoti;
import com.obnetro.shwestream.Model.HomePost;
import com.obnetro.shwestream.Model.HomeSection;
import com.obnetro.shwestream.Model.InitModel;
import com.obnetro.shwestream.Model.LogParams;
import com.obnetro.shwestream.Model.LogValue;
import com.obnetro.shwestream.Model.MenuBody;
import com.obnetro.shwestream.Model.MenuContent;
import com.obnetro.shwestream.Model.MenuModel;
import com.obnetro.shwestream.Model.Noti;
import com.obnetro.shwestream.Model.NotiResponse;
import com.obnetro.shwestream.Model.OtpData;
import com.obnetro.shwestream.Model.TestUser;
import com.obnetro.shwestream.Model.TokObj;
import com.obnetro.shwestream.Model.Vlog;
import com.obnetro.shwestream.postmodel.AddressPost;
import com.obnetro.shwestream.postmodel.CategoyPost;
import com.obnetro.shwestream.postmodel.ChildModel;
import com.obnetro.shwestream.postmodel.DLReport;
import com.obnetro.shwestream.postmodel.KeyTest;
import com.obnetro.shwestream.postmodel.NotiPost;
import com.obnetro.shwestream.postmodel.PpvInfoPost;
import com.obnetro.shwestream.postmodel.QueryData;
import com.obnetro.shwestream.postmodel.SectionPost;
import com.obnetro.shwestream.postmodel.SessionPost;
import com.obnetro.shwestream.postmodel.TestPost;
import com.obnetro.shwestream.postmodel.TextPost;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.postmodel.UserInfo;
import com.obnetro.shwestream.smresponse.ContentList;
import com.obnetro.shwestream.smresponse.DetailData;
import com.obnetro.shwestream.smresponse.HomeSm;
import com.obnetro.shwestream.smresponse.PpvInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * The first six methods post to paths under the same prefix and decode the reply into Auth, so
     * callers tell the outcomes apart only by the fields of that one model.
     */
    @POST("mstream/otp?")
    Call<Auth> testUser(@Body TestUser testUser);
    @POST("mstream/check_user?")
    Call<Auth> checkUser(@Body TestUser testUser);
    @POST("mstream/stop_service?")
    Call<Auth> unscribeUser(@Body TestUser testUser);
    /**
     * The path keeps a trailing question mark, so Retrofit treats everything after it as an empty
     * query string and sends just the body.
     */
    @POST("mstream/verify_otp?")
    Call<Auth> sentOtp(@Body OtpData otpData);
    @POST("he")
    Call<Auth> getHeid(@Body UserBean userBean);
    @POST("mstream/delete_imei?")
    Call<Auth> deleteUser(@Body TestUser testUser);

    @POST("subscriber_info")
    Call<Auth> getUserInfo(@Body UserInfo userInfo);

    @POST("subscribe_status")
    Call<CanSubscribe> checkRegister(@Body TestPost testPost);

    /**
     * The body is decoded straight into a String, which works only if the Retrofit instance has a
     * converter able to produce String.
     */
    @POST("setting")
    Call<String> callText(@Body TextPost textPost);

    @POST("content_list")
    Call<List<ContentList>> callContent(@Body SectionPost sectionPost);
    @POST("category_list")
    Call<List<ContentList>> callCategory(@Body CategoyPost categoryPost);
    /**
     * Unlike the neighbouring list calls, this one is declared to return a mutable ArrayList of
     * HomeSm.Article.
     */
    @POST("search_list")
    Call<ArrayList<HomeSm.Article>> searchQuery(@Body QueryData queryData);
    @POST("child_list")
    Call<List<DetailData>> callChildList(@Body ChildModel childModel);
    @GET
    @Streaming
    Call<ResponseBody> callDownload(@Url String url);

    @POST("gensign.php")
    Call<ResponseBody> callKey(@Body KeyTest keyTest);

    @POST("home")
    Call<HomeSm> callSmHome(@Body UserBean userBean);

    /**
     * ShwePost is not imported, so Java resolves it from this interface's own package.
     */
    @POST("mstream/otp_confirm?")
    Call<String> callShweUser(@Body ShwePost shwePost);

    /**
     * With encoded=true Retrofit inserts the values without percent-encoding them, so the caller
     * must encode any reserved characters first. For example, a link containing "&" passed raw
     * would split into an extra query parameter.
     */
    @GET("DownloadContent?")
    Call<DLink>callD(@Query(encoded=true,value="authToken") String authToken,
                     @Query(encoded=true,value="vlink") String link);
    @POST("homePage?")
    Call<com.obnetro.shwestream.Model.Home.HomeData>homequery(@Body HomePost homePost);
    @POST("getAppMenu?")
    Call<MenuModel.MenuData>getMenuList(@Body MenuBody menuBody);
    /**
     * Here package_name has no encoded flag, so Retrofit percent-encodes it, while authToken is
     * sent as given.
     */
    @GET("initialiseSdk?")
    Call<InitModel.Start>initialize(@Query(encoded=true,value="authToken") String fcm,
                                    @Query("package_name") String packageName);
    /**
     * Because limit is a boxed Integer, passing null makes Retrofit leave the parameter out of the
     * URL. A primitive int, as in applatest, is always sent, even when it is 0.
     */
    @GET("getContentList?")
    Call<MenuContent.MenuDataView>menuContent(@Query(encoded=true,value="authToken") String authToken,
                                          @Query(encoded=true,value="permalink") String permalink,
                                          @Query("limit") Integer limit);

    /**
     * The nine parameters are appended in declaration order. Any argument passed as null is left
     * out of the query string rather than sent empty.
     */
    @GET("OTPValidateActionApp?")
    Call<ResponseBody>semtCgotp(@Query(encoded=true,value="msisdn") String msisdn,
                             @Query("request_locale") String locale,
                             @Query(encoded=true,value="reqMode") String reqMode,
                             @Query(encoded=true,value="transId") String transId,
                             @Query(encoded=true,value="productName") String pName,
                             @Query(encoded=true,value="pPrice") String price,
                             @Query(encoded=true,value="pVal") String pVal,
                             @Query(encoded=true,value="Otp") String otp,
                             @Query(encoded=true,value="contentId") String contentId);
    /**
     * In this call pPrice and pVal are the only parameters without encoded=true, so Retrofit
     * percent-encodes those two and sends the other seventeen exactly as passed.
     */
    @GET("CGRequest?")
    Call<ResponseBody>callCgotp(@Query(encoded=true,value="MSISDN") String msisdn,
                                @Query(encoded=true,value="productID") String pId,
                                @Query(encoded=true,value="pName") String pName,
                                @Query("pPrice") String pPrice,
                                @Query("pVal") String pVal,
                                @Query(encoded=true,value="CpId") String cpId,
                                @Query(encoded=true,value="CpPwd") String cpPwd,
                                @Query(encoded=true,value="CpName") String cPName,
                                @Query(encoded=true,value="reqMode") String reqMode,
                                @Query(encoded=true,value="reqType") String reqType,
                                @Query(encoded=true,value="ismID") String ismID,
                                @Query(encoded=true,value="transID") String transID,
                                @Query(encoded=true,value="sRenewalPrice") String sRenewalPrice,
                                @Query(encoded=true,value="sRenewalValidity") String sRenewalValidity,
                                @Query(encoded=true,value="serviceType") String serviceType,
                                @Query(encoded=true,value="planId") String planId,
                                @Query(encoded=true,value="request_locale") String requestLocale,
                                @Query(encoded=true,value="opId") String opId,
                                @Query(encoded=true,value="contentId") String contentId);
    /**
     * This call sends the transaction value under the key transId, while callCgotp sends it under
     * transID. Query keys are case-sensitive, so the two requests carry different parameter names.
     */
    @GET("CGUnsubscribe?")
    Call<ResponseBody>rmService(@Query(encoded=true,value="MSISDN") String msisdn,
                                @Query(encoded=true,value="productID") String pId,
                                @Query(encoded=true,value="pName") String pName,
                                @Query(encoded=true,value="CpId") String cpId,
                                @Query(encoded=true,value="CpPwd") String cpPwd,
                                @Query(encoded=true,value="reqMode") String reqMode,
                                @Query(encoded=true,value="reqType") String reqType,
                                @Query(encoded=true,value="transId") String transID,
                                @Query(encoded=true,value="serviceType") String serviceType,
                                @Query(encoded=true,value="planId") String planId,
                                @Query(encoded=true,value="request_locale") String requestLocale,
                                @Query(encoded=true,value="opId") String opId);
    /**
     * Every parameter here is marked encoded, so the caller supplies all values already
     * percent-encoded where needed.
     */
    @GET("OTPRegenerateActionApp?")
    Call<ResponseBody>regeneaterOtp( @Query(encoded=true,value="msisdn") String msisdn,
                                   @Query(encoded=true,value="reqMode") String reqMode,
                                   @Query(encoded=true,value="transId") String transId,
                                   @Query(encoded=true,value="productName") String pName,
                                   @Query(encoded=true,value="pPrice") String price,
                                   @Query(encoded=true,value="pVal") String pVal,
                                   @Query(encoded=true,value="sRenewalPrice") String sRenewalPrice,
                                   @Query(encoded=true,value="sRenewalValidity") String sRenewalValidity,
                                   @Query(encoded=true,value="request_locale") String requestLocale);
    /**
     * authToken is not marked encoded here, so Retrofit percent-encodes it, unlike the same token
     * in most other GET calls.
     */
    @SuppressWarnings("WeakerAccess")
    @GET("getAppHomePage?")
    Call<AppHome.AppData>appHome(@Query("authToken") String token);
    /**
     * The limit is a primitive int, so it is always present in the query, for example limit=10.
     */
    @SuppressWarnings("WeakerAccess")
    @GET("getAPPFeaturedContent?")
    Call<HomeSection.SectionContent>applatest(@Query(encoded=true,value="authToken") String token,
                                            @Query(encoded=true,value="section_id") String sectionId,
                                            @Query(encoded=true,value="limit") int limit);
    @SuppressWarnings("WeakerAccess")
    @GET("getContentDetails?")
    Call<CastCrew.CastDetail>castDetail(@Query("permalink") String permalink,
                                        @Query("authToken") String authToken);

    /**
     * Shares its path with getStringResponse, but decodes the reply into Epsode.EpsodeData and
     * always adds a limit parameter.
     */
    @GET("episodeDetails?")
    Call<Epsode.EpsodeData>getEpsode(@Query(encoded=true,value="permalink") String permalink,
                                     @Query(encoded=true,value="authToken") String authToken,
                                    @Query(encoded=true,value="limit") int limit);
    @SuppressWarnings("WeakerAccess")
    @POST("ReadAllNotification?")
    Call<Noti> getNoti(@Body GetNoti body);
    /**
     * Same path as getEpsode with no limit parameter, returning the undecoded body so the caller
     * can parse the text itself.
     */
    @GET("episodeDetails?")
    Call<ResponseBody>getStringResponse(@Query(encoded = true,value = "permalink") String permalink,
                                                       @Query(encoded = true,value = "authToken") String authToken);
    /**
     * postLogDetail and postVlog hit the same endpoint with different body types, each serialized
     * by the converter into whatever shape its fields define.
     */
    @POST("AddVideoViewLogs?")
    Call<Vlog>postLogDetail(@Body LogParams logParams);

    @POST("AddVideoViewLogs?")
    Call<Vlog>postVlog(@Body LogValue logValue);

    /**
     * Unlike callDownload, this returns an RxJava Observable, which needs an RxJava 2 call adapter
     * registered on the Retrofit instance. The request starts on subscription and the streamed
     * body still has to be closed by the subscriber.
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    @POST("ppv_info")
    Call<PpvInfo>callPpvInfo(@Body PpvInfoPost ppvInfoPost);
    /**
     * checkSession and updateSession post the same SessionPost type to different PHP scripts and
     * return raw bodies, so any status in the reply is parsed by the caller.
     */
    @POST("check_login.php")
    Call<ResponseBody>checkSession(@Body SessionPost sessionPost);
    @POST("update_login.php")
    Call<ResponseBody>updateSession(@Body SessionPost sessionPost);
    @POST("update_download.php")
    Call<ResponseBody>sentDownload(@Body DLReport dlReport);
    /**
     * The reply comes back as a raw ResponseBody, so its format is decided by the caller that
     * reads it.
     */
    @POST("bal/get.php")
    Call<ResponseBody>getLink(@Body AddressPost addressPost);
    /**
     * The JSON reply is expected as an array and decoded into an ArrayList of NotiResponse.
     */
    @POST("app_noti")
    Call<ArrayList<NotiResponse>>callNoti(@Body NotiPost notiPost);
    /**
     * The TokObj payload is serialized as the body, and the reply is returned undecoded.
     */
    @POST("UpdateGoogleid?")
    Call<ResponseBody> sentToken(@Body TokObj payload);
}
