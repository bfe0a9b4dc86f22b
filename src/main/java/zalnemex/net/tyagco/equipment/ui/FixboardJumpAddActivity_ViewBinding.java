/*
 * Assigns the FrameLayout with id content to FixboardJumpAddActivity.mContent and clears it in
 * unbind. The one-argument constructor searches the decor view, so it needs the layout already
 * set. A missing view, or one that is not a FrameLayout, throws IllegalStateException.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class FixboardJumpAddActivity_ViewBinding implements Unbinder {
  private FixboardJumpAddActivity target;

  @UiThread
  public FixboardJumpAddActivity_ViewBinding(FixboardJumpAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixboardJumpAddActivity_ViewBinding(FixboardJumpAddActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixboardJumpAddActivity target = this.target;
    // Nulled on the first call, so any further unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
