/*
 * Fills AgcoMainActivity's seven view fields by looking up each id inside a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package zalnemex.net.tyagco.tyagcomain.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class AgcoMainActivity_ViewBinding implements Unbinder {
  private AgcoMainActivity target;

  @UiThread
  public AgcoMainActivity_ViewBinding(AgcoMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgcoMainActivity_ViewBinding(AgcoMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.equipment = Utils.findRequiredViewAsType(source, R.id.equipment, "field 'equipment'", RadioButton.class);
    target.trajectory = Utils.findRequiredViewAsType(source, R.id.trajectory, "field 'trajectory'", RadioButton.class);
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", RadioButton.class);
    target.analysis = Utils.findRequiredViewAsType(source, R.id.analysis, "field 'analysis'", RadioButton.class);
    target.mine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mine'", RadioButton.class);
    target.mainTabsRg = Utils.findRequiredViewAsType(source, R.id.main_tabs_rg, "field 'mainTabsRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgcoMainActivity target = this.target;
    // Setting target to null makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.equipment = null;
    target.trajectory = null;
    target.remind = null;
    target.analysis = null;
    target.mine = null;
    target.mainTabsRg = null;
  }
}
