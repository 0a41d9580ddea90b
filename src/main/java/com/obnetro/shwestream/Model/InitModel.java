/*
 * InitModel and its nested Start declare no fields or methods.
 */
package com.obnetro.shwestream.Model;

public class InitModel {

    public static class Start {
    }
}
