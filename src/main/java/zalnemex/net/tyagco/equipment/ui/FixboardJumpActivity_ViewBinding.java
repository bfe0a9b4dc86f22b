/*
 * Binds the FrameLayout with id content, the container init fills, into
 * FixboardJumpActivity.mContent, and clears it in unbind. The one-argument constructor searches
 * the decor view, so the content view must be set first. A missing view, or one that is not a
 * FrameLayout, throws IllegalStateException.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class FixboardJumpActivity_ViewBinding implements Unbinder {
  private FixboardJumpActivity target;

  @UiThread
  public FixboardJumpActivity_ViewBinding(FixboardJumpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixboardJumpActivity_ViewBinding(FixboardJumpActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixboardJumpActivity target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
