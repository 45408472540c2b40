// Stand-in for ButterKnife's Unbinder: what a generated X_ViewBinding implements and bind returns.
package butterknife;

public interface Unbinder {
  void unbind();

  /** Returned by bind when the target has no X_ViewBinding; unbinding it does nothing. */
  Unbinder EMPTY = new Unbinder() {
    @Override public void unbind() {
    }
  };
}
