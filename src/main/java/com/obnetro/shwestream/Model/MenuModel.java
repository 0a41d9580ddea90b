/*
 * MenuModel and its nested MenuData declare no fields or methods.
 */
package com.obnetro.shwestream.Model;

public class MenuModel {

    public static class MenuData {
    }
}
