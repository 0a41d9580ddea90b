// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.Loading;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the master playlist (its variants are the video tracks) and a variant's media playlist
 * (its segment durations, when it ends, are the duration). The segments themselves are not read.
 */
public final class HlsMediaSource implements MediaSource {
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final LoadErrorHandlingPolicy policy;
    private final List<StreamKey> streamKeys;

    private HlsMediaSource(Uri uri, Factory factory) {
        this.uri = uri;
        dataSourceFactory = factory.dataSourceFactory;
        policy = factory.policy;
        streamKeys = factory.parserFactory == null ? null : factory.parserFactory.streamKeys;
    }

    @Override
    public Timeline load() throws IOException {
        String master = read(uri, C.DATA_TYPE_MANIFEST);
        List<Format> variants = new ArrayList<>();
        List<Uri> variantUris = new ArrayList<>();
        String attributes = null;
        int variantIndex = 0;
        for (String line : master.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                attributes = line;
            } else if (attributes != null && !line.isEmpty() && !line.startsWith("#")) {
                // Only the key's trackIndex is matched here. ExoPlayer also checks the key's group
                // index, which tells variants apart from audio and subtitle renditions.
                if (streamKeys == null || streamKeys.isEmpty() || hasKey(variantIndex)) {
                    variants.add(variant(attributes));
                    variantUris.add(Uri.parse(URI.create(uri.toString()).resolve(line).toString()));
                }
                attributes = null;
                variantIndex++;
            }
        }
        if (variantUris.isEmpty()) {
            return timeline(durationMs(master), variant(""));
        }
        for (int i = 0; ; i++) {
            try {
                return timeline(durationMs(read(variantUris.get(i), C.DATA_TYPE_MANIFEST)), variants.toArray(new Format[0]));
            } catch (IOException e) {
                // A variant the policy blacklists is left for the next one.
                if (i + 1 == variantUris.size() || policy.getBlacklistDurationMsFor(C.DATA_TYPE_MANIFEST, 0, e, 1) == C.TIME_UNSET) {
                    throw e;
                }
            }
        }
    }

    private boolean hasKey(int variantIndex) {
        for (StreamKey key : streamKeys) {
            if (key.trackIndex == variantIndex) return true;
        }
        return false;
    }

    private String read(Uri uri, int dataType) throws IOException {
        return new String(Loading.read(dataSourceFactory, uri, policy, dataType, Integer.MAX_VALUE), "UTF-8");
    }

    private static Timeline timeline(long durationMs, Format... variants) {
        return new Timeline(durationMs, new TrackGroupArray(new TrackGroup(variants)));
    }

    private static Format variant(String attributes) {
        Matcher bandwidth = BANDWIDTH.matcher(attributes);
        Matcher resolution = RESOLUTION.matcher(attributes);
        Matcher codecs = CODECS.matcher(attributes);
        boolean sized = resolution.find();
        String codecList = codecs.find() ? codecs.group(1) : null;
        String mimeType = MimeTypes.getVideoMediaMimeType(codecList);
        return new Format(null, MimeTypes.APPLICATION_M3U8, mimeType != null ? mimeType : MimeTypes.VIDEO_UNKNOWN,
                codecList, bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : Format.NO_VALUE,
                sized ? Integer.parseInt(resolution.group(1)) : Format.NO_VALUE,
                sized ? Integer.parseInt(resolution.group(2)) : Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, null);
    }

    /** The sum of the segment durations of a playlist that ends; unknown for a live one. */
    private static long durationMs(String playlist) {
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                int comma = line.indexOf(',');
                seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma));
            } else if (line.equals("#EXT-X-ENDLIST")) {
                return Math.round(seconds * 1000);
            }
        }
        // A live playlist has no duration here, while ExoPlayer gives the live window the summed
        // duration of the segments it lists.
        return C.TIME_UNSET;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private LoadErrorHandlingPolicy policy = new DefaultLoadErrorHandlingPolicy();
        private DefaultHlsPlaylistParserFactory parserFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            this.policy = policy;
            return this;
        }

        public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory parserFactory) {
            this.parserFactory = parserFactory;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, this);
        }

        /**
         * The event handler and listener are dropped here, so no load events reach them, unlike
         * ExoPlayer, which reports loads to that listener.
         */
        public HlsMediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return createMediaSource(uri);
        }
    }
}
