/*
 * Single shared object that runs a search request and publishes the results. readQuery rebuilds
 * the four Retrofit interfaces, sends the user and password through the he interface and, on a
 * successful non-null reply, refills StateData's shared searchArr with one SearchData per article.
 * The filled list is then posted to DataRepo's searchLive. Failure only cancels the call.
 */
package com.obnetro.shwestream.data.dataLIve;

import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.Model.AppHome;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.CanSubscribe;
import com.obnetro.shwestream.Model.HomeSection;
import com.obnetro.shwestream.Model.MenuContent;
import com.obnetro.shwestream.Model.MenuModel;
import com.obnetro.shwestream.Model.Noti;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ServiceCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.QueryData;
import com.obnetro.shwestream.smresponse.HomeSm;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.StateData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataSync {

    /**
     * Created when the class loads; the private constructor makes this the only instance.
     */
    public  static  DataSync instance = new DataSync();

    public static DataSync getInstance(){
        return instance;
    }

    private DataSync(){

    }

    public void createApi(){
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);
    }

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
    Call<ArrayList<HomeSm.Article>> serchCall;

    public void readQuery(String query){
        // Rebuilt on every search so heInterface is never null when used below, even if createApi
        // was never called before.
        createApi();

        // The request object carries only the user and password; each new search replaces
        // serchCall while earlier calls still complete.
        serchCall = heInterface.searchQuery(new QueryData(ApiCall.getHeUser(),ApiCall.getVasPsw()));
        serchCall.enqueue(new Callback<ArrayList<HomeSm.Article>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeSm.Article>> call, Response<ArrayList<HomeSm.Article>> response) {
                ArrayList<HomeSm.Article> serachData = response.body();
                if (response.isSuccessful()){
                    if(serachData!=null){
                        // Cleared before filling so the new results replace the old ones instead
                        // of adding to them; the list is shared through StateData.
                        StateData.getInstance().searchArr.clear();
                        Tl.el("SearchResponse",String.valueOf(serachData.size()));

                        for (int i =0; i < serachData.size();i++){
                            HomeSm.Article searchArt = serachData.get(i);
                            // The sixth argument is always an empty string, and the price comes
                            // from the article's nested price object, so a null price object here
                            // would throw.
                            StateData.getInstance().searchArr.add(new SearchData(searchArt.getTitle(),searchArt.getHomePosterImg(),searchArt.getDetailTopBanner(),searchArt.getDescription(),
                                    searchArt.getContentId(),"",searchArt.getIsPayPerView(),searchArt.getPrice().getPPrice(),searchArt.getCpId(),searchArt.getTrailer(),searchArt.getActorList()));

                            // Posts only once, after the last article is added. Example: three
                            // articles post at i == 2. An empty reply never reaches this line, so
                            // nothing is posted and observers are not notified, though the shared
                            // list they hold is now empty.
                            if(i==serachData.size()-1){
                                // Posts the shared list object itself, so a later search that
                                // clears it also changes what observers already hold.
                                DataRepo.getDataRepo().searchLive.postValue(StateData.getInstance().searchArr);
                            }
                        }

                    }

                }
            }
            @Override
            public void onFailure(Call<ArrayList<HomeSm.Article>> call, Throwable t) {
                // On failure the call is cancelled if it is not already; searchArr and searchLive
                // stay as they were.
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
    }

}
