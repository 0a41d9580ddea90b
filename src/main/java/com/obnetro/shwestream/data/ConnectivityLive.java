/*
 * Declares an empty class with no fields or methods.
 */
package com.obnetro.shwestream.data;

public class ConnectivityLive {
}
