/*
 * Wraps a list of HomeSection.Section items and keeps the exact ArrayList passed in, so changes
 * made to it elsewhere show through getSection.
 */
package com.obnetro.shwestream.Model;

import java.util.ArrayList;

public class VideoItems {

    private ArrayList<HomeSection.Section> section;

    public VideoItems(ArrayList<HomeSection.Section> section) {
        this.section = section;
    }

    public ArrayList<HomeSection.Section> getSection() {
        return section;
    }

    public void setSection(ArrayList<HomeSection.Section> section) {
        this.section = section;
    }
}
