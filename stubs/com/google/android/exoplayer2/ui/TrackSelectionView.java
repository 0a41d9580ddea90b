// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

/**
 * Lists the tracks of one renderer ("None" when shown, "Auto", then each track); the dialog's OK
 * applies the checked one to the selector as an override.
 */
public class TrackSelectionView extends LinearLayout {
    private DefaultTrackSelector trackSelector;
    private int rendererIndex;
    private TrackGroupArray trackGroups = new TrackGroupArray();
    /**
     * With no provider set, a track is named by its label, or else by its height plus "p" (height
     * 720 gives 720p); ExoPlayer's default provider builds the name from the format's details
     * instead.
     */
    private TrackNameProvider trackNameProvider = format -> format.label != null ? format.label : format.height + "p";
    private boolean showDisableOption;
    private boolean isDisabled;
    private SelectionOverride override;

    public TrackSelectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public static Pair<AlertDialog, TrackSelectionView> getDialog(Activity activity, CharSequence title,
                                                                  DefaultTrackSelector trackSelector, int rendererIndex) {
        TrackSelectionView view = new TrackSelectionView(activity);
        view.init(trackSelector, rendererIndex);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> view.applySelection())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return Pair.create(dialog, view);
    }

    public void init(DefaultTrackSelector trackSelector, int rendererIndex) {
        this.trackSelector = trackSelector;
        this.rendererIndex = rendererIndex;
        MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        trackGroups = info == null ? new TrackGroupArray() : info.getTrackGroups(rendererIndex);
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        isDisabled = parameters.getRendererDisabled(rendererIndex);
        override = parameters.getSelectionOverride(rendererIndex, trackGroups);
        updateViews();
    }

    public void setShowDisableOption(boolean showDisableOption) {
        this.showDisableOption = showDisableOption;
        updateViews();
    }

    /** A pick is always one track here. */
    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
    }

    public void setTrackNameProvider(TrackNameProvider trackNameProvider) {
        this.trackNameProvider = trackNameProvider;
        updateViews();
    }

    private void updateViews() {
        removeAllViews();
        // The None and Auto labels are fixed English text here, whereas ExoPlayer takes them from
        // its string resources.
        if (showDisableOption) addItem("None", isDisabled, () -> isDisabled = true);
        addItem("Auto", !isDisabled && override == null, () -> {
            isDisabled = false;
            override = null;
        });
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            for (int t = 0; t < group.length; t++) {
                final int groupIndex = g;
                final int trackIndex = t;
                boolean checked = !isDisabled && override != null && override.groupIndex == g && override.length > 0
                        && override.tracks[0] == t;
                addItem(trackNameProvider.getTrackName(group.getFormat(t)), checked, () -> {
                    isDisabled = false;
                    override = new SelectionOverride(groupIndex, trackIndex);
                });
            }
        }
    }

    private void addItem(CharSequence text, boolean checked, Runnable onPick) {
        CheckedTextView item = (CheckedTextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, this, false);
        item.setText(text);
        item.setChecked(checked);
        item.setOnClickListener(v -> {
            onPick.run();
            updateViews();
        });
        addView(item);
    }

    private void applySelection() {
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters()
                .setRendererDisabled(rendererIndex, isDisabled)
                .clearSelectionOverrides(rendererIndex);
        if (override != null) builder.setSelectionOverride(rendererIndex, trackGroups, override);
        trackSelector.setParameters(builder);
    }
}
