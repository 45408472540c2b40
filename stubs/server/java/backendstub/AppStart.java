/*
 * The start (stands in for launching the app on a device): starts the backend stand-in, runs the
 * app's launcher activity under Robolectric on a Wi-Fi device, waits until the Live TV screen has
 * filled its news and videos rows, and prints what the screen shows. Run it with
 *   mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Its name does not end in Test, so the normal test run leaves it out.
 */
package backendstub;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final long WAIT_MS = 20000;

    @Test
    public void start() throws Exception {
        Host.start();
        Host.useWifi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (!(filled(activity, R.id.twoWayNews) && filled(activity, R.id.twoWayVideos) && playerSettled())
                && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(getMainLooper()).idle();

        Host.printScreen(activity);
        if (LiveFragment.player != null) {
            System.out.println("-- live player: " + shadowOf(LiveFragment.player).getState() + " --");
        }
        Host.stop();
    }

    private static boolean filled(MainActivity activity, int id) {
        View row = activity.findViewById(id);
        return row instanceof AdapterView && ((AdapterView<?>) row).getAdapter() != null
                && ((AdapterView<?>) row).getAdapter().getCount() > 0;
    }

    private static boolean playerSettled() {
        if (LiveFragment.player == null) {
            return false;
        }
        ShadowMediaPlayer.State state = shadowOf(LiveFragment.player).getState();
        return state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.ERROR;
    }
}
