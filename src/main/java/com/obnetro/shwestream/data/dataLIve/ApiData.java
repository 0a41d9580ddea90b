/*
 * Fetches a text value for a content id and stores it in the shared settings map. The constructor
 * reads preferences, then builds four Retrofit interfaces from four separate clients. readData
 * calls the he interface with the user, password and content id; a successful non-empty reply is
 * trimmed, stored under the content id and posted to DataRepo.settingMap. Failures only log or
 * cancel, leaving the map unchanged.
 */
package com.obnetro.shwestream.data.dataLIve;

import android.content.Context;
import android.text.TextUtils;

import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.Model.AppHome;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.CanSubscribe;
import com.obnetro.shwestream.Model.HomeSection;
import com.obnetro.shwestream.Model.MenuContent;
import com.obnetro.shwestream.Model.MenuModel;
import com.obnetro.shwestream.Model.Noti;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ServiceCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.TextPost;
import com.obnetro.shwestream.smresponse.HomeSm;
import com.obnetro.shwestream.tools.Tl;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiData {

    Context context;
    ApiInterface apiInterface,shweInterface,serviceInterface,heInterface;

    Call<HomeSection.SectionContent> latestCall,popularCall,foryouCall;

    Call<MenuModel.MenuData> menuListCall;

    Call<MenuContent.MenuDataView> menuContetCall;

    Call<Auth> heTest,userInfoCall;
    Call<CanSubscribe> checkReg;
    Call<HomeSm> smHome=null;

    Call<String> promoCall;
    Call<ResponseBody> rmService,verifyOtpservice,serviceApi;
    Call<Noti> get_noti;
    GetPref pref;

    Map<String, String> setMap = new HashMap<>();
    Call<AppHome.AppData> usercall;
    public ApiData(Context context) {
        this.context=context;
        pref  = new GetPref(context);
        // Must run in the constructor because readData uses heInterface and would hit a null
        // interface otherwise.
        accessApi();
    }


    public void accessApi(){
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);

        heInterface = HeCall.getClient().create(ApiInterface.class);
    }

    public void readData(String contentid){
        // Starts from the map already posted so earlier entries survive; setMap then becomes that
        // same map object, so later puts change the posted value in place.
        if(DataRepo.settingMap.getValue() != null){
            setMap = DataRepo.settingMap.getValue();
        }
        // Each call replaces promoCall, but earlier requests still run and each one writes its own
        // content id key.
        promoCall = heInterface.callText(new TextPost(ApiCall.getHeUser(),ApiCall.getVasPsw(),contentid));
        promoCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String textData = response.body();
                if (response.isSuccessful()){
                    // TextUtils.isEmpty also treats a null body as empty, so a null reply only
                    // logs. Example: id "42" with body " abc " stores "42" -> "abc".
                    if(!TextUtils.isEmpty(textData)){
                        setMap.put(contentid,textData.trim());
                        // postValue is used because it may be called from any thread; the whole
                        // map is posted, not only the new entry.
                        DataRepo.settingMap.postValue(setMap);
                    }else {
                        Tl.el("Prom|!!!!","NO PROMO");
                    }

                }else {
                    Tl.el("Prom|!!!!","FAil Promo");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the call is cancelled if it is not already, and nothing is posted, so
                // observers keep the previous settings.
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
    }



}
