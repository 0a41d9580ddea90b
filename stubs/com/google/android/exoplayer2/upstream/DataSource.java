// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    /** The stand-in's own read (not ExoPlayer API): the bytes at uri from the start. */
    InputStream openStream(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
