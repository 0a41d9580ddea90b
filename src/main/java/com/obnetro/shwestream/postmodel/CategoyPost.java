/*
 * Gson model with four string fields written under the keys api_user, api_password, category_id
 * and page; the constructor fills all four and each setter replaces one of them.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class CategoyPost {
    @SerializedName("api_user")
    private String user;


    @SerializedName("api_password")
    private String password;
    @SerializedName("category_id")
    private String  contentid;

    /**
     * The page is a string, not a number, so Gson writes it quoted, for example "page":"2".
     */
    @SerializedName("page")
    private String page;

    public CategoyPost(String user, String password, String contentid,String page ){
        this.user=user;
        this.password=password;
        this.contentid=contentid;
        this.page=page;
    }
    public void setUser(String t){
        this.user=t;
    }

    public void setPassword(String t){
        this.password=t;
    }

    public void setContentid(String t){
        this.contentid=t;
    }
    public void setPage(String t){
        this.page=t;
    }
}
