/*
 * Builds ExoPlayer's track dialog for one renderer from the mapped track info, then writes the
 * user's choice back into the selector's parameters. showSelectionDialog wraps each of the
 * renderer's track groups in a Tracks.Group with its per-track support and adaptive flag. It
 * presets the dialog from the selector's current disabled flag and overrides. On confirm it
 * rebuilds the parameters so that they hold only the new choice for that track type.
 */
package playback;

import android.app.Activity;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The players' track dialog: lists the tracks offered to one renderer and applies the choice to the
 * DefaultTrackSelector, as overrides of that track type or by turning the renderer off.
 */
public class TrackSelectionHelper {
    /**
     * The selector's parameters preset the dialog and are replaced when the dialog closes.
     */
    public final DefaultTrackSelector selector;

    /**
     * The adaptive factory is the one the selector was built with; the selector uses it when a choice
     * holds several tracks of one group.
     */
    public TrackSelectionHelper(DefaultTrackSelector selector, ExoTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
    }

    public void showSelectionDialog(Activity activity, CharSequence title, MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        TrackGroupArray groups = trackInfo.getTrackGroups(rendererIndex);
        List<Tracks.Group> trackGroups = new ArrayList<>();
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            // Per-track support comes from the renderer's capabilities, so the dialog can mark the
            // tracks the renderer cannot play.
            int[] support = new int[group.length];
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                support[trackIndex] = trackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex);
            }
            // A group counts as adaptive unless the renderer reports no adaptive support within
            // it. Passing false leaves out tracks that exceed the renderer's capabilities.
            boolean adaptive = trackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false)
                    != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
            // The selected flags all start false, because the dialog takes its preset choice from
            // setOverrides below.
            trackGroups.add(new Tracks.Group(group, adaptive, support, new boolean[group.length]));
        }
        int trackType = trackInfo.getRendererType(rendererIndex);
        DefaultTrackSelector.Parameters parameters = selector.getParameters();
        new TrackSelectionDialogBuilder(activity, title, trackGroups, (isDisabled, overrides) -> {
            // Clearing every override of this renderer's track type first makes the dialog's
            // result replace earlier picks rather than add to them. The disabled flag is stored
            // separately, per renderer index.
            DefaultTrackSelector.Parameters.Builder builder = selector.buildUponParameters()
                    .setRendererDisabled(rendererIndex, isDisabled)
                    .clearOverridesOfType(trackType);
            for (TrackSelectionOverride override : overrides.values()) {
                builder.addOverride(override);
            }
            // Handing the builder back makes the selector use the new parameters for its next
            // selection.
            selector.setParameters(builder);
        })
                .setShowDisableOption(true)
                .setIsDisabled(parameters.getRendererDisabled(rendererIndex))
                .setOverrides(parameters.overrides)
                .build()
                .show();
    }
}
