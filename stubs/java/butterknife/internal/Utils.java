// Stand-in for ButterKnife's butterknife.internal.Utils: the view lookup generated X_ViewBinding calls.
package butterknife.internal;

import android.view.View;

public final class Utils {
  private Utils() {
  }

  /** The view with id under source, which must be a cls; else IllegalStateException naming who. */
  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    View view = source.findViewById(id);
    if (view == null) {
      throw new IllegalStateException("Required view with id " + id + " for " + who + " was not found.");
    }
    if (!cls.isInstance(view)) {
      throw new IllegalStateException("View with id " + id + " for " + who + " was of the wrong type: "
          + view.getClass().getName() + " is not a " + cls.getName() + ".");
    }
    return cls.cast(view);
  }
}
