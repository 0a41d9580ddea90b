// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

public final class MimeTypes {
    public static final String VIDEO_UNKNOWN = "video/x-unknown";
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null) return C.TRACK_TYPE_UNKNOWN;
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        if (mimeType.startsWith("text/") || mimeType.equals(APPLICATION_SUBRIP)
                || mimeType.equals("application/ttml+xml")) return C.TRACK_TYPE_TEXT;
        return C.TRACK_TYPE_UNKNOWN;
    }

    /** The video type of the first video codec in an RFC 6381 codecs list, or null. */
    public static String getVideoMediaMimeType(String codecs) {
        return mediaMimeType(codecs, "avc1", "video/avc", "avc3", "video/avc", "hev1", "video/hevc",
                "hvc1", "video/hevc", "vp09", "video/x-vnd.on2.vp9", "vp9", "video/x-vnd.on2.vp9");
    }

    /** The audio type of the first audio codec in an RFC 6381 codecs list, or null. */
    public static String getAudioMediaMimeType(String codecs) {
        // Here mp4a always gives AAC; ExoPlayer also maps dts and flac.
        return mediaMimeType(codecs, "mp4a", "audio/mp4a-latm", "ac-3", "audio/ac3", "ec-3", "audio/eac3",
                "opus", "audio/opus", "vorbis", "audio/vorbis");
    }

    private static String mediaMimeType(String codecs, String... prefixAndType) {
        if (codecs == null) return null;
        for (String codec : codecs.split(",")) {
            codec = codec.trim();
            for (int i = 0; i < prefixAndType.length; i += 2) {
                if (codec.startsWith(prefixAndType[i])) return prefixAndType[i + 1];
            }
        }
        return null;
    }
}
