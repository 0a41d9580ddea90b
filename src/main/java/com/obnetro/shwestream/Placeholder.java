package com.obnetro.shwestream;

/**
 * Argument of ShowVideo.onDelayElapsed, which is called with null.
 */
public class Placeholder {
}
