/*
 * Plain holder for one content item's details, filled only through its constructor. All seventeen
 * values are kept as strings, including the yes/no flags such as isDownload, isPayPerView,
 * isBanner and isSlider, and the price. No getters or setters are declared here, so the fields
 * stay private once set.
 */
package com.obnetro.shwestream.Model;

public class ViewAllData {


  private String contentId;
    private String title;
    private String approved;

    private String contentType;
    private String isDownload;
    private String isPayPerView;
    private String cpId;
    private String price;
    private String description;
    private String  contentCategoryId;



    private String isBanner;
    private String trailerlink;


    private String actorlist;

    private String homeSliderImg;
    private String homePosterImg;
    private String detailTopBanner;
    private String isSlider;


    /**
     * Parameters are taken in the same order as the fields are declared, so a caller must match
     * that order exactly; any argument may be null because nothing is checked.
     */
    public ViewAllData(String contentId, String title, String approved, String contentType, String isDownload, String isPayPerView, String cpId, String price, String description, String contentCategoryId, String isBanner, String trailerlink, String actorlist, String homeSliderImg, String homePosterImg, String detailTopBanner, String isSlider) {
        this.contentId = contentId;
        this.title = title;
        this.approved = approved;
        this.contentType = contentType;
        this.isDownload = isDownload;
        this.isPayPerView = isPayPerView;
        this.cpId = cpId;
        this.price = price;
        this.description = description;
        this.contentCategoryId = contentCategoryId;
        this.isBanner = isBanner;
        this.trailerlink = trailerlink;
        this.actorlist = actorlist;
        this.homeSliderImg = homeSliderImg;
        this.homePosterImg = homePosterImg;
        this.detailTopBanner = detailTopBanner;
        this.isSlider = isSlider;
    }
}
