// Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener: a click listener that
// drops further clicks until the main loop has run again after the one being handled.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  private boolean enabled = true;

  private final Runnable enableAgain = new Runnable() {
    @Override public void run() {
      enabled = true;
    }
  };

  @Override public final void onClick(View v) {
    if (enabled) {
      enabled = false;
      new Handler(Looper.getMainLooper()).post(enableAgain);
      doClick(v);
    }
  }

  public abstract void doClick(View v);
}
