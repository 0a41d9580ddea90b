package com.obnetro.shwestream.data;

/**
 * Parameter type of VideoDao.insertLatestOffer, which nothing calls; the table's rows are
 * viewmodel.Progress.
 */
public class VideoStore {
}
