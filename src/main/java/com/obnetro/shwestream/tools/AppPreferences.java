/*
 * Wraps two SharedPreferences stores with typed getters and setters for per-title download and
 * playback state and for device and account values. Per-title keys join the title id with a fixed
 * suffix, or in a few cases a prefix, so each getter must build the same key as its matching
 * setter. A getter returns a fixed default when its key is absent. Most setters use apply(), which
 * writes asynchronously, while saveDownloadPercent uses commit(), which blocks until the write
 * finishes.
 */
package com.obnetro.shwestream.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnetro.shwestream.etmexoplayer.DebugLog;

/**
 * Two preference files are used. Most keys are in "ShwePref"; saveDownloadPercent and
 * setCanShowNoti write to "FlutterSharedPreferences".
 */
public class AppPreferences {

    private final  String prefsName = "FlutterSharedPreferences";
    /**
     * Both stores are opened once in the constructor. Callers can read them directly, and getPrefs
     * returns shwePrefs.
     */
    public SharedPreferences shwePrefs;
    public SharedPreferences flutterPrefs;


    public AppPreferences(Context c) {
        shwePrefs = c.getSharedPreferences("ShwePref", Context.MODE_PRIVATE);
        flutterPrefs = c.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public String getEpisodeImage(String movId){
        // The key is the id followed by the suffix: id "42" reads "42epiimg". An absent key gives
        // an empty string.
        return shwePrefs.getString(movId+"epiimg","");
    }
    public String getPoster(String movId){
        return shwePrefs.getString(movId+"poster","");
    }
    public String getName(String movId){ return  shwePrefs.getString(movId+"name","");}
    public String getDetail(String movId){
        return shwePrefs.getString(movId+"detail","");
    }
    public String getFile(String movId){
        // Unlike the other per-title strings, a missing file entry returns "blank" rather than an
        // empty string, so a test for an empty string does not detect the missing case.
        return shwePrefs.getString(movId+"file","blank");
    }
    public long getFileSize(String movId){
        // Here the prefix comes first ("file_size42"), the reverse of most per-title keys, and
        // setFileSize builds the same form.
        return shwePrefs.getLong("file_size"+movId,0);
    }
    public String getProgress(String movId){
        // Stored as a string. For a title never written, progress is "0" and prtotal is "1", so
        // parsing both gives 0 over 1.
        return shwePrefs.getString(movId+"progress","0");
    }
    public String getPrTotal(String movId){
        return shwePrefs.getString(movId+"prtotal","1");
    }
    public String getDlVid(String movId){
        return shwePrefs.getString(movId+"dlvid","");
    }
    public String getDlinkUrl(String movId){return shwePrefs.getString(movId+"dlinkurl","");}

    public int getHighPx(){
        return shwePrefs.getInt("high_px",0);
    }
    public String getImei(){
        return shwePrefs.getString("imei","0000000");
    }
    public String getApiRegister() {
        return shwePrefs.getString("api_register","yes");
    }
    public Long getLastModified(String movId) {
        // The primitive from getLong is boxed into the Long return type. A missing key gives 0.
        return shwePrefs.getLong(movId+"lastm",0);
    }
    public String getNotiId() {
        return shwePrefs.getString("noti_id","0");
    }
    public String getPhoneNumber(){  return shwePrefs.getString("phone_num","00000000");}
    public SharedPreferences getPrefs(){
        return shwePrefs;
    }
    public String getVProgress(String movId){
        // The "vprogress_" prefix keeps this key apart from the suffix-based "progress" key: for
        // id 42 these are "vprogress_42" and "42progress".
        return shwePrefs.getString("vprogress_"+movId,"0");
    }
    public int getWidth(){
        return shwePrefs.getInt("width",0);
    }
    public String getWorkStatus(String movId){
        // A title with no recorded status reads as "stop".
        return shwePrefs.getString(movId+"work_status","stop");
    }
    public String getAuthKey(){ return shwePrefs.getString("auth010key",""); }
    public String getAutoPlay(){ return shwePrefs.getString("auto_play","no"); }
    public boolean isRooted() {
        return shwePrefs.getBoolean("is_rooted",false);
    }

    public void setFileSize(String movId,long size){
        shwePrefs.edit().putLong("file_size"+movId,size).apply();
    }
    public void setPrTotal(String movId,String prTotal){
        shwePrefs.edit().putString(movId+"prtotal",prTotal).apply();
    }
    public void setDlVid(String movId,String dlVid){
        shwePrefs.edit().putString(movId+"dlvid",dlVid).apply();
    }
    public void setDlinkUrl(String movId,String dlinkUrl){
        shwePrefs.edit().putString(movId+"dlinkurl",dlinkUrl).apply();
    }
    public void saveDownloadPercent(String movId, String percent){
        // The same value goes under two keys, with and without the "flutter." prefix. Each uses
        // its own edit and commit, so two synchronous writes happen, and the boolean each commit
        // returns is not checked.
        flutterPrefs.edit().putString("flutter.dlpercent_"+ movId,percent).commit();
        flutterPrefs.edit().putString("dlpercent_"+ movId,percent).commit();
        DebugLog.log("calling","saving progress pref>>>>>>");
    }
    public void setProgress(String movId,String progress){
        shwePrefs.edit().putString(movId+"progress",progress).apply();
    }
    public void setPoster(String movId,String img){
        shwePrefs.edit().putString(movId+"poster",img).apply();
    }
    public void setName(String movId,String name){ shwePrefs.edit().putString(movId+"name",name).apply();}
    public void setHighPx(int highPx) {
        shwePrefs.edit().putInt("high_px",highPx).apply();
    }
    public void setImei(String imei) {
        shwePrefs.edit().putString("imei",imei).apply();
    }
    public void setWatch(boolean watch) {
        shwePrefs.edit().putBoolean("watch",watch).apply();
    }
    public void setAuthKey(String authKey){
        shwePrefs.edit().putString("auth010key",authKey).apply();
    }
    public void setLastModified(String movId,Long last) {
        // putLong takes a primitive, so passing a null Long throws NullPointerException on
        // unboxing.
        shwePrefs.edit().putLong(movId+"lastm",last).apply();
    }
    public void setNotiId(String notiId) {
        shwePrefs.edit().putString("noti_id",notiId).apply();
    }
    public void setLive(String url) {
        shwePrefs.edit().putString("live",url).apply();
    }
    public void setPhoneNumber(String num){
        shwePrefs.edit().putString("phone_num",num).apply();
    }
    public void setVProgress(String movId,String progress){
        shwePrefs.edit().putString("vprogress_"+movId,progress).apply();
    }
    public void setCanShowNoti(boolean isCanshow){
        // Only the "flutter."-prefixed key is written here, unlike saveDownloadPercent, which
        // writes both forms.
        flutterPrefs.edit().putBoolean("flutter.can_show_noti",isCanshow).apply();
    }
    public void setWdp(int num) {
        shwePrefs.edit().putInt("wdp",num).apply();
    }
    public void setWepi(String wepi) {
        shwePrefs.edit().putString("wepi",wepi).apply();
    }
    public void setWidth(int width) {
        shwePrefs.edit().putInt("width",width).apply();
    }
    public void setWimg(String wimg) {
        shwePrefs.edit().putString("wimg",wimg).apply();
    }
    public void setWorkStatus(String movId,String workStatus){
        shwePrefs.edit().putString(movId+"work_status",workStatus).apply();
    }
    public void setEpiDuration(String epiId, String duration) {
        // Keys built from epiId share one namespace with movId keys, so setDetail writes the key
        // that getDetail reads for the same id.
        shwePrefs.edit().putString(epiId+"epi_duration",duration).apply();
    }
    public void setDetail(String epiId, String detail) {
        shwePrefs.edit().putString(epiId+"detail",detail).apply();
    }
    public void setEpisode(String movId, String episode) {
        shwePrefs.edit().putString(movId+"episode",episode).apply();
    }
}
