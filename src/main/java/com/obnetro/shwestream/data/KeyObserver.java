/*
 * Implements java.util.Observer with an update callback that does nothing.
 */
package com.obnetro.shwestream.data;

import java.util.Observable;
import java.util.Observer;

public class KeyObserver implements Observer {
    @Override
    public void update(Observable observable, Object o) {
    }
}
