/*
 * Gson model of four strings under api_user, api_password, section_id and page; the section id is
 * held in the field contentid, and all values are set only by the constructor.
 */
package com.obnetro.shwestream.postmodel;

import com.google.gson.annotations.SerializedName;

public class SectionPost {
    @SerializedName("api_user")
    private String user;


    @SerializedName("api_password")
    private String password;
    @SerializedName("section_id")
    private String  contentid;
    @SerializedName("page")
    private String page;

    public SectionPost(String user, String password, String contentid,String page ){
        this.user=user;
        this.password=password;
        this.contentid=contentid;
        this.page=page;
    }

}
