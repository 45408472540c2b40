/*
 * Polls the player's buffered percentage on a background tick and forwards changes to a progress
 * sink, together with position, start offset and duration in seconds. A report is sent only when
 * the percentage has changed, and reports are skipped while the duration is zero.
 */
package com.longtailvideo.jwplayer.core.progress;

import com.longtailvideo.jwplayer.core.ProgressSink;
import com.longtailvideo.jwplayer.model.PlayerState;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;

/**
 * Reports buffer changes to the {@link ProgressSink}
 */
final public class BufferUpdater extends PeriodicTask
{
    final private ProgressSink reporter;
    final private PlayerState playerModel;
    private PlaybackState playlistItem;
    /**
     * -1 is never a real percentage, so the first tick always counts as a change.
     */
    private int lastBufferedPercent = -1;

    public BufferUpdater(ProgressSink reporter,
                         PlayerState playerModel,
                         PlaybackState playlistItem)
    {
        super(defaultInterval);
        this.reporter = reporter;
        this.playerModel = playerModel;
        this.playlistItem = playlistItem;
    }

    @Override
    protected final void tick()
    {
        // only fire when the buffered percentage changed
        int bufferedPercent = playerModel.player.getBufferedPercentage();
        if(bufferedPercent != lastBufferedPercent)
        {
            // This is stored before the duration check. A change seen while the duration is zero
            // is therefore used up and is not reported on later ticks unless the percentage moves
            // again.
            lastBufferedPercent = bufferedPercent;
            // Playback values arrive in milliseconds; dividing by 1000.0 gives fractional seconds,
            // so 1500 becomes 1.5.
            double pos = playlistItem.getPosition() / 1000.0;
            double dur = playlistItem.getDuration() / 1000.0;
            double start = playlistItem.getStartOffset() / 1000.0;
            // Dont allow pos to go beyond duration
            if(pos > dur && dur > 0)
            {
                // Clamping applies only when the duration is positive; a position of 31.2 with a
                // duration of 30.0 is reported as 30.0.
                pos = dur;
            }
            if(dur != 0)
            {
                reporter.onBufferUpdate(
                        playlistItem.getCurrentItem(), bufferedPercent,
                        pos,
                        start,
                        dur
                );
            }
        }
    }
}
