/*
 * Turns an ExoPlayer Format into a display name for track lists. getTrackName first classifies the
 * format by trying the sample MIME type, then the codecs string, then dimensions or audio
 * properties. Video tracks are named by height; audio tracks by language, channel layout and
 * bitrate, joined through the exo_item_list string; anything else by language alone. An empty
 * result is replaced by the exo_track_unknown string.
 */
package com.obnetro.shwestream.etmexoplayer;

import android.content.res.Resources;
import android.text.TextUtils;

import com.obnetro.shwestream.R;

import com.google.android.exoplayer2.ui.TrackNameProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * Formats track names for display to the user.
 */
@SuppressWarnings("deprecation")
public class TrackNameFormatter implements TrackNameProvider {

  private final Resources resources;

  /**
   * Creates an instance that uses strings from the specified {@link Resources} to describe the
   * selected tracks.
   *
   * @param resources Resources used to get display strings for tracks.
   */
  public TrackNameFormatter(Resources resources) {
    this.resources = Assertions.checkNotNull(resources);
  }


  private String buildChannelLabel(Format format) {
    if (format.channelCount == Format.NO_VALUE || format.channelCount < 1) {
      return "";
    }
    // Counts 6 and 7 both map to 5.1, while 3, 4, 5 and anything above 8 fall to the generic
    // surround string.
    switch (format.channelCount) {
      case 1:
        return resources.getString(R.string.exo_track_mono);
      case 2:
        return resources.getString(R.string.exo_track_stereo);
      case 6:
      case 7:
        return resources.getString(R.string.exo_track_surround_5_point_1);
      case 8:
        return resources.getString(R.string.exo_track_surround_7_point_1);
      default:
        return resources.getString(R.string.exo_track_surround);
    }
  }


    private String buildBitrateLabel(Format format) {
        // Bits per second are scaled to millions before formatting, so a bitrate of 128000 reaches
        // the resource string as 0.128.
        return (format.bitrate == Format.NO_VALUE) ? ""
                : resources.getString(R.string.exo_track_bitrate, format.bitrate / 1000000f);
    }


  private String buildLanguageLabel(Format format) {
    // An explicit label wins over the language code and skips locale lookup.
    if (!TextUtils.isEmpty(format.label)) {
      return format.label;
    }
    String language = format.language;
    return TextUtils.isEmpty(language) || "und".equals(language) ? ""
            : getLanguageDisplayName(language);
  }

  private String getLanguageDisplayName(String language) {
    // From API 21 the value is parsed as a language tag, so "pt-BR" resolves to Portuguese; older
    // versions pass the whole string to the Locale constructor. The name is rendered in the
    // default locale.
    return (Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language)).getDisplayLanguage();
  }

  private String buildResolutionLabel(Format format) {

    int width = format.width;
    int height = format.height;
    // Only the height appears: a 1280x720 track becomes "720P", and a missing width or height
    // gives an empty label.
    return width == Format.NO_VALUE || height == Format.NO_VALUE ? "" : height+"P";
  }


    private static int getTrackType(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != C.TRACK_TYPE_UNKNOWN) {
            return trackType;
        }
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_AUDIO;
        }
        // Dimensions are checked only after both codecs checks fail, so an audio codec in the
        // codecs string makes the track audio even when a width is set.
        if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
            return C.TRACK_TYPE_AUDIO;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }


  private String joinLabels(String... labels) {
    String result = "";
    for (String label : labels) {
      // Empty labels are skipped; the first non-empty label is taken as is, and each later one is
      // combined with the running result through exo_item_list.
      if (label.length() > 0) {
        if (TextUtils.isEmpty(result)) {
          result = label;
        } else {
          result = resources.getString(R.string.exo_item_list, result, label);
        }
      }
    }
    return result;
  }

  @Override
  public String getTrackName(Format format) {
    String trackName;
    int trackType = getTrackType(format);
    if (trackType == C.TRACK_TYPE_VIDEO) {
      trackName = joinLabels(buildResolutionLabel(format));
    } else if (trackType == C.TRACK_TYPE_AUDIO) {
      trackName = joinLabels(buildLanguageLabel(format),
              buildChannelLabel(format), buildBitrateLabel(format));
    } else {
      trackName = buildLanguageLabel(format);
    }
    return trackName.length() == 0
            ? resources.getString(R.string.exo_track_unknown) : trackName;
  }




}
