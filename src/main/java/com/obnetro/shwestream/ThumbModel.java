/*
 * A pair of an image link and a title set by the constructor; there are no setters.
 */
package com.obnetro.shwestream;

public class ThumbModel {
    private String imglink;
    private String title;

    public ThumbModel(String imglink, String title) {
        this.imglink = imglink;
        this.title = title;
    }

    public String getImglink() {
        return imglink;
    }

    public String getTitle() {
        return title;
    }
}
