/*
 * Connects RemindFragment's nine view fields to the views under the fragment's root view and
 * clears them on unbind. The fragment gets this object from ButterKnife.bind in onCreateView and
 * calls unbind from onDestroyView. Each lookup requires the view to exist with the expected type.
 * There is only a constructor that takes a view, because a fragment has no window of its own to
 * search.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class RemindFragment_ViewBinding implements Unbinder {
  private RemindFragment target;

  @UiThread
  public RemindFragment_ViewBinding(RemindFragment target, View source) {
    this.target = target;

    // Searches below the root view inflated in onCreateView, so all these ids must be in
    // fragment_remind.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.remindBroken = Utils.findRequiredViewAsType(source, R.id.remind_broken, "field 'remindBroken'", RadioButton.class);
    target.remindParameter = Utils.findRequiredViewAsType(source, R.id.remind_parameter, "field 'remindParameter'", RadioButton.class);
    target.remindMaintain = Utils.findRequiredViewAsType(source, R.id.remind_maintain, "field 'remindMaintain'", RadioButton.class);
    target.remindCurfew = Utils.findRequiredViewAsType(source, R.id.remind_curfew, "field 'remindCurfew'", RadioButton.class);
    target.remindEnclosure = Utils.findRequiredViewAsType(source, R.id.remind_enclosure, "field 'remindEnclosure'", RadioButton.class);
    target.remindRg = Utils.findRequiredViewAsType(source, R.id.remind_rg, "field 'remindRg'", RadioGroup.class);
    target.remindFrame = Utils.findRequiredViewAsType(source, R.id.remind_frame, "field 'remindFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindFragment target = this.target;
    // Throws on a second call. RemindFragment avoids this by setting its unbinder to null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field this binding set, so the fragment does not hold views after its view is
    // destroyed.
    target.titleView = null;
    target.statusView = null;
    target.remindBroken = null;
    target.remindParameter = null;
    target.remindMaintain = null;
    target.remindCurfew = null;
    target.remindEnclosure = null;
    target.remindRg = null;
    target.remindFrame = null;
  }
}
