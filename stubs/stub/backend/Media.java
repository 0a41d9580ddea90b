// Part of the stand-in for the app's backends (not served): media bytes made in code (HLS playlists, segments, mp4, png).
package stub.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import javax.imageio.ImageIO;

final class Media {
    /** Width, height and bandwidth of every quality, in the order the master playlist lists them. */
    static final int[][] QUALITIES = {{426, 240, 400000}, {640, 360, 800000}, {1280, 720, 2000000}};
    static final int SEGMENTS = 3;
    private static final int TS_PACKETS = 16;

    private Media() {
    }

    static String stream(String media) {
        return "smil:" + media + ".smil/playlist.m3u8";
    }

    static boolean isQuality(int width, int height) {
        for (int[] q : QUALITIES) {
            if (q[0] == width && q[1] == height) return true;
        }
        return false;
    }

    static int mp4Size(int height) {
        return height * 1024;
    }

    /** Sizes of the downloadable files, colon-separated in quality order, as DetailData.sizemap. */
    static String sizemap() {
        StringBuilder sb = new StringBuilder();
        for (int[] q : QUALITIES) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format(Locale.US, "%.1fMB", mp4Size(q[1]) / 1048576.0));
        }
        return sb.toString();
    }

    static String master(String sign) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (int[] q : QUALITIES) {
            sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(q[2]).append(",RESOLUTION=").append(q[0]).append('x').append(q[1])
                    .append("\nchunklist_w").append(q[0]).append("_h").append(q[1]).append(".m3u8?wmsAuthSign=").append(sign).append('\n');
        }
        return sb.toString();
    }

    static String variant(int width, int height, String sign) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int n = 0; n < SEGMENTS; n++) {
            sb.append("#EXTINF:4.0,\nmedia_w").append(width).append("_h").append(height).append('_').append(n)
                    .append(".ts?wmsAuthSign=").append(sign).append('\n');
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** MPEG-TS shaped segment: 188-byte packets with the sync byte, the rest a pattern of the quality and index. */
    static byte[] segment(int height, int n) {
        byte[] b = new byte[TS_PACKETS * 188];
        for (int i = 0; i < b.length; i++) {
            // Only each packet's sync byte follows MPEG-TS; the rest is no valid packet header or
            // payload, so no decoder can play it.
            b[i] = i % 188 == 0 ? 0x47 : (byte) (i * 7 + height + n * 13);
        }
        return b;
    }

    /** An mp4 file: an ftyp box, then a pattern of the name and height, so every file and byte range is reproducible. */
    static byte[] mp4(String name, int height) {
        byte[] b = new byte[mp4Size(height)];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        int seed = name.hashCode() + height;
        for (int i = 0; i < b.length; i++) {
            // Only the ftyp box is real; with no moov box, players cannot play this file as they
            // would a real mp4.
            b[i] = i < head.length ? head[i] : (byte) (i * 31 + seed);
        }
        return b;
    }

    /** A small solid-colour PNG whose colour follows from the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
