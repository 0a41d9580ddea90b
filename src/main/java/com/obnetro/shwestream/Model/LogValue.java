/*
 * Empty type with no fields or methods.
 */
package com.obnetro.shwestream.Model;

public class LogValue {
}
