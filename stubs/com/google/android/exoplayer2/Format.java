// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

/** A track's format: the values a quality or language list shows. */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String label;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String label, String sampleMimeType, String codecs, int bitrate, int width, int height,
                  int channelCount, int sampleRate, String language) {
        this(label, null, sampleMimeType, codecs, bitrate, width, height, channelCount, sampleRate, language);
    }

    public Format(String label, String containerMimeType, String sampleMimeType, String codecs, int bitrate, int width,
                  int height, int channelCount, int sampleRate, String language) {
        this.label = label;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language,
                                                DrmInitData drmInitData) {
        // Unlike ExoPlayer, whose factory keeps the id in its own field, leaves the label null and
        // keeps the selection flags, this stub stores the id as the label and drops the flags and
        // DRM data.
        return new Format(id, null, sampleMimeType, null, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, language);
    }
}
