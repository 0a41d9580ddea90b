/*
 * Keeps the app's settings and per-content download state in one private SharedPreferences file,
 * with a getter and setter for each key. Global keys are fixed strings, while per-content keys
 * join a content id with fixed text, so id "12" and "dlvid" make the key "12dlvid". Each getter
 * supplies its own default for an absent key, and Intro, for one, treats the token default "0" as
 * no token yet. Each write uses apply(), which updates the in-memory copy at once and saves to
 * disk in the background. setDlTotal depends on the stored work status, and the watch-progress key
 * depends on the stored title and episode number.
 */
package com.obnetro.shwestream;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.AESdata;

import java.security.SecureRandom;
import java.util.Set;

public class GetPref {
    /**
     * Public and also returned by getPrefs, so other code can read or write any key directly,
     * bypassing the typed methods below and their defaults.
     */
    public SharedPreferences prefs;

    public GetPref(Context context) {
        // Every GetPref built from any Context reads and writes the same file.
        prefs = context.getSharedPreferences("ShwePref", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public String getPlatForm() {
        return prefs.getString("android_os", "");
    }

    public void setPlatform(String os) {
        prefs.edit().putString("android_os", os).apply();
    }

    public String getRealLink() {
        return prefs.getString("real", "");
    }

    public void setRealLink(String realLink) {
        prefs.edit().putString("real", realLink).apply();
    }

    public String getNotiId() {
        return prefs.getString("noti_id", "0");
    }

    public void setNotId(String notiId) {
        prefs.edit().putString("noti_id", notiId).apply();
    }

    /**
     * Per-content keys like this one are the content id followed by fixed text, so an empty id
     * gives just "dlvid" and a null id gives "nulldlvid", each shared by every call made with such
     * an id.
     */
    public String getDlVid(String contentid) {
        return prefs.getString(contentid + "dlvid", "");
    }

    public void setDlVid(String contentid, String dlVid) {
        prefs.edit().putString(contentid + "dlvid", dlVid).apply();
    }

    public String getEpiToShow(String contentid) {
        return prefs.getString(contentid + "epitoshow", "");
    }

    public void setEpiShow(String contentid, String epiToShow) {
        prefs.edit().putString(contentid + "epitoshow", epiToShow).apply();
    }

    /**
     * Returns "stop" until setWorkStaus stores a value for this id, and setDlTotal reads this
     * value before it writes.
     */
    public String getWorkStaus(String contentid) {
        return prefs.getString(contentid + "work_status", "stop");
    }

    public void setWorkStaus(String contentid, String status) {
        prefs.edit().putString(contentid + "work_status", status).apply();
    }

    /**
     * Unlike most per-content keys, this one puts the fixed text first, so id "7" reads
     * "valid_ppv7"; getPpvBuyDate and getDlFileSize build their keys the same way.
     */
    public String getPpvValid(String str) {
        return prefs.getString("valid_ppv" + str, "0");
    }

    public boolean isRooted() {
        return prefs.getBoolean("is_rooted", false);
    }

    public void setIsRooted(boolean is) {
        prefs.edit().putBoolean("is_rooted", is).apply();
    }

    public long getDlFileSize(String contentid) {
        return prefs.getLong("file_size" + contentid, 0);
    }

    public void setDlFileSize(String contentid, long size) {
        prefs.edit().putLong("file_size" + contentid, size).apply();
    }

    public void setPpvValid(String str, String str2) {
        prefs.edit().putString("valid_ppv" + str, str2).apply();
    }

    public String getPpvBuyDate(String str) {
        return prefs.getString("ppv_date" + str, "0");
    }

    public void setPpvBuyDate(String str, String str2) {
        prefs.edit().putString("ppv_date" + str, str2).apply();
    }

    public String getIsRegister() {
        return prefs.getString("api_register", "yes");
    }

    public void setReister(String register) {
        prefs.edit().putString("api_register", register).apply();
    }

    /**
     * Draws a number from 0 to 9999 and zero-pads it to four digits, so 42 becomes "0042" and 9999
     * stays "9999"; a new SecureRandom is made on each call and nothing is stored.
     */
    public String codeGen() {
        return String.format("%04d", new SecureRandom().nextInt(10000));
    }

    public boolean getCanNoti() {
        return prefs.getBoolean("shwe_noti", true);
    }

    public void setCanNoti(boolean is) {
        prefs.edit().putBoolean("shwe_noti", is).apply();
    }

    public String getCanLogin() {
        Tl.el("can_logn", prefs.getString("can_login", ""));
        return prefs.getString("can_login", "");
    }

    public void setDologin(String canLogin) {
        prefs.edit().putString("can_login", canLogin).apply();
        Tl.el("can_logn", canLogin);
    }

    /**
     * Returns null, not an empty set, when nothing has been saved; the returned set belongs to
     * SharedPreferences and should not be changed in place, so build a new set and pass it to
     * setDlSet.
     */
    public Set<String> getDlSet() {
        return prefs.getStringSet("Dl_dateset", null);
    }

    /**
     * Stores the set's current contents, and passing null removes the key, after which getDlSet
     * returns null again.
     */
    public void setDlSet(Set<String> set) {
        prefs.edit().putStringSet("Dl_dateset", set).apply();
    }

    public String getOffineLink(String contentid) {
        return prefs.getString(contentid + "offline_link", "");
    }

    public void setOfflineLink(String contentid, String offlineLink) {
        prefs.edit().putString(contentid + "offline_link", offlineLink).apply();
    }

    /**
     * "-1" marks that no video id has been stored yet.
     */
    public String getVideoId() {
        return prefs.getString("v_content_id", "-1");
    }

    public void setVideoId(String videoId) {
        prefs.edit().putString("v_content_id", videoId).apply();
    }

    public String getRechargeTranStart() {
        return prefs.getString("rech_tran_time", "0");
    }

    public void setRechargeTransStart(String str) {
        prefs.edit().putString("rech_tran_time", str).apply();
    }

    public String getPpvTranStart() {
        return prefs.getString("ppv_tran_time", "0");
    }

    public void setPpvTransStart(String str) {
        prefs.edit().putString("ppv_tran_time", str).apply();
    }


    public String getTransStartTime() {
        return prefs.getString("tran_time", "0");
    }

    public void setTransStartTime(String str) {
        prefs.edit().putString("tran_time", str).apply();
    }

    public String getPpvTranSac() {
        return prefs.getString("ppv_transaction", "");
    }

    public void setPpvTransac(String str) {
        prefs.edit().putString("ppv_transaction", str).apply();
    }

    public String getRmTransaction() {
        return prefs.getString("stop_transaction", "");
    }

    public void setRmTransaction(String str) {
        prefs.edit().putString("stop_transaction", str).apply();
    }

    public String getOtpTransaction() {
        return prefs.getString("otp_transaction", "");
    }

    public void setOtpTransiction(String str) {
        prefs.edit().putString("otp_transaction", str).apply();
    }

    public boolean isMsdn() {
        return prefs.getBoolean("ismsdn", false);
    }

    public void setisMsdn(boolean is) {
        prefs.edit().putBoolean("ismsdn", is).apply();
    }


    public String getPagePos() {
        return prefs.getString("page_pos", "");
    }

    public void setPagePos(String pagePos) {
        prefs.edit().putString("page_pos", pagePos).apply();
    }

    public String getPpv(String str) {
        return prefs.getString(str + "ppv", "no");
    }

    public void setPpv(String str, String str2) {
        prefs.edit().putString(str + "ppv", str2).apply();
    }

    public String getPrice() {
        return prefs.getString("price_data", "0ks");
    }

    public void setPrice(String price) {
        prefs.edit().putString("price_data", price).apply();
    }

    public String getCanDl(String contentid) {
        return prefs.getString(contentid + "candl", "1");
    }

    public void setCanDl(String contentid, String canDl) {
        prefs.edit().putString(contentid + "candl", canDl).apply();
    }

    public boolean isDlNow(String contentid) {
        return prefs.getBoolean(contentid + "nowdl", false);
    }

    public void setDlNow(String contentid, boolean nowDl) {
        prefs.edit().putBoolean(contentid + "nowdl", nowDl).apply();
    }

    public String getDllink(String contentid) {
        return prefs.getString(contentid + "dlinkurl", "");
    }

    public void setDllink(String contentid, String dlLink) {
        prefs.edit().putString(contentid + "dlinkurl", dlLink).apply();
    }

    /**
     * Returns 0 when no time has been stored for this id, boxed into a Long.
     */
    public Long getLastT(String contentid) {
        return prefs.getLong(contentid + "lastm", 0);
    }

    /**
     * The argument is unboxed before writing, so passing null throws NullPointerException and
     * nothing is stored.
     */
    public void setLastT(String contentid, Long lastModified) {
        prefs.edit().putLong(contentid + "lastm", lastModified.longValue()).apply();
    }

    public String getDlTotal(String contentid) {
        return prefs.getString(contentid + "prtotal", "1");
    }

    /**
     * Writes only while getWorkStaus for the same id is "start" in any letter case. With the
     * default "stop" or any other status the call is dropped, so setWorkStaus(id, "start") must
     * come first, and until then getDlTotal keeps returning "1" or the last value stored while
     * started.
     */
    public void setDlTotal(String contentid, String total) {
        if (getWorkStaus(contentid).equalsIgnoreCase("start")) {
            prefs.edit().putString(contentid + "prtotal", total).apply();
        }
    }

    public String getDlStatus(String contentid) {
        return prefs.getString(contentid + "progress", "0");
    }

    /**
     * Unlike setDlTotal, this writes whatever the work status is.
     */
    public void setDlstatus(String contentid, String progress) {
        prefs.edit().putString(contentid + "progress", progress).apply();
    }

    public String getDlid(String contentid) {
        return prefs.getString(contentid + "dlid", "");
    }

    public void setDlid(String contentid, String dlid) {
        prefs.edit().putString(contentid + "dlid", dlid).apply();
    }

    public String getDfile(String contentid) {
        return prefs.getString(contentid + "file", "blank");
    }

    public void setDfile(String contentid, String file) {
        prefs.edit().putString(contentid + "file", file).apply();
    }

    public String getDtitle(String contentid) {
        return prefs.getString(contentid + "name", "");
    }

    public void setDtitle(String contentid, String title) {
        prefs.edit().putString(contentid + "name", title).apply();
    }

    public String getDposter(String contentid) {
        return prefs.getString(contentid + "poster", "");
    }

    public void setDposter(String contentid, String poster) {
        prefs.edit().putString(contentid + "poster", poster).apply();
    }

    public String getDEpiImg(String contentid) {
        return prefs.getString(contentid + "epiimg", "");
    }

    public void setDEpiImg(String contentid, String epiImg) {
        prefs.edit().putString(contentid + "epiimg", epiImg).apply();
    }

    public String getDbanner(String contentid) {
        return prefs.getString(contentid + "banner", "");
    }

    public void setDbanner(String contentid, String banner) {
        prefs.edit().putString(contentid + "banner", banner).apply();
    }

    public String getDdate(String contentid) {
        return prefs.getString(contentid + "epi_duration", "");
    }

    public void setDdate(String contentid, String duration) {
        prefs.edit().putString(contentid + "epi_duration", duration).apply();
    }

    public String getDepi(String contentid) {
        return prefs.getString(contentid + "episode", "");
    }

    public void setDepi(String contentid, String episode) {
        prefs.edit().putString(contentid + "episode", episode).apply();
    }

    public String getDdetail(String contentid) {
        return prefs.getString(contentid + "detail", "");
    }

    public void setDdetail(String contentid, String detail) {
        prefs.edit().putString(contentid + "detail", detail).apply();
    }

    /**
     * Reads "no" until Intro.postToken sees its token upload succeed and stores "ok"; postToken
     * uploads only while this reads "no", ignoring case.
     */
    public String getFcmOk() {
        return prefs.getString("ok", "no");
    }

    public void setFcmOk(String ok) {
        prefs.edit().putString("ok", ok).apply();
    }

    /**
     * The key is the stored watch title followed by this video's episode number, not the video id
     * itself: title "Show" and episode "3" give "Show3". With neither stored the key is "99999",
     * so setWtitle and setEpi must be called before progress is saved or read, and two videos with
     * the same title and episode share one value.
     */
    public String getProgress(String vid) {
        return prefs.getString(getWtittle() + getEpi(vid), "0");
    }

    public void setProgress(String vid, String progress) {
        prefs.edit().putString(getWtittle() + getEpi(vid), progress).apply();
    }

    public void setFav() {
    }

    public void setFcm(String fcm) {
        prefs.edit().putString("fcm", fcm).apply();
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    /**
     * "0" means no token is stored, and Intro.postToken skips the upload in that case.
     */
    public String getToken() {
        return prefs.getString("token", "0");
    }

    public int getWidth() {
        return prefs.getInt("width", 0);
    }

    public void setWidth(int width) {
        prefs.edit().putInt("width", width).apply();
    }

    public int getWdp() {
        return prefs.getInt("wdp", 0);
    }

    public void setWdp(int wdp) {
        prefs.edit().putInt("wdp", wdp).apply();
    }

    public void setObj(String live) {
        prefs.edit().putString("live", live).apply();
    }

    public String getObj() {
        return prefs.getString("live", "none");
    }

    /**
     * Returns null, not an empty string, when the section has no stored id.
     */
    public String getSectionId(String secname) {
        return prefs.getString("section_id_" + secname, null);
    }

    public void setSectionId(String secname, String id) {
        prefs.edit().putString("section_id_" + secname, id).apply();
    }

    public String getPhone() {
        return prefs.getString("phone_num", "00000000");
    }

    public void setPhone(String phone) {
        prefs.edit().putString("phone_num", phone).apply();
    }

    public String getOtpTxt() {
        return prefs.getString("otptxt", "");
    }

    public void setOtpTxt(String txt) {
        prefs.edit().putString("otptxt", txt).apply();
    }

    /**
     * The stored value goes through AESdata.decryptData; when no code is stored, the fallback is
     * the AESdata encryption of "####", which goes through the same decrypt call. Exceptions from
     * AESdata are not caught in this method.
     */
    public String getCode() {
        AESdata.encryptData("####");
        return AESdata.decryptData(prefs.getString("otpcode", AESdata.encryptData("####")));

    }

    /**
     * The code is stored only in the form AESdata.encryptData returns; if that call throws, the
     * stack trace is printed and any code stored earlier stays in place.
     */
    public void setCode(String code) {
        try {
            prefs.edit().putString("otpcode", AESdata.encryptData(code)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getShweUser() {
        return prefs.getString("shwe_user", "test_user");
    }

    public void setUserStatus(String str) {
        prefs.edit().putString("user_status", str).apply();

    }

    public String getUserStatus() {
        return prefs.getString("user_status", "");

    }

    public void setShweUser(String str) {
        prefs.edit().putString("shwe_user", str).apply();
    }

    public void setFlow(String flow) {
        prefs.edit().putString("flow", flow).apply();
    }

    public String getFlow() {
        return prefs.getString("flow", "otp_flow");
    }

    public String getStatus() {
        return prefs.getString("status", "sucess");
    }

    public void setStatus(String str) {
        prefs.edit().putString("status", str).apply();
    }

    /**
     * Returns null when no hash has been stored.
     */
    public String getHash() {
        return prefs.getString("hash_key", null);
    }

    public void setHash(String hash) {
        prefs.edit().putString("hash_key", hash).apply();
    }

    public void setSms(String sms) {
        prefs.edit().putString("sms_key", sms).apply();
    }

    public String getSms() {
        return prefs.getString("sms_key", "success");
    }

    public void setImei(String imei) {
        prefs.edit().putString("imei", imei).apply();
    }

    public String getImei() {
        return prefs.getString("imei", "0000000");
    }


    public void setOtpTime(long otpTime){
        prefs.edit().putLong("otp_time",otpTime).apply();
    }

    public long getOtpTime(){
        return prefs.getLong("otp_time",0);
    }




    public String getWel() {
        return prefs.getString("wel", "off");
    }

    public void setWel(String wel) {
        prefs.edit().putString("wel", wel).apply();
    }

    public String getWperama() {
        return prefs.getString("profile_perama", "");
    }

    public void setWperama(String perama) {
        prefs.edit().putString("profile_perama", perama).apply();
    }

    public String getWepi() {
        return prefs.getString("wepi", "");
    }

    public void setWepi(String epi) {
        prefs.edit().putString("wepi", epi).apply();
    }

    public String getWtittle() {
        return prefs.getString("wtitle", "");
    }

    public void setWtitle(String title) {
        prefs.edit().putString("wtitle", title).apply();
    }


    public String getWimg() {
        return prefs.getString("wimg", "");
    }

    public void setWimg(String img) {
        prefs.edit().putString("wimg", img).apply();
    }

    /**
     * Returns "99999" when no episode number is stored for this video, and getProgress builds its
     * key from this value.
     */
    public String getEpi(String vid) {
        return prefs.getString(vid + "epinum", "99999");
    }

    public void setEpi(String vid, String epi) {
        prefs.edit().putString(vid + "epinum", epi).apply();
    }


    /**
     * The value passes through AESdata on both write and read; when the key is absent, a single
     * space is handed to decryptData.
     */
    public String getEpiImg() {
        return AESdata.decryptData(prefs.getString("epiImg", " "));
    }

    public void setEpiImg(String epiImg) {
        prefs.edit().putString("epiImg", AESdata.encryptData(epiImg)).apply();
    }


    public boolean isWatch() {
        return prefs.getBoolean("watch", false);
    }

    public void setIsWatch(boolean is) {
        prefs.edit().putBoolean("watch", is).apply();
    }
}
