package com.obnetro.shwestream;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.AESdata;

import java.security.SecureRandom;
import java.util.Set;

/**
 * Wraps one SharedPreferences file named "ShwePref". Many keys are a caller-supplied id joined to
 * a fixed suffix or prefix, so every download or purchase gets its own entry. Because the id is
 * concatenated without a separator, ids must not collide once joined: "ab"+"c..." and "a"+"bc..."
 * land on the same key.
 */
public class GetPref {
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

    public void setPlatform(String str) {
        // Every setter uses apply(), which writes to disk asynchronously. An immediate read on the
        // same instance still sees the new value.
        prefs.edit().putString("android_os", str).apply();
    }

    public String getRealLink() {
        return prefs.getString("real", "");
    }

    public void setRealLink(String str) {
        prefs.edit().putString("real", str).apply();
    }

    public String getNotiId() {
        return prefs.getString("noti_id", "0");
    }

    public void setNotId(String str) {
        prefs.edit().putString("noti_id", str).apply();
    }

    public String getDlVid(String str) {
        return prefs.getString(str + "dlvid", "");
    }

    public void setDlVid(String str, String str2) {
        prefs.edit().putString(str + "dlvid", str2).apply();
    }

    public String getEpiToShow(String str) {
        return prefs.getString(str + "epitoshow", "");
    }

    public void setEpiShow(String str, String str2) {
        prefs.edit().putString(str + "epitoshow", str2).apply();
    }

    public String getWorkStaus(String str) {
        return prefs.getString(str + "work_status", "stop");
    }

    public void setWorkStaus(String str, String str2) {
        prefs.edit().putString(str + "work_status", str2).apply();
    }

    public String getPpvValid(String str) {
        return prefs.getString("valid_ppv" + str, "0");
    }

    public boolean isRooted() {
        return prefs.getBoolean("is_rooted", false);
    }

    public void setIsRooted(boolean z) {
        prefs.edit().putBoolean("is_rooted", z).apply();
    }

    public long getDlFileSize(String str) {
        return prefs.getLong("file_size" + str, 0);
    }

    public void setDlFileSize(String str, long j) {
        prefs.edit().putLong("file_size" + str, j).apply();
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

    public void setReister(String str) {
        prefs.edit().putString("api_register", str).apply();
    }

    public String codeGen() {
        // Returns a uniform random number from 0 to 9999, zero-padded to four digits, e.g. 7
        // becomes "0007". Nothing is stored.
        return String.format("%04d", new SecureRandom().nextInt(10000));
    }

    public boolean getCanNoti() {
        return prefs.getBoolean("shwe_noti", true);
    }

    public void setCanNoti(boolean z) {
        prefs.edit().putBoolean("shwe_noti", z).apply();
    }

    public String getCanLogin() {
        // Reads the key twice: once for the log line and once for the return value.
        Tl.el("can_logn", prefs.getString("can_login", ""));
        return prefs.getString("can_login", "");
    }

    public void setDologin(String str) {
        prefs.edit().putString("can_login", str).apply();
        Tl.el("can_logn", str);
    }

    public Set<String> getDlSet() {
        // Returns null, not an empty set, when nothing has been stored.
        return prefs.getStringSet("Dl_dateset", null);
    }

    public void setDlSet(Set<String> set) {
        // The docs say a set returned by getStringSet must not be modified. Callers should pass a
        // new set here rather than editing the one from getDlSet and writing it back.
        prefs.edit().putStringSet("Dl_dateset", set).apply();
    }

    public String getOffineLink(String str) {
        return prefs.getString(str + "offline_link", "");
    }

    public void setOfflineLink(String str, String str2) {
        prefs.edit().putString(str + "offline_link", str2).apply();
    }

    public String getVideoId() {
        return prefs.getString("v_content_id", "-1");
    }

    public void setVideoId(String str) {
        prefs.edit().putString("v_content_id", str).apply();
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

    public void setisMsdn(boolean z) {
        prefs.edit().putBoolean("ismsdn", z).apply();
    }


    public String getPagePos() {
        return prefs.getString("page_pos", "");
    }

    public void setPagePos(String str) {
        prefs.edit().putString("page_pos", str).apply();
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

    public void setPrice(String str) {
        prefs.edit().putString("price_data", str).apply();
    }

    public String getCanDl(String str) {
        return prefs.getString(str + "candl", "1");
    }

    public void setCanDl(String str, String str2) {
        prefs.edit().putString(str + "candl", str2).apply();
    }

    public boolean isDlNow(String str) {
        return prefs.getBoolean(str + "nowdl", false);
    }

    public void setDlNow(String str, boolean z) {
        prefs.edit().putBoolean(str + "nowdl", z).apply();
    }

    public String getDllink(String str) {
        return prefs.getString(str + "dlinkurl", "");
    }

    public void setDllink(String str, String str2) {
        prefs.edit().putString(str + "dlinkurl", str2).apply();
    }

    public Long getLastT(String str) {
        // Unboxed into a Long. setLastT unboxes its argument, so passing null throws
        // NullPointerException.
        return prefs.getLong(str + "lastm", 0);
    }

    public void setLastT(String str, Long l) {
        prefs.edit().putLong(str + "lastm", l.longValue()).apply();
    }

    public String getDlTotal(String str) {
        return prefs.getString(str + "prtotal", "1");
    }

    public void setDlTotal(String str, String str2) {
        // The total is stored only while this id's work status is "start", compared ignoring case.
        // In any other state, including the default "stop", the call does nothing.
        if (getWorkStaus(str).equalsIgnoreCase("start")) {
            prefs.edit().putString(str + "prtotal", str2).apply();
        }
    }

    public String getDlStatus(String str) {
        return prefs.getString(str + "progress", "0");
    }

    public void setDlstatus(String str, String str2) {
        prefs.edit().putString(str + "progress", str2).apply();
    }

    public String getDlid(String str) {
        return prefs.getString(str + "dlid", "");
    }

    public void setDlid(String str, String str2) {
        prefs.edit().putString(str + "dlid", str2).apply();
    }

    public String getDfile(String str) {
        return prefs.getString(str + "file", "blank");
    }

    public void setDfile(String str, String str2) {
        prefs.edit().putString(str + "file", str2).apply();
    }

    public String getDtitle(String str) {
        return prefs.getString(str + "name", "");
    }

    public void setDtitle(String str, String str2) {
        prefs.edit().putString(str + "name", str2).apply();
    }

    public String getDposter(String str) {
        return prefs.getString(str + "poster", "");
    }

    public void setDposter(String str, String str2) {
        prefs.edit().putString(str + "poster", str2).apply();
    }

    public String getDEpiImg(String str) {
        return prefs.getString(str + "epiimg", "");
    }

    public void setDEpiImg(String str, String str2) {
        prefs.edit().putString(str + "epiimg", str2).apply();
    }

    public String getDbanner(String str) {
        return prefs.getString(str + "banner", "");
    }

    public void setDbanner(String str, String str2) {
        prefs.edit().putString(str + "banner", str2).apply();
    }

    public String getDdate(String str) {
        return prefs.getString(str + "epi_duration", "");
    }

    public void setDdate(String str, String str2) {
        prefs.edit().putString(str + "epi_duration", str2).apply();
    }

    public String getDepi(String str) {
        return prefs.getString(str + "episode", "");
    }

    public void setDepi(String str, String str2) {
        prefs.edit().putString(str + "episode", str2).apply();
    }

    public String getDdetail(String str) {
        return prefs.getString(str + "detail", "");
    }

    public void setDdetail(String str, String str2) {
        prefs.edit().putString(str + "detail", str2).apply();
    }

    public String getFcmOk() {
        return prefs.getString("ok", "no");
    }

    public void setFcmOk(String str) {
        prefs.edit().putString("ok", str).apply();
    }

    public String getProgress(String str) {
        // The key is the stored title from "wtitle" followed by the episode number stored for this
        // id. Until setEpi is called, that number defaults to "99999", so with title "X" the key
        // is "X99999". All unset ids under one title therefore share one progress entry.
        return prefs.getString(getWtittle() + getEpi(str), "0");
    }

    public void setProgress(String str, String str2) {
        // Writes under the same title-plus-episode key that getProgress reads. If the title or
        // episode changes between the write and the read, the value lands on a different key.
        prefs.edit().putString(getWtittle() + getEpi(str), str2).apply();
    }

    public void setFav() {
    }

    public void setFcm(String str) {
        prefs.edit().putString("fcm", str).apply();
    }

    public void setToken(String str) {
        prefs.edit().putString("token", str).apply();
    }

    public String getToken() {
        return prefs.getString("token", "0");
    }

    public int getWidth() {
        return prefs.getInt("width", 0);
    }

    public void setWidth(int i) {
        prefs.edit().putInt("width", i).apply();
    }

    public int getWdp() {
        return prefs.getInt("wdp", 0);
    }

    public void setWdp(int i) {
        prefs.edit().putInt("wdp", i).apply();
    }

    public void setObj(String str) {
        prefs.edit().putString("live", str).apply();
    }

    public String getObj() {
        return prefs.getString("live", "none");
    }

    public String getSectionId(String str) {
        // Returns null when unset, unlike most getters here, which return "" or a fixed default.
        return prefs.getString("section_id_" + str, null);
    }

    public void setSectionId(String str, String str2) {
        prefs.edit().putString("section_id_" + str, str2).apply();
    }

    public String getPhone() {
        return prefs.getString("phone_num", "00000000");
    }

    public void setPhone(String str) {
        prefs.edit().putString("phone_num", str).apply();
    }

    public String getOtpTxt() {
        return prefs.getString("otptxt", "");
    }

    public void setOtpTxt(String str) {
        prefs.edit().putString("otptxt", str).apply();
    }

    /**
     * The stored value is encrypted. When nothing is stored, the fallback is the encryption of
     * "####", so a decrypt round trip returns "####". The first encryptData call discards its
     * result.
     */
    public String getCode() {
        AESdata.encryptData("####");
        return AESdata.decryptData(prefs.getString("otpcode", AESdata.encryptData("####")));

    }

    public void setCode(String str) {
        try {
            // Any exception from encryption is printed and swallowed, so the previous code stays
            // stored.
            prefs.edit().putString("otpcode", AESdata.encryptData(str)).apply();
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

    public void setFlow(String str) {
        prefs.edit().putString("flow", str).apply();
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

    public String getHash() {
        // Returns null when no hash has been stored.
        return prefs.getString("hash_key", null);
    }

    public void setHash(String str) {
        prefs.edit().putString("hash_key", str).apply();
    }

    public void setSms(String str) {
        prefs.edit().putString("sms_key", str).apply();
    }

    public String getSms() {
        return prefs.getString("sms_key", "success");
    }

    public void setImei(String str) {
        prefs.edit().putString("imei", str).apply();
    }

    public String getImei() {
        return prefs.getString("imei", "0000000");
    }


    public void setOtpTime(long j){
        prefs.edit().putLong("otp_time",j).apply();
    }

    public long getOtpTime(){
        return prefs.getLong("otp_time",0);
    }




    public String getWel() {
        return prefs.getString("wel", "off");
    }

    public void setWel(String str) {
        prefs.edit().putString("wel", str).apply();
    }

    public String getWperama() {
        return prefs.getString("profile_perama", "");
    }

    public void setWperama(String str) {
        prefs.edit().putString("profile_perama", str).apply();
    }

    public String getWepi() {
        return prefs.getString("wepi", "");
    }

    public void setWepi(String str) {
        prefs.edit().putString("wepi", str).apply();
    }

    public String getWtittle() {
        return prefs.getString("wtitle", "");
    }

    public void setWtitle(String str) {
        prefs.edit().putString("wtitle", str).apply();
    }


    public String getWimg() {
        return prefs.getString("wimg", "");
    }

    public void setWimg(String str) {
        prefs.edit().putString("wimg", str).apply();
    }

    public String getEpi(String str) {
        return prefs.getString(str + "epinum", "99999");
    }

    public void setEpi(String str, String str2) {
        prefs.edit().putString(str + "epinum", str2).apply();
    }


    public String getEpiImg() {
        // When the key is absent, a single space is handed to decryptData rather than an encrypted
        // value. What that call returns for such input depends on AESdata.
        return AESdata.decryptData(prefs.getString("epiImg", " "));
    }

    public void setEpiImg(String str) {
        // Stored encrypted; getEpiImg reverses this on read.
        prefs.edit().putString("epiImg", AESdata.encryptData(str)).apply();
    }


    public boolean isWatch() {
        return prefs.getBoolean("watch", false);
    }

    public void setIsWatch(boolean z) {
        prefs.edit().putBoolean("watch", z).apply();
    }
}
