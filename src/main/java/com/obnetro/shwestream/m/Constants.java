/*
 * Holds one static request code, 1132, read as Constants.requestCode.
 */
package com.obnetro.shwestream.m;

public class Constants {
    private static final Constants INSTANCE = new Constants();

    public static int requestCode = 1132;

    private Constants()
    {

    }

}
