package com.obnetro.shwestream.utils;

/**
 * A favourite title, named by its content id (CID).
 */
public class FavBean {
    /**
     * Holds the CID; with no setter it stays fixed once built.
     */
    private String name;

    public FavBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
