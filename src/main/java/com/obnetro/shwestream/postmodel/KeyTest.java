/*
 * Gson body for the key request sent by KeyWork.readCode: six strings under username, password,
 * msisdn, platform, stream and deviceid. KeyWork fills them with the API credentials, the stored
 * phone, "Android" plus the OS release, the download's video id and the stored IMEI.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class KeyTest {


    @SerializedName("username")
    private String user;


    @SerializedName("password")
    private String password;
    @SerializedName("msisdn")
    private String phone;
    @SerializedName("platform")
    private String platform;
    /**
     * Gson writes this under "stream" from the annotation, whatever the field is called.
     */
    @SerializedName("stream")
    private String steam;
    @SerializedName("deviceid")
    private String deviceId;

    public KeyTest(String userNmae,String password,String msisdn,String platform,String steam,String deviceId){
        this.user=userNmae;
        this.password=password;
        this.phone=msisdn;
        this.platform=platform;
        this.steam=steam;
        this.deviceId=deviceId;
    }

 }
