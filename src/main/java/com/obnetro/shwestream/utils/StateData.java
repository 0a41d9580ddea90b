/*
 * Holds state shared across the app in one eagerly created object reached through getInstance,
 * plus a few static collections kept at class level. Screens store values here with setters and
 * read them back with getters. Each getter returns the stored object itself, so a change made
 * through a returned list, set or map is seen by every other reader. The only logic is callSubs,
 * which hands a stored code to a Subscribe.
 */
package com.obnetro.shwestream.utils;

import android.text.TextUtils;

import com.obnetro.shwestream.Model.Epsode;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.Subscribe;
import com.obnetro.shwestream.smresponse.DetailData;
import com.obnetro.shwestream.smresponse.HomeSm;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.TrackKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateData{

    /**
     * Public and written directly; otpcode decides whether callSubs forwards anything, and otpsms
     * is passed along even when it is null.
     */
    public String otpcode,gologin ,otpsms;
    /**
     * Starts as "no" and keeps that value until setSplash is called.
     */
    private String splash="no";
    public boolean caststate=false;

    /**
     * Created when the class loads, so getInstance returns a usable object unless setInstance has
     * been given null.
     */
    private static StateData instance=new StateData();

    public SimpleExoPlayer exoPlayer;
    /**
     * Stays "000" until setPhoneNum stores a real number.
     */
    private String phoneNum="000";

    public boolean panestate;
    public String urladdress="";
    public ArrayList<SearchData> searchArr=new ArrayList<>();
    /**
     * Static fields belong to the class as a whole, so replacing or filling one through any caller
     * changes what every other caller sees.
     */
    public static Map<String,String> fileMap=new HashMap<>();
    public HashSet<SearchData> searchList=new HashSet<>();
    public HashSet<HomeSm.Article> searchVlist=new HashSet<>();
    public HashMap<String,SearchData> searchMap=new HashMap<>();
    public static List<Format> trackList=new ArrayList<>();
    public static List<String> trackString=new ArrayList<>();
    public static List<TrackKey> trackKeys=new ArrayList<>();


    private StateData() {
    }


    public interface CallSubscribe{
        void callVerify(String code,String sms);
    }

    public String getUrladdress() {
        return urladdress;
    }

    public void setUrladdress(String urladdress) {
        this.urladdress = urladdress;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void setExoPlayer(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public static Map<String, String> getFileMap() {
        return fileMap;
    }

    public static void setFileMap(Map<String, String> fileMap) {
        StateData.fileMap = fileMap;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getGologin() {
        return gologin;
    }

    public void setGologin(String gologin) {
        this.gologin = gologin;
    }

    public static List<TrackKey> getTrackKeys() {
        return trackKeys;
    }

    /**
     * Though it is an instance method, it replaces the static trackKeys list, the same list that
     * getTrackKeys returns.
     */
    public void setTrackKeys(List<TrackKey> trackKeys) {
        StateData.trackKeys = trackKeys;
    }

    public List<HomeSm.SideBar> getSideBars() {
        return sideBars;
    }

    public void setSideBars(List<HomeSm.SideBar> sideBars) {
        this.sideBars = sideBars;
    }

    /**
     * Null until setSideBars runs, so getSideBars returns null before then.
     */
    List<HomeSm.SideBar> sideBars;

    public List<DetailData> getEpsodeList() {
        return epsodeList;
    }

    public void setEpsodeList(List<DetailData> epsodeList) {
        this.epsodeList = epsodeList;
    }

    /**
     * Also null until its setter runs.
     */
    List<DetailData> epsodeList;

    public HashSet<HomeSm.Article> getSearchVlist() {
        return searchVlist;
    }

    public void setSearchVlist(HashSet<HomeSm.Article> searchVlist) {
        this.searchVlist = searchVlist;
    }

    private AuthCaller authCaller;

    public AuthCaller getAuthCaller() {
        return authCaller;
    }

    public void setAuthCaller(AuthCaller authCaller) {
        this.authCaller = authCaller;
    }
    private Epsode.EpsodeData epsode;

    public Epsode.EpsodeData getEpsode() {
        return epsode;
    }

    public void setEpsode(Epsode.EpsodeData epsode) {
        this.epsode = epsode;
    }

    public HashMap<String, SearchData> getSearchMap() {
        return searchMap;
    }

    public void setSearchMap(HashMap<String, SearchData> searchMap) {
        this.searchMap = searchMap;
    }

    /**
     * Returns whatever setInstance last stored, or else the object made when the class loaded.
     */
    public static StateData getInstance() {
        return instance;
    }

    public static void setInstance(StateData instance) {
        StateData.instance = instance;
    }

    public HashSet<SearchData> getSearchList() {
        return searchList;
    }

    public void setSearchList(HashSet<SearchData> searchList) {
        this.searchList = searchList;
    }
    private HashSet<String> acts=new HashSet<>();
    /**
     * Hands back the stored HashSet typed as Set, so additions made through it change the stored
     * set.
     */
    public Set<String> getActs() {

        return acts;
    }

    public void setActs(HashSet<String> acts) {
        this.acts = acts;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    /**
     * Reads the same panestate field that setPanes writes and that callers can also set directly.
     */
    public boolean isTwopane() {
        return panestate;
    }

    public void setPanes(boolean act ) {
        this.panestate = act;
    }

    public void setCaststate(boolean caststate) {
        this.caststate = caststate;
    }

    public boolean getCastState() {
        return caststate;
    }

    /**
     * Forwards the stored code and message only when a code is stored, that is otpcode is neither
     * null nor "".
     */
    public void callSubs(Subscribe subscribe){
        if (!TextUtils.isEmpty(otpcode)){
            subscribe.callVerify(otpcode,otpsms);
        }
    }
}
