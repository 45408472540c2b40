/*
 * Checks the player library's version string and its two progress reporters in plain JUnit,
 * against a hand-driven playback state. ProgressReporter and BufferUpdater read the shared Playing
 * object, whose times are in milliseconds. They call the sink, which writes each call into reports
 * as text with times in seconds. Most tests tick by hand with tickNow; one lets a started reporter
 * tick on its own.
 */
package com.caltelix.misc;

import com.longtailvideo.jwplayer.ReleaseInfo;
import com.longtailvideo.jwplayer.ads.VersionInfo;
import com.longtailvideo.jwplayer.core.ProgressSink;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;
import com.longtailvideo.jwplayer.core.progress.BufferUpdater;
import com.longtailvideo.jwplayer.core.progress.ProgressReporter;
import com.longtailvideo.jwplayer.model.PlayerState;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/** The player library's progress reporters (plain JUnit: no Android needed). */
public class PlayerLibraryTest {
    /**
     * Copy-on-write because a started reporter appends from its own thread while the test thread
     * polls the size.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final Playing playing = new Playing();
    private final ProgressSink sink = new ProgressSink() {
        @Override
        public void onTimeUpdate(int item, double position, double start, double duration) {
            reports.add("time " + item + " " + position + " " + start + " " + duration);
        }

        @Override
        public void onBufferUpdate(int item, int bufferedPercent, double position, double start, double duration) {
            reports.add("buffer " + item + " " + bufferedPercent + "% " + position + " " + start + " " + duration);
        }
    };

    @Test
    public void versionNamesPluginAndPlayerBuild() {
        assertEquals("3.3.0+" + ReleaseInfo.BUILD, VersionInfo.getVersion());
    }

    @Test
    public void progressReportedInSecondsOnChangeOnlyOnceDurationKnown() {
        ProgressReporter reporter = new ProgressReporter(sink, playing);
        // Duration 0 means unknown, so no report. Then 2500 ms with start 500 and duration 10000
        // reports as 2.5 0.5 10.0; the sink prints start before duration, the reverse of set's
        // order.
        playing.set(2, 1500, 0, 0);
        reporter.tickNow();
        playing.set(2, 2500, 10000, 500);
        reporter.tickNow();
        // Nothing changed, so this tick adds nothing.
        reporter.tickNow();
        // 12000 ms lies past the 10000 ms duration and is reported as 10.0; 13000 clamps to the
        // same 10.0 and is skipped, until the start offset moves to 1000.
        playing.set(2, 12000, 10000, 500);
        reporter.tickNow();
        playing.set(2, 13000, 10000, 500);
        reporter.tickNow();
        playing.set(2, 13000, 10000, 1000);
        reporter.tickNow();
        assertEquals(Arrays.asList("time 2 2.5 0.5 10.0", "time 2 10.0 0.5 10.0", "time 2 10.0 1.0 10.0"), reports);
    }

    @Test
    public void bufferReportedWhenItsPercentageChanges() {
        // A one-element array, so the lambda reads a value the test can change.
        final int[] percent = {40};
        BufferUpdater updater = new BufferUpdater(sink, new PlayerState(() -> percent[0]), playing);
        playing.set(0, 2500, 10000, 0);
        updater.tickNow();
        // The position moves but the percentage does not: no report. At 60% the 12.0 s position
        // clamps to 10.0; with duration 0 even a new 80% is not reported.
        playing.set(0, 5000, 10000, 0);
        updater.tickNow();
        percent[0] = 60;
        playing.set(0, 12000, 10000, 0);
        updater.tickNow();
        percent[0] = 80;
        playing.set(0, 12000, 0, 0);
        updater.tickNow();
        assertEquals(Arrays.asList("buffer 0 40% 2.5 0.0 10.0", "buffer 0 60% 10.0 0.0 10.0"), reports);
    }

    @Test(timeout = 10000)
    public void startedTaskTicksOnItsOwnUntilStopped() throws Exception {
        ProgressReporter reporter = new ProgressReporter(sink, playing);
        reporter.stop(); // not started: returns at once
        playing.set(0, 1000, 10000, 0);
        reporter.start();
        // Only one report per value is expected below, so this second start must not add a second
        // ticker.
        reporter.start();
        waitFor(1);
        playing.set(0, 2000, 10000, 0);
        waitFor(2);
        reporter.stop();
        playing.set(0, 3000, 10000, 0);
        // Half a second with a changed position and no new report shows that stop held.
        Thread.sleep(500);
        assertEquals(Arrays.asList("time 0 1.0 0.0 10.0", "time 0 2.0 0.0 10.0"), reports);
    }

    private void waitFor(int count) throws InterruptedException {
        while (reports.size() < count) {
            Thread.sleep(10);
        }
    }

    /** What the player plays and where; times in ms. */
    private static final class Playing implements PlaybackState {
        /**
         * set replaces the whole array and never writes into it; volatile makes each new array
         * visible to the reporter's thread. Indices: item, position, duration, start offset.
         */
        private volatile long[] now = {0, 0, 0, 0};

        void set(int item, long position, long duration, long startOffset) {
            now = new long[]{item, position, duration, startOffset};
        }

        public int getCurrentItem() {
            return (int) now[0];
        }

        public long getPosition() {
            return now[1];
        }

        public long getDuration() {
            return now[2];
        }

        public long getStartOffset() {
            return now[3];
        }

        public void prepareForInteractiveAd() {
        }
    }
}
