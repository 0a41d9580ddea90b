package com.obnetro.shwestream.etmexoplayer;

/**
 * Size and bitrate of the video track last listed by ShwePlayer.buildQualityMenu; playTrack caps the
 * selection with them.
 */
public class PlayerController {
    private int width;
    private int height;
    private int bitrate;

    /**
     * Values are stored as given with no range check, so zero or negative sizes are kept
     * unchanged.
     */
    public PlayerController(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }
}
