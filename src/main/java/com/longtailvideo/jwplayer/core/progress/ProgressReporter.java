/*
 * Polls the current playback item on a background tick and sends a time update to the sink when
 * the position, duration or start offset changes. Values are converted from milliseconds to
 * seconds, the position is clamped to a known duration, and nothing is sent while the duration is
 * zero.
 */
package com.longtailvideo.jwplayer.core.progress;

import com.longtailvideo.jwplayer.core.ProgressSink;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;

/**
 * Reports progress and updates to listeners
 */
final public class ProgressReporter extends PeriodicTask
{
    final private ProgressSink sink;
    protected final PlaybackState item;

    /**
     * The -1 sentinels make the first tick with a nonzero duration always report.
     */
    private double lastDuration = -1;
    private double lastPosition = -1;
    private double lastOffset = -1;

    public ProgressReporter(ProgressSink sink,
                            PlaybackState item)
    {
        super(defaultInterval);
        this.sink = sink;
        this.item = item;
    }

    @Override
    protected final void tick()
    {
        double pos = item.getPosition() / 1000.0;
        final double dur = item.getDuration() / 1000.0;
        final double start = item.getStartOffset() / 1000.0;

        // Reassign pos to duration if duration is known and pos is greater than duration
        if(pos > dur && dur > 0)
        {
            pos = dur;
        }

        if(dur != 0)
        {
            // Only update when position, duration or offset changed
            boolean needsUpdate = !(lastPosition == pos &&
                    lastDuration == dur &&
                    lastOffset == start);

            // The clamped position is what gets stored, so a position stuck past the end stops
            // producing updates once it equals the duration.
            lastPosition = pos;
            lastDuration = dur;
            lastOffset = start;

            if(needsUpdate)
            {
                sink.onTimeUpdate(
                    item.getCurrentItem(),
                    pos,
                    start,
                    dur);
            }
        }
    }
}
