/*
 * Search result entry built in code from eleven strings. Equality and hashing use only cid, so
 * entries that share a cid count as one in hash maps and sets whatever their other fields hold.
 * cost, price, cpid and actor have no getters.
 */
package com.obnetro.shwestream.Model;

public class SearchData {
    private String name;
    private String imgLink;
    private String banner;
    private String story;
    private String cid;
    private String date;
    private String cost;
    private String price;
    private String cpid;
    private String trailer;
    private String actor;

    public SearchData(String name, String imgLink, String banner, String story, String cid, String date, String cost, String price, String cpid, String trailer, String actor) {
        this.name = name;
        this.imgLink = imgLink;
        this.banner = banner;
        this.story = story;
        this.cid = cid;
        this.date = date;
        this.cost = cost;
        this.price = price;
        this.cpid = cpid;
        this.trailer = trailer;
        this.actor = actor;
    }

    public String getName() {
        return name;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getBanner() {
        return banner;
    }

    public String getStory() {
        return story;
    }

    public String getCid() {
        return cid;
    }

    public String getDate() {
        return date;
    }

    public String getTrailer() {
        return trailer;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf maps a null cid to "null", so two entries with null cids are equal, and
        // so are one with a null cid and one whose cid is the text "null".
        return o instanceof SearchData && String.valueOf(cid).equals(((SearchData) o).cid);
    }

    @Override
    public int hashCode() {
        // Uses the same String.valueOf text as equals, so equal entries always hash alike.
        return String.valueOf(cid).hashCode();
    }
}
