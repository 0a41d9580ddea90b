/*
 * Declares an empty class in the services package with no members.
 */
package com.obnetro.shwestream.services;

public class DlOkhttp {
}
