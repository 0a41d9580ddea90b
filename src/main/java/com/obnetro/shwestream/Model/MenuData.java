/*
 * Groups a list of MenuContent.MovieList entries, a title and a list of ThumbModel entries into
 * one value. It has no Gson annotations and stores each list exactly as passed, so later changes
 * made to those lists elsewhere are seen through the getters.
 */
package com.obnetro.shwestream.Model;

import com.obnetro.shwestream.ThumbModel;

import java.util.List;

public class MenuData {
    private List<MenuContent.MovieList> movieList;

    private  String title;

    private List<ThumbModel> menuThumbs;

    public MenuData(List<MenuContent.MovieList> movieList, String title, List<ThumbModel> menuThumbs) {
        this.movieList = movieList;
        this.title = title;
        this.menuThumbs = menuThumbs;
    }

    public List<MenuContent.MovieList> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<MenuContent.MovieList> movieList) {
        this.movieList = movieList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ThumbModel> getMenuThumbs() {
        return menuThumbs;
    }

    public void setMenuThumbs(List<ThumbModel> menuThumbs) {
        this.menuThumbs = menuThumbs;
    }
}
