/*
 * Gson model carrying only API credentials, written under api_user and api_password; both are
 * fixed by the constructor.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class QueryData {


    @SerializedName("api_user")
    private String user;


    @SerializedName("api_password")
    private String password;


    public QueryData(String userNmae,String password){
        this.user=userNmae;
        this.password=password;
    }

 }
