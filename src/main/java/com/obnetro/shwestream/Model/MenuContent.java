/*
 * MenuContent, MenuDataView and MovieList declare no fields or methods.
 */
package com.obnetro.shwestream.Model;

public class MenuContent {

    public static class MenuDataView {
    }

    public static class MovieList {
    }
}
