package com.obnetro.shwestream.data;

/**
 * Parameter type of VideoDao.insertVideo, which nothing calls; the table's rows are
 * viewmodel.Progress.
 */
public class VideoStore {
}
