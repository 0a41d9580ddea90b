/*
 * Adds nothing to ProgressReceiver; inherits its broadcast handling unchanged.
 */
package com.obnetro.shwestream.services;

public class PrgressReceiverHigh extends ProgressReceiver {
}
