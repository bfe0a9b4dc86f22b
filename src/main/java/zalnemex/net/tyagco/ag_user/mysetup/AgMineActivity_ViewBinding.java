/*
 * Butter Knife view binding for AgMineActivity: ButterKnife.bind(this) in onCreate sets up these
 * lookups. The constructor finds the frame, the five tab buttons and the radio group by id inside
 * the source view and assigns them to the activity's fields. A missing view or wrong type throws
 * at that point. unbind nulls the same fields.
 */
package zalnemex.net.tyagco.ag_user.mysetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class AgMineActivity_ViewBinding implements Unbinder {
  private AgMineActivity target;

  @UiThread
  public AgMineActivity_ViewBinding(AgMineActivity target) {
    // With no source given, views are searched in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgMineActivity_ViewBinding(AgMineActivity target, View source) {
    this.target = target;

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
    AgMineActivity target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // silently nulling fields again.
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
