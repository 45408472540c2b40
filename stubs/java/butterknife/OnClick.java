// Stand-in for ButterKnife's @OnClick: marks a method the generated binder sets as click handler.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
  /** The ids of the views whose clicks call the method. */
  int[] value();
}
