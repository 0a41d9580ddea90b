/*
 * Wraps two Android SharedPreferences stores, the app's own "ShwePref" file and the
 * "FlutterSharedPreferences" file, behind typed getter and setter pairs. Each getter reads one key
 * and returns a fixed default when the key is absent. Each setter writes one key through a fresh
 * editor, with apply in all but setDlprogress, which uses commit. Many keys join a caller-supplied
 * id with a fixed prefix or suffix, so getter and setter must get the same id to reach the same
 * entry. No values are cached in the object, so every instance created in the same app sees the
 * same stored data.
 */
package com.obnetro.shwestream.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obnetro.shwestream.etmexoplayer.Tl;

import java.security.SecureRandom;
import java.util.Set;

public class GetPref {


    /**
     * prefs backs almost every accessor, while fpref is only written by setDlprogress and
     * setShowFNoti. Both are public, so callers can also read or write raw keys directly.
     */
    public SharedPreferences prefs,fpref;
    private Context context;
    /**
     * This is the file name the Flutter shared_preferences plugin uses on Android, so values put
     * here are visible to the Dart side of the app.
     */
    private final String SHARED_PREFERENCES_NAME ="FlutterSharedPreferences";

    /**
     * Both store handles are fetched once here and reused by every accessor; the context itself is
     * not kept.
     */
    public GetPref(Context context){
        prefs = context.getSharedPreferences("ShwePref",Context.MODE_PRIVATE);
        fpref = context.getSharedPreferences(SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
    }
    public SharedPreferences getPrefs() {
        return prefs;
    }
    /**
     * Defaults to false, so a read before any setIsFirst call returns false.
     */
    public boolean getIsFirst(){
        return prefs.getBoolean("isfirst_",false);
    }
    public void setIsFirst(boolean is){
        prefs.edit().putBoolean("isfirst_",is).apply();
    }
    public String getPlatForm(){
        return prefs.getString("android_os","");
    }
    public void setPlatform(String os){
        prefs.edit().putString("android_os",os).apply();
    }
    public String getRealLink(){
        return prefs.getString("real","");
    }
    public void setRealLink(String os){
        prefs.edit().putString("real",os).apply();
    }
    /**
     * Returns "0" until setNotId stores a value.
     */
    public String getNotiId(){
        return prefs.getString("noti_id","0");
    }
    public void setNotId(String os){
        prefs.edit().putString("noti_id",os).apply();
    }
    /**
     * Per-item keys are the id followed by a suffix, for example contentid "42" gives key
     * "42dlvid".
     */
    public String getDlVid(String contentid){
        return prefs.getString(contentid+"dlvid","");
    }
    public void setDlVid(String contentid,String data){
        prefs.edit().putString(contentid+"dlvid",data).apply();
    }
    public String getEpiToShow(String contentid){
        return prefs.getString(contentid+"epitoshow","");
    }
    public void setEpiShow(String contentid,String data){
        prefs.edit().putString(contentid+"epitoshow",data).apply();
    }
    /**
     * Returns "stop" for an id that has never had a status written.
     */
    public String getWorkStaus(String contentid){
        return prefs.getString(contentid+"work_status","stop");
    }
    public void setWorkStaus(String contentid,String data){
        prefs.edit().putString(contentid+"work_status",data).apply();
    }
    /**
     * Here the id follows a prefix, for example vid "7" gives key "valid_ppv7"; the default is
     * "0". setPpvValid writes the same key.
     */
    public String getPpvValid(String vid){
        return prefs.getString("valid_ppv"+vid,"0");
    }
    public boolean isRooted(){
        return prefs.getBoolean("is_rooted",false);
    }
    public void setIsRooted(boolean is){
        prefs.edit().putBoolean("is_rooted",is).apply();
    }
    /**
     * Returns 0 when no size has been stored for this name.
     */
    public long getDlFileSize(String name){
        return prefs.getLong("file_size"+name,0);
    }
    public void setDlFileSize(String name,long size){
        prefs.edit().putLong("file_size"+name,size).apply();
    }
    public void setPpvValid(String vid,String data){
        prefs.edit().putString("valid_ppv"+vid,data).apply();
    }
    public String getPpvBuyDate(String vid){
        return prefs.getString("ppv_date"+vid,"0");
    }
    public void setPpvBuyDate(String vid,String data){
        prefs.edit().putString("ppv_date"+vid,data).apply();
    }
    public String getIsRegister(){
        return prefs.getString("api_register","yes");
    }
    public void setReister(String register){
        prefs.edit().putString("api_register",register).apply();
    }
    /**
     * Defaults to true, so notifications count as allowed until setCanNoti(false) is called.
     */
    public boolean getCanNoti(){
        return prefs.getBoolean("shwe_noti",true);
    }
    public void setCanNoti(boolean is){
        prefs.edit().putBoolean("shwe_noti",is).apply();
    }
    public String getCanLogin(){
        Tl.el("can_logn",prefs.getString("can_login",""));
        return prefs.getString("can_login","");
    }
    public void setDologin(String can){
        prefs.edit().putString("can_login",can).apply();
        Tl.el("can_logn",can);
    }
    /**
     * Returns null, not an empty set, when nothing is stored, so callers must check for null.
     * Under the SharedPreferences contract the returned set must not be modified; pass a new set
     * to setDlSet instead.
     */
    public Set<String> getDlSet(){
        return prefs.getStringSet("Dl_dateset",null);
    }
    public void setDlSet(Set<String> set){
        prefs.edit().putStringSet("Dl_dateset",set).apply();
    }
    /**
     * Reads the same name+"offline_link" key that setOfflineLink writes.
     */
    public String getOffineLink(String name){
        return prefs.getString(name+"offline_link","");
    }
    public void setOfflineLink(String name,String data){
        prefs.edit().putString(name+"offline_link",data).apply();
    }
    /**
     * Returns "-1" when no content id has been stored.
     */
    public String getVideoId(){
        return prefs.getString("v_content_id","-1");
    }
    public void setVideoId(String platform){
        prefs.edit().putString("v_content_id",platform).apply();
    }
    public String getRechargeTranStart(){
        return prefs.getString("rech_tran_time","0");
    }
    public void setRechargeTransStart(String time){
        prefs.edit().putString("rech_tran_time",time).apply();
    }
    public String getPpvTranStart(){
        return prefs.getString("ppv_tran_time","0");
    }
    public void setPpvTransStart(String time){
        prefs.edit().putString("ppv_tran_time",time).apply();
    }
    public String getTransStartTime(){
        return prefs.getString("tran_time","0");
    }
    public void setTransStartTime(String time){
        prefs.edit().putString("tran_time",time).apply();
    }
    public String getPpvTranSac(){
        return prefs.getString("ppv_transaction","");
    }
    public void setPpvTransac(String fcm){
        prefs.edit().putString("ppv_transaction",fcm).apply();
    }
    public String getRmTransaction(){
        return prefs.getString("stop_transaction","");
    }
    public void setRmTransaction(String rids){
        prefs.edit().putString("stop_transaction",rids).apply();
    }
    public String getOtpTransaction(){
        return prefs.getString("otp_transaction","");
    }
    public void setOtpTransiction(String fcm){
        prefs.edit().putString("otp_transaction",fcm).apply();
    }
    public boolean isMsdn(){
        return prefs.getBoolean("ismsdn",false);
    }
    public void setisMsdn(boolean fcm){
        prefs.edit().putBoolean("ismsdn",fcm).apply();
    }
    public String getPagePos(){
        return prefs.getString("page_pos","");
    }
    public void setPagePos(String fcm){
        prefs.edit().putString("page_pos",fcm).apply();
    }
    /**
     * Key is url+"ppv"; an unset entry reads as "no".
     */
    public String getPpv(String url){
        return prefs.getString(url+"ppv","no");
    }
    public void setPpv(String url,String fcm){
        prefs.edit().putString(url+"ppv",fcm).apply();
    }
    /**
     * Returns the literal "0ks" when no price has been stored.
     */
    public String getPrice(){
        return prefs.getString("price_data","0ks");
    }
    public void setPrice(String price){
        prefs.edit().putString("price_data",price).apply();
    }
    /**
     * An unset entry reads as "1".
     */
    public String getCanDl(String vname){
        return prefs.getString(vname+"candl","1");
    }
    public void setCanDl(String vname,String can){
        prefs.edit().putString(vname+"candl",can).apply();
    }
    public boolean isDlNow(String vname){

        return prefs.getBoolean(vname+"nowdl",false);
    }
    public void setDlNow(String vname,boolean can){
        prefs.edit().putBoolean(vname+"nowdl",can).apply();
    }
    public String getDllink(String vname){
        return prefs.getString(vname+"dlinkurl","");
    }
    public void setDllink(String vname,String dlinkurl){
        prefs.edit().putString(vname+"dlinkurl",dlinkurl).apply();
    }
    /**
     * The stored primitive long is boxed on return. setLastT unboxes its Long argument, so passing
     * null there throws NullPointerException.
     */
    public Long getLastT(String vname){
        return prefs.getLong(vname+"lastm",0);
    }
    public void setLastT(String vname,Long last){
        prefs.edit().putLong(vname+"lastm",last).apply();
    }
    /**
     * Defaults to "1" when no total has been stored for the name.
     */
    public String getDlTotal(String vname){
        return prefs.getString(vname+"prtotal","1");
    }
    public void setDlTotal(String vname,String can){
        prefs.edit().putString(vname+"prtotal",can).apply();
    }
    /**
     * Reads name+"progress" from prefs, which setDlstatus writes. This is separate from the
     * Flutter-side percentage written by setDlprogress.
     */
    public String getDlStatus(String vname){
        return prefs.getString(vname+"progress","0");
    }
    public void setDlstatus(String vname,String total){
        prefs.edit().putString(vname+"progress",total).apply();
    }
    /**
     * Writes the same value under two keys in the Flutter store, for example vname "ep3" gives
     * "flutter.dlpercent_ep3" and "dlpercent_ep3". The prefixed form is the one the Dart plugin
     * reads. commit writes synchronously and returns only after the write is persisted. Each line
     * opens its own editor, so the two keys are stored by separate writes.
     */
    public void setDlprogress(String vname,String total){
        fpref.edit().putString("flutter.dlpercent_"+vname,total).commit();
        fpref.edit().putString("dlpercent_"+vname,total).commit();
        Tl.el("calling","saving progress pref>>>>>>");
    }
    public String getDlid(String vname){
        return prefs.getString(vname+"dlid","");
    }
    public void setDlid(String vname,String dlid){
        prefs.edit().putString(vname+"dlid",dlid).apply();
    }
    /**
     * Returns the literal "blank" when no file has been recorded.
     */
    public String getDfile(String vname){
        return prefs.getString(vname+"file","blank");
    }
    public void setDfile(String vname,String dfile){
        prefs.edit().putString(vname+"file",dfile).apply();
    }
    public String getDtitle(String vname){
        return prefs.getString(vname+"name","");
    }
    public void setDtitle(String vname,String dtittle){
        prefs.edit().putString(vname+"name",dtittle).apply();
    }
    public String getDposter(String vposter){
        return prefs.getString(vposter+"poster","");
    }
    public void setDposter(String vposter,String fcm){
        prefs.edit().putString(vposter+"poster",fcm).apply();
    }
    public String getDEpiImg(String vposter){
        return prefs.getString(vposter+"epiimg","");
    }
    public void setDEpiImg(String vposter,String fcm){
        prefs.edit().putString(vposter+"epiimg",fcm).apply();
    }
    public String getDbanner(String vbanner){
        return prefs.getString(vbanner+"banner","");
    }
    public void setDbanner(String vbanner,String fcm){
        prefs.edit().putString(vbanner+"banner",fcm).apply();
    }
    /**
     * Reads the same key+"epi_duration" entry that setDdate writes, despite the getter's name.
     */
    public String getDdate(String vbanner){
        return prefs.getString(vbanner+"epi_duration","");
    }
    public void setDdate(String epi_duration,String data){  prefs.edit().putString(epi_duration+"epi_duration",data).apply();
    }

    public String getDepi(String epi){
        return prefs.getString(epi+"episode","");
    }
    public void setDepi(String episode,String data){
        prefs.edit().putString(episode+"episode",data).apply();
    }


    public String getDdetail(String detail){
        return prefs.getString(detail+"detail","");
    }
    public void setDdetail(String videoDetail,String fcm){
        prefs.edit().putString(videoDetail+"detail",fcm).apply();
    }
    public String getFcmOk(){
        return prefs.getString("ok","no");
    }
    public void setFcmOk(String ok){
        prefs.edit().putString("ok",ok).apply();
    }
    /**
     * Uses a prefix, for example vid "12" gives "vprogress_12"; an unset entry reads as "0".
     */
    public String getProgress(String vid){
        return prefs.getString("vprogress_"+vid,"0");
    }
    public void setProgress(String vid,String progress){
        prefs.edit().putString("vprogress_"+vid,progress).apply();
    }


    public void setFav(){
    }

    public void setFcm(String fcm){
        prefs.edit().putString("fcm",fcm).apply();
    }

    public void setToken(String Token){
        prefs.edit().putString("token",Token).apply();
    }

    /**
     * Returns "0" when no token has been stored.
     */
    public String getToken(){
        return prefs.getString("token","0");
    }



    public int getWidth(){
        return prefs.getInt("width",0);
    }

    public void setWidth(int width){
        prefs.edit().putInt("width",width).apply();
    }

    public int getWdp(){
        return prefs.getInt("wdp",0);
    }

    public void setWdp(int wdp){
        prefs.edit().putInt("wdp",wdp).apply();
    }

    public void setObj(String obj){
        prefs.edit().putString("live",obj).apply();
    }

    public String getObj(){
        // Returns "none" when nothing has been stored under "live".
        return prefs.getString("live","none");
    }


    /**
     * Returns null when the section has no stored id, so callers must check for null.
     */
    public String getSectionId(String secname) {
        return prefs.getString("section_id_"+secname,null);
    }

    public void setSectionId(String secname,String id) {
        prefs.edit().putString("section_id_"+secname,id).apply();
    }

    public void setPhone(String phone) {
        prefs.edit().putString("phone_num",phone).apply();
    }

    public String getPhone() {
        // Returns "00000000" when no number has been stored.
        return prefs.getString("phone_num","00000000");
    }

    public String getOtpTxt() {
        return prefs.getString("otptxt","");
    }

    public void setOtpTxt(String txt) {
        prefs.edit().putString("otptxt",txt).apply();
    }



    /**
     * Returns "test_user" until setShweUser stores a name.
     */
    public String getShweUser(){
        return prefs.getString("shwe_user","test_user");
    }

    public void setUserStatus(String status){
        prefs.edit().putString("user_status",status).apply();
    }


    public String getUserStatus(){
        return prefs.getString("user_status","");
    }

    public void setShweUser(String username){
        prefs.edit().putString("shwe_user",username).apply();
    }

    public void setFlow(String flow){
        prefs.edit().putString("flow",flow).apply();
    }

    public String getFlow(){
        // Defaults to "otp_flow" when no flow has been stored.
        return prefs.getString("flow","otp_flow");
    }


    /**
     * The default is the exact literal "sucess", so callers comparing against it must use that
     * spelling.
     */
    public String getStatus(){
        return prefs.getString("status","sucess");
    }

    public void setStatus(String status){
        prefs.edit().putString("status",status).apply();
    }

    /**
     * Returns null when no hash has been stored.
     */
    public String getHash(){
        return prefs.getString("hash_key",null);
    }

    public void setHash(String hash){
        prefs.edit().putString("hash_key",hash).apply();
    }

    public void setSms(String sms){
        prefs.edit().putString("sms_key",sms).apply();
    }

    /**
     * Defaults to "success" when no value has been stored.
     */
    public String getSms(){
       return prefs.getString("sms_key","success");
    }



    public void setImei(String imei){
        prefs.edit().putString("imei",imei).apply();
    }

    public String getImei(){
        // Returns "0000000" when no value has been stored.
        return prefs.getString("imei","0000000");
    }

    public void setOtpTime(long otp_time){
        prefs.edit().putLong("otp_time",otp_time).apply();
    }

    public long getOtpTime(){
        // Returns 0 when no time has been stored.
        return prefs.getLong("otp_time",0);
    }

    public String getWel(){

        // Defaults to "off" when no value has been stored.
        return prefs.getString("wel","off");
    }

    public void setWel(String perama){
        prefs.edit().putString("wel",perama).apply();
    }

    public String getWperama(){
        return prefs.getString("profile_perama","");
    }

    public void setWperama(String perama){
        prefs.edit().putString("profile_perama",perama).apply();
    }

    public String getWepi(){
        return prefs.getString("wepi","");
    }

    public void setWepi(String perama){
        prefs.edit().putString("wepi",perama).apply();
    }

    public String getWtittle(){
        return prefs.getString("wtitle","");
    }

    public void setWtitle(String data){
        prefs.edit().putString("wtitle",data).apply();
    }

    public String getWimg(){
        return prefs.getString("wimg","");
    }

    public void setWimg(String data){
        prefs.edit().putString("wimg",data).apply();
    }

    public String getEpi(String uri){
        // Returns "99999" for a uri with no stored episode number.
        return prefs.getString(uri+"epinum","99999");
    }

    public void setEpi(String uri,String data){
        prefs.edit().putString(uri+"epinum",data).apply();
    }



    public boolean isWatch(){
        return prefs.getBoolean("watch",false);
    }

    public void setIsWatch(boolean perama){
        prefs.edit().putBoolean("watch",perama).apply();
    }



    // Four-digit code, zero-padded, in the range 0000-9999
    public String codeGen(){
        int min=0,max=9999;
        String vPassword;
        SecureRandom rand = new SecureRandom();
        // nextInt(max-min+1) is nextInt(10000), which yields 0 to 9999; adding min (0) leaves it
        // unchanged. A new SecureRandom is created on every call.
        int password = min+(rand.nextInt(max-min+1));
        // %04d left-pads with zeros, for example 42 becomes "0042" and 9999 stays "9999".
        vPassword = String.format("%04d",password);
        Log.d("MyApp","Generated Password");
        return vPassword;
    }

    /**
     * Writes the flag to the Flutter store, where the Dart side reads it.
     */
    public void setShowFNoti(boolean gg) {

        // Only the "flutter."-prefixed key is written, using apply, unlike the two committed keys
        // written by setDlprogress.
        fpref.edit().putBoolean("flutter.can_show_noti",gg).apply();

    }

    public String getCode(){
      return "";
    }
}
