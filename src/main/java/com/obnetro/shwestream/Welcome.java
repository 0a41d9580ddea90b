/*
 * Decides whether a selected episode can be played straight away or whether the user must go to
 * the Subscribe screen first. The episode's resolutions, URLs, title, story and duration come
 * either from the launching intent or from an episode-list request built from values saved in
 * GetPref. At the same time, a phone/IMEI check records the subscription status in GetPref.
 * Tapping the poster or play icon then opens ShowVideo or Subscribe with the same extras. With the
 * "profile" action, playback starts by itself once both asynchronous calls have finished: autogo
 * and isData connect them, in whichever order they complete.
 */
package com.obnetro.shwestream;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.CastCrew;
import com.obnetro.shwestream.Model.Epsode;
import com.obnetro.shwestream.Model.TestUser;
import com.obnetro.shwestream.netcall.ShweCall;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Welcome extends AppCompatActivity {

    ShweTextView textView;
    /**
     * Kept as a field so onDestroy can cancel a check that is still pending.
     */
    Call<Auth> checkUser;
    Call<Auth> vOtp;
    Call<Auth> authUser;
    String desc_string;
    String permalink;
    Button fab,stopw,playw;
    String layoutstate;
    ImageView closeImg;
    ShweTextView tosTxt;
    ShweTextView login_txt;
    private String po;
    String date;
    ImageView playImg;
    ImageView fullImg;
    String description;
    ShweTextView priceDesc;
    String image;
    Spinner spinner;
    ShweTextView showphone;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    /**
     * Pending episode-list request, also cancelled in onDestroy.
     */
    private Call<Epsode.EpsodeData> usercall;
    private Call<CastCrew.CastDetail> castCall;
    FrameLayout fl;
    RelativeLayout sview;
    int widthpx;
    String vThumb;
    int imghigh;
    /**
     * Preference store shared by every step here: subscription flag, code, phone, IMEI, price
     * text, poster URLs and the saved episode position per permalink.
     */
    GetPref pref;
    String name;
    /**
     * reso and link are parallel lists: entry j of reso is the resolution label for URL j of link.
     * Both are forwarded unchanged to ShowVideo or Subscribe.
     */
    ArrayList<String> reso = new ArrayList<>();
    ArrayList<String> link = new ArrayList<>();
    private ArrayList<String> epi_Title = new ArrayList<>();
    private ArrayList<String> epi_Describe = new ArrayList<>();
    private ArrayList<String> epi_Date = new ArrayList<>();
    boolean retry = false;
    String reqType = "direct";
    /**
     * reqType starts as "direct"; onCreate overwrites it with the "action" extra and sets it back
     * to "direct" when that extra is empty.
     */
    ArrayList<ArrayList<String>> epiReso = new ArrayList<>();
    ArrayList<ArrayList<String>> epiUrl = new ArrayList<>();
    ArrayList<String> descList = new ArrayList<>();
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ShweTextView vDesc;
    ShweTextView vtext;
    ApiInterface apiInterface, shweInterface;
    Typeface tyface;
    private boolean ro = true;
    /**
     * Credentials from ApiCall, sent together with phone and IMEI in the TestUser body of
     * checkService.
     */
    String user =ApiCall.getUserName();
    String pass = ApiCall.getPassword();
    String title_string,epi_time,parama;
    String priceTxt;
    /**
     * Passed as the second argument of every episode-list request.
     */
    String myString = ApiCall.stringFromJNI();
    /**
     * One thumbnail/title pair per episode, in response order; the entry at index po supplies
     * vThumb.
     */
    List<ThumbModel> epiViewList = new ArrayList<>();
    /**
     * autogo means the screen should skip the preview and play. isData means episode data has
     * arrived. checkService's status "1" branch plays only when both are true, and getEpsode plays
     * only when the user is already marked subscribed, so the call that finishes last starts
     * playback.
     */
    boolean autogo = false;
    boolean isData = false;
    List<String> spindata =  new ArrayList<>();
    ArrayList<String> resoList = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.activity_welcome);
        pref = new GetPref(this);

        fullImg = findViewById(R.id.full_img);
        sview = findViewById(R.id.relView);
        playImg = findViewById(R.id.play_img);
        priceDesc = findViewById(R.id.wel_desc);
        Intent i = getIntent();
        reqType = i.getStringExtra("action");
        // Uses the system display metrics, so this is the full screen width in pixels.
        widthpx = Resources.getSystem().getDisplayMetrics().widthPixels;
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        // Until checkService confirms a subscription, the user counts as a test user, so a tap
        // before the check completes goes to Subscribe unless the stored code matches.
        pref.setShweUser("test_user");
        priceTxt = pref.getPrice();
        // A stored price of "0ks" (case-insensitive) selects a fixed message; any other value is
        // shown as is. Both branches append the same trailing line.
        if(priceTxt.equalsIgnoreCase("0ks")){
            priceDesc.setText("\u1021\u1001\u1019\u1032\u1037 (\u1047) \u101b\u1000\u1039 \u107e\u1000\u100a\u1039\u1037\u108f\u102d\u102f\u1004\u1039\u1019\u100a\u1039\u103b\u1016\u1005\u1039\u103b\u1015\u102e\u1038 \n\u1021\u1001\u1019\u1032\u1037\u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u101c\u103d\u103a\u1004\u1039 \u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049 \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1015\u102b\u1019\u100a\u1039\u104b");
            priceDesc.append("\n\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030 \u101b\u1015\u1039\u1014\u102c\u1038\u101c\u102d\u102f\u1015\u102b\u1000 Menu \u1019\u103d\u1010\u1006\u1004\u1039\u1094 \"\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u1015\u1039\u1014\u102c\u1038\u101b\u1014\u1039\" \u1000\u102d\u102f\u1014\u102d\u1015\u1039\u1015\u102b");
        }else {
            priceDesc.setText(priceTxt);
            priceDesc.append("\n\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030 \u101b\u1015\u1039\u1014\u102c\u1038\u101c\u102d\u102f\u1015\u102b\u1000 Menu \u1019\u103d\u1010\u1006\u1004\u1039\u1094 \"\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u1015\u1039\u1014\u102c\u1038\u101b\u1014\u1039\" \u1000\u102d\u102f\u1014\u102d\u1015\u1039\u1015\u102b");
        }
        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Playback is allowed when the stored user equals ApiCall.isUser() or the stored
                // code equals "*124*". Otherwise the episode extras go to Subscribe, and finish()
                // removes this screen from the back stack.
                if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())){
                    directGo();
                }else if(pref.getCode().equalsIgnoreCase("*124*")){
                    directGo();
                }else {
                    Intent intent = new Intent(Welcome.this, Subscribe.class);
                    intent.putStringArrayListExtra("resolution", reso);
                    intent.putStringArrayListExtra("url", link);
                    intent.putExtra("title_string", title_string);
                    intent.putExtra("describtion", desc_string);
                    intent.putExtra("epiDate",epi_time);
                    intent.putExtra("cast_link",permalink);
                    intent.putExtra("vthumb",vThumb);
                    intent.putExtra("p",po);
                    startActivity(intent);
                    finish();
                }

            }
        });
        // With no action extra, the caller must supply both string lists; addAll throws a
        // NullPointerException on a missing list. The values are also saved in GetPref so that a
        // later launch with an action can restore the permalink and position.
        if (TextUtils.isEmpty(i.getStringExtra("action"))) {

            reqType = "direct";
            sview.setVisibility(View.VISIBLE);

            reso.addAll(i.getStringArrayListExtra("resolution"));
            link.addAll(i.getStringArrayListExtra("url"));
            title_string = i.getStringExtra("title_string");
            desc_string = i.getStringExtra("describtion");
            epi_time = i.getStringExtra("epiDate");
            permalink = i.getStringExtra("cast_link");
            vThumb = i.getStringExtra("vthumb");
            po = i.getStringExtra("p");
            pref.setWel("on");
            pref.setWepi(title_string);
            pref.setWimg(vThumb);
            pref.setEpi(permalink,po);
        } else {
            // "profile" hides the preview and sets autogo, so the user is never asked to tap.
            if (i.getStringExtra("action").equalsIgnoreCase("profile")) {
                sview.setVisibility(View.INVISIBLE);
                setTitle("");
                autogo = true;

            } else {
                sview.setVisibility(View.VISIBLE);

            }

            // Other actions restore the permalink and episode position from GetPref; a stored
            // position of "99999" is replaced by "0". Page 999 of the episode list is then
            // requested, but only if a permalink exists.
            permalink = pref.getWperama();
            po = (pref.getEpi(permalink).equals("99999")) ? "0" :pref.getEpi(permalink);
            if (!TextUtils.isEmpty(permalink)) {
              getEpsode(permalink,999);
            }
        }
        int x = pref.getWidth();

        // Integer truncation applies: a width of 1080 gives 1080 / 1.795 = 601.67, stored as 601.
        imghigh = (int) (widthpx / 1.795);
        // Keeps the poster at a 280:400 aspect. Multiplying before dividing avoids losing
        // precision: x = 350 gives 350 * 400 = 140000, and 140000 / 280 = 500.
        int y = x * 400 / 280;

        // A direct launch without a "cast_link" extra falls back to the saved permalink, so the
        // poster lookup still has a key.
        if(TextUtils.isEmpty(permalink)){
            permalink = pref.getWperama();
        }
        Glide.with(Welcome.this).load(pref.getDposter(permalink)).override(x,y).into(fullImg);
        pref.getSms().replace(pref.getCode()," ");

        // The subscription check runs only when the stored phone and IMEI both differ from the
        // fixed zero strings compared here; otherwise the user stays a test user.
        if(!pref.getPhone().equalsIgnoreCase("00000000") && !pref.getImei().equalsIgnoreCase("0000000")){
            checkService(new TestUser(user,pass,pref.getPhone(),pref.getImei()));
        }else {
            pref.setShweUser("test_user");
        }


        // Same decision as the play icon, so tapping the poster acts exactly like tapping play.
        fullImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())){
                    directGo();
                }else if(pref.getCode().equalsIgnoreCase("*124*")){
                    directGo();
                }else {
                    Intent intent = new Intent(Welcome.this, Subscribe.class);
                    intent.putStringArrayListExtra("resolution", reso);
                    intent.putStringArrayListExtra("url", link);
                    intent.putExtra("title_string", title_string);
                    intent.putExtra("describtion", desc_string);
                    intent.putExtra("epiDate",epi_time);
                    intent.putExtra("cast_link",permalink);
                    intent.putExtra("vthumb",vThumb);
                    intent.putExtra("p",po);
                    startActivity(intent);
                    finish();
                }
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // On a MenuBuilder, icons also appear on items shown in the overflow list.
        getMenuInflater().inflate(R.menu.main, menu);
        if (menu instanceof MenuBuilder){
            MenuBuilder m = (MenuBuilder) menu;
            //flag as visible within the icons
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }





    /**
     * Fades the given view from fully transparent to opaque over 500 ms.
     */
    public void showAlpha(View view){
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
        fadeIn.setDuration(500);
        view.startAnimation( fadeIn );
    }

    /**
     * Posts the credentials to the ShweCall client. Status "1" stores the status and marks the
     * user with ApiCall.isUser(), which both click handlers compare against, and plays immediately
     * if this is an autogo launch whose data has already arrived. Statuses "2" and "0" reset the
     * user to test_user, and "0" also stores the server message in priceTxt. Status "3" leaves the
     * stored user unchanged.
     */
    public void checkService(TestUser testUser){
        checkUser = shweInterface.checkUser(testUser);
        checkUser.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth userList = response.body();
                if(response.isSuccessful()){
                    if(userList.getStatus().equals("1")){
                        pref.setStatus(userList.getStatus());
                        pref.setShweUser(ApiCall.isUser());
                        if(autogo && isData){
                            directGo();
                        }

                    }else if(userList.getStatus().equals("2")){
                        pref.setShweUser("test_user");
                        hidePb();

                    }else if(userList.getStatus().equals("3")){
                        hidePb();
                    }else if(userList.getStatus().equals("0")){
                        pref.setShweUser("test_user");
                        hidePb();
                        priceTxt = userList.getMessage();

                    }
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                // Cancels the call if it is not already cancelled, then reports the error message.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                showToast("Error Checking Phone" + t.getMessage());
                hidePb();

            }
        });
    }

    /**
     * Sends the current episode to ShowVideo. "link" carries the first URL, or "" when the list is
     * empty, so the player always receives a non-null string. Unlike the Subscribe intent, "p" is
     * not included.
     */
    public void directGo(){

        Intent intent = new Intent(Welcome.this, ShowVideo.class);
        intent.putStringArrayListExtra("resolution", reso);
        intent.putStringArrayListExtra("url", link);
        intent.putExtra("title_string", title_string);
        intent.putExtra("describtion", desc_string);
        intent.putExtra("epiDate",epi_time);
        intent.putExtra("cast_link",permalink);
        intent.putExtra("vthumb",vThumb);
        intent.putExtra("link", link.isEmpty() ? "" : link.get(0));

        startActivity(intent);
        finish();
    }

    public void hidePb(){


    }

    public void showPb(){

    }


    /**
     * Clears reso and link first so a repeated request does not append a second copy of the
     * resolutions. Story, duration and title are collected for every episode, but resolutions only
     * for the episode at position po; the chosen episode's fields are filled in after the last
     * item.
     */
    public void getEpsode(String per ,int page) {
        if (reso != null && reso.size() > 0) {
            reso.clear();
        }
        if (link != null && link.size() > 0) {
            link.clear();
        }

        usercall = apiInterface.getEpsode(per, myString,page);
        usercall.enqueue(new Callback<Epsode.EpsodeData>() {
            @Override
            public void onResponse(Call<Epsode.EpsodeData> call, Response<Epsode.EpsodeData> response) {
                Epsode.EpsodeData newsList = response.body();
                if (response.isSuccessful()) {
                    if (newsList.getCode() == 200) {

                        for (int i = 0; i < newsList.getEpisode().size(); i++) {
                            epiViewList.add(new ThumbModel(newsList.getEpisode().get(i).getPosterUrl(), newsList.getEpisode().get(i).getEpisodeTitle()));
                            // The loop condition includes the position test, so it stops at once
                            // for every other index. With po = "2", episodes 0 and 1 add nothing,
                            // and episode 2 adds all its resolution/URL pairs.
                            for (int j = 0; String.valueOf(i).equals(po) && j < newsList.getEpisode().get(i).getResolution().size(); j++) {
                                String resl = newsList.getEpisode().get(i).getResolution().get(j).getResolution();
                                reso.add(resl);
                                String urls = newsList.getEpisode().get(i).getResolution().get(j).getUrl();
                                link.add(urls);
                            }

                            String desc = newsList.getEpisode().get(i).getEpisodeStory();
                            descList.add(desc);

                            // The episode's duration is stored in dateList and later becomes
                            // epi_time.
                            String date = newsList.getEpisode().get(i).getVideoDuration();
                            dateList.add(date);

                            String title  = newsList.getEpisode().get(i).getEpisodeTitle();
                            titleList.add(title);
                            // after the last episode, pick the stored episode position
                            if(i == newsList.getEpisode().size()-1){
                                // An empty position means the first episode. po must parse as an
                                // integer within the list size, or parseInt or get throws.
                                if(TextUtils.isEmpty(po)){
                                    po = "0";
                                }
                                vThumb = epiViewList.get(Integer.parseInt(po)).getImglink();
                                pref.setWimg(vThumb);
                                if(imghigh > 0){
                                    TextUtils.isEmpty(vThumb);
                                }
                                title_string = titleList.get(Integer.parseInt(po));
                                desc_string = descList.get(Integer.parseInt(po));
                                epi_time = dateList.get(Integer.parseInt(po));
                            }
                        }
                        // For autogo launches, marks the data as loaded. Playback starts here only
                        // if checkService has already confirmed the user; otherwise checkService
                        // starts it when it finishes.
                        ro = false;
                        if(autogo){
                            isData = true;
                            if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())){
                                directGo();
                            }
                        }



                    } else {
                        showToast("Error To Show Video. \n Check Your internet connectin.");
                    }
                } else {
                    // An unsuccessful response carries its HTTP status in the error text.
                    if(response.code()!= 200) {
                        showToast("Error " + response.code() + " found.");
                    }

                }
            }

            @Override
            public void onFailure(Call<Epsode.EpsodeData> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }
        });
    }

    public void showToast(String mes){
    }

    /**
     * The timer runs for 2000 ms with 1000 ms ticks. Each tick and the final onFinish show the
     * same Toasty success toast, so the message is queued several times within two seconds.
     */
    public void longToast(final String tos){
        new CountDownTimer(2000,1000){

            @Override
            public void onTick(long l) {
                Toasty.success(Welcome.this, tos, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
                Toasty.success(Welcome.this, tos, Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Shows a single long Toasty success toast.
     */
    public void normalToast(String mes){
        Toasty.success(this, mes, Toast.LENGTH_LONG).show();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (usercall != null && !usercall.isCanceled()) {
            usercall.cancel();
        }
        if (checkUser != null && !checkUser.isCanceled()) {
            checkUser.cancel();
        }


    }




}
