/*
 * AppHome and its nested AppData declare no fields or methods.
 */
package com.obnetro.shwestream.Model;

public class AppHome {

    public static class AppData {
    }
}
