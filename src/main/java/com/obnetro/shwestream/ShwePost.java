/*
 * Empty type with no fields or methods.
 */
package com.obnetro.shwestream;

public class ShwePost {
}
