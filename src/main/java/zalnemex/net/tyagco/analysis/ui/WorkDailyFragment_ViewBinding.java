/*
 * Butter Knife view binding for WorkDailyFragment: the constructor copies the four radio buttons,
 * the radio group and the layout from the inflated view into the fragment's fields, and unbind
 * sets them back to null.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class WorkDailyFragment_ViewBinding implements Unbinder {
  private WorkDailyFragment target;

  @UiThread
  public WorkDailyFragment_ViewBinding(WorkDailyFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type.
    target.mWorkdailyOperate = Utils.findRequiredViewAsType(source, R.id.workdaily_operate, "field 'mWorkdailyOperate'", RadioButton.class);
    target.mWorkdailyWorkhome = Utils.findRequiredViewAsType(source, R.id.workdaily_workhome, "field 'mWorkdailyWorkhome'", RadioButton.class);
    target.mWorkdailyEqip = Utils.findRequiredViewAsType(source, R.id.workdaily_eqip, "field 'mWorkdailyEqip'", RadioButton.class);
    target.mWorkdailyWarn = Utils.findRequiredViewAsType(source, R.id.workdaily_warn, "field 'mWorkdailyWarn'", RadioButton.class);
    target.mWorkdailyRg = Utils.findRequiredViewAsType(source, R.id.workdaily_rg, "field 'mWorkdailyRg'", RadioGroup.class);
    target.mWorkdailyLl = Utils.findRequiredViewAsType(source, R.id.workdaily_ll, "field 'mWorkdailyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDailyFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than silently
    // succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkdailyOperate = null;
    target.mWorkdailyWorkhome = null;
    target.mWorkdailyEqip = null;
    target.mWorkdailyWarn = null;
    target.mWorkdailyRg = null;
    target.mWorkdailyLl = null;
  }
}
