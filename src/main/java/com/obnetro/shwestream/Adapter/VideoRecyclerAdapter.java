package com.obnetro.shwestream.Adapter;

/**
 * Type of an unused field of utils.AuthCaller; nothing builds it.
 */
public class VideoRecyclerAdapter {
}
