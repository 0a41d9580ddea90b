/*
 * Holds one downloadable-item record as eight values that the constructor sets together and that
 * plain getters and setters read back. It carries no Gson annotations, so if it is ever turned
 * into JSON, the keys are the field names exactly as spelled here, including tittle.
 */
package com.obnetro.shwestream.Model;

import java.util.ArrayList;

public class DlData {

    String did;
    String imglink;
    String tittle;
    String plink;
    String desc;
    /**
     * The only multi-valued field. It keeps the exact ArrayList passed in, so later changes the
     * caller makes to that list show up here too.
     */
    ArrayList<String> date;
    String file;
    String dllink;

    /**
     * The arguments are positional and all but date are String, so swapping two of them still
     * compiles and silently puts values in the wrong fields.
     */
    public DlData(String did, String imglink, String tittle, String plink, String desc, ArrayList<String> date, String file, String dllink) {
        this.did = did;
        this.imglink = imglink;
        this.tittle = tittle;
        this.plink = plink;
        this.desc = desc;
        this.date = date;
        this.file = file;
        this.dllink = dllink;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDllink() {
        return dllink;
    }

    public void setDllink(String dllink) {
        this.dllink = dllink;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public ArrayList<String> getDate() {
        return date;
    }

    public void setDate(ArrayList<String> date) {
        this.date = date;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getImglink() {
        return imglink;
    }

    public void setImglink(String imglink) {
        this.imglink = imglink;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getPlink() {
        return plink;
    }

    public void setPlink(String plink) {
        this.plink = plink;
    }
}
