/*
 * Subclass of ExoPlayer's DownloadAction whose constructor passes its type, version, URI, remove
 * flag and optional data straight to the base class. createDownloader yields null, and
 * writeToStream adds no bytes to the stream it is given.
 */
package com.obnetro.shwestream.etmexoplayer;

import android.net.Uri;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;

import java.io.DataOutputStream;
import java.io.IOException;

public class ChangeAction extends DownloadAction {

    protected ChangeAction(String type, int version, Uri uri, boolean isRemoveAction, @Nullable byte[] data) {
        super(type, version, uri, isRemoveAction, data);
    }

    @Override
    public Downloader createDownloader(DownloaderConstructorHelper downloaderConstructorHelper) {
        return null;
    }

    @Override
    protected void writeToStream(DataOutputStream dataOutputStream) throws IOException {

    }

}
