// Stand-in for the ButterKnife runtime: serves both binder generations found in the sources,
// X$$ViewInjector (inject) and X_ViewBinding (bind), looked up by class name through reflection.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
  private ButterKnife() {
  }

  /** What a generated X$$ViewInjector implements. */
  public interface Injector<T> {
    void inject(Finder finder, T target, Object source);

    void reset(T target);
  }

  /** Looks views up in the source view handed to inject. */
  public static final class Finder {
    static final Finder VIEW = new Finder();

    private Finder() {
    }

    public View findRequiredView(Object source, int id, String who) {
      View view = ((View) source).findViewById(id);
      if (view == null) {
        throw new IllegalStateException("Required view with id " + id + " for " + who + " was not found.");
      }
      return view;
    }

    /** The cast itself happens where the caller assigns the result to the field's type. */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
      return (T) view;
    }
  }

  /** Runs target's X$$ViewInjector (of its class or the nearest superclass) over source. */
  @SuppressWarnings("unchecked")
  public static void inject(Object target, View source) {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      Class<?> injector = load(c, "$$ViewInjector");
      if (injector != null) {
        try {
          ((Injector<Object>) injector.getDeclaredConstructor().newInstance()).inject(Finder.VIEW, target, source);
          return;
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException("Unable to inject views for " + target, e);
        }
      }
    }
  }

  /** Binds the activity's views, its window's decor view being the root. */
  public static Unbinder bind(Activity target) {
    return bind(target, target.getWindow().getDecorView());
  }

  /** Constructs target's X_ViewBinding (of its class or the nearest superclass) over source. */
  public static Unbinder bind(Object target, View source) {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      Class<?> binding = load(c, "_ViewBinding");
      if (binding != null) {
        try {
          Constructor<?> constructor = binding.getConstructor(c, View.class);
          return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
          if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
          throw new RuntimeException("Unable to bind views for " + target, e.getCause());
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException("Unable to bind views for " + target, e);
        }
      }
    }
    return Unbinder.EMPTY;
  }

  private static Class<?> load(Class<?> target, String suffix) {
    try {
      return Class.forName(target.getName() + suffix, true, target.getClassLoader());
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
