/*
 * Fetches an HLS master playlist over HTTP and parses each #EXT-X-STREAM-INF line. For each one it
 * records a Format from that line's width, height and bandwidth, plus the address on the following
 * line resolved against the playlist url. Parsing runs on OkHttp's callback thread, and the
 * results are then posted to the main looper. There the three StateData lists are cleared and
 * refilled together, so index i names the same variant in each. A bad url, a wrong extension, a
 * network error or a non-2xx reply leaves the previous lists untouched.
 */
package com.obnetro.shwestream.etmexoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.TrackKey;
import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.StateData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the qualities of a title from its HLS master playlist (one per EXT-X-STREAM-INF) into
 * StateData.trackList / trackString (variant address) / trackKeys, on the main thread.
 */
public class DownloadCaller {
    /**
     * For "RESOLUTION=1280x720" group 1 is 1280 and group 2 is 720.
     */
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    /**
     * The [:,] prefix keeps AVERAGE-BANDWIDTH from matching: in
     * "#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=900000,BANDWIDTH=1200000" the first find yields
     * 1200000.
     */
    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
    private final OkHttpClient client = ApiCall.getNewHttpClient();

    public void callTracks(Context ctx, final String videoName, final Uri uri, final String ext) {
        final HttpUrl url = HttpUrl.parse(uri.toString());
        // Only the encoded path is checked, so a query string does not matter:
        // ".../master.m3u8?t=1" passes with ext ".m3u8".
        if (url == null || !url.encodedPath().endsWith(ext)) {
            Tl.el("tracks", "not a " + ext + " playlist: " + uri);
            return;
        }
        // Built on the calling thread before the request, for posting results back to the main
        // looper.
        final Handler main = new Handler(ctx.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Tl.el("tracks", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<Format> formats = new ArrayList<>();
                final List<String> links = new ArrayList<>();
                try {
                    // A non-2xx reply returns before the post; the finally block still closes the
                    // response.
                    if (!response.isSuccessful()) return;
                    // Splitting on an optional \r handles both LF and CRLF line endings.
                    String[] lines = response.body().string().split("\r?\n");
                    for (int i = 0; i < lines.length; i++) {
                        if (!lines[i].startsWith("#EXT-X-STREAM-INF:")) continue;
                        Matcher r = RESOLUTION.matcher(lines[i]);
                        Matcher b = BANDWIDTH.matcher(lines[i]);
                        int w = r.find() ? Integer.parseInt(r.group(1)) : Format.NO_VALUE;
                        // Height is read only when width matched, because group(2) comes from the
                        // same match.
                        int h = w == Format.NO_VALUE ? Format.NO_VALUE : Integer.parseInt(r.group(2));
                        int bw = b.find() ? Integer.parseInt(b.group(1)) : Format.NO_VALUE;
                        // An absent (last-line) or blank next line still adds the format with an
                        // empty link, so the three lists stay aligned.
                        String next = i + 1 < lines.length ? lines[i + 1].trim() : "";
                        HttpUrl variant = next.isEmpty() || next.startsWith("#") ? null : url.resolve(next);
                        formats.add(new Format(videoName, null, null, bw, w, h,
                                Format.NO_VALUE, Format.NO_VALUE, null));
                        links.add(variant == null ? "" : variant.toString());
                    }
                } finally {
                    // The response is closed even when parsing throws; a BANDWIDTH past the int
                    // range makes parseInt throw NumberFormatException, and then nothing is
                    // posted.
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // All three lists are cleared and refilled inside one main-thread
                        // runnable, so code on the main thread never sees them partly filled.
                        StateData.trackList.clear();
                        StateData.trackString.clear();
                        StateData.trackKeys.clear();
                        for (int i = 0; i < formats.size(); i++) {
                            StateData.trackList.add(formats.get(i));
                            StateData.trackString.add(links.get(i));
                            // The third argument is the variant's index, the same position it
                            // holds in trackList and trackString.
                            StateData.trackKeys.add(new TrackKey(0, 0, i));
                        }
                    }
                });
            }
        });
    }
}
