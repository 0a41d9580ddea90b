/*
 * Declares an empty public class with no fields or methods.
 */
package com.obnetro.shwestream.utils;

public class Listeners {
}
