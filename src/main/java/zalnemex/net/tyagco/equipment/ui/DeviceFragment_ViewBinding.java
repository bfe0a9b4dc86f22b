/*
 * Binds the views of the device fragment's layout to its annotated fields by id, and clears those
 * fields again on unbind.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  @UiThread
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // statusView is declared as a plain View, so it is looked up without a type check.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.devicelist = Utils.findRequiredViewAsType(source, R.id.devicelist, "field 'devicelist'", RadioButton.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", RadioButton.class);
    target.mainTabsRg = Utils.findRequiredViewAsType(source, R.id.main_tabs_rg, "field 'mainTabsRg'", RadioGroup.class);
    target.mywork = Utils.findRequiredViewAsType(source, R.id.mywork, "field 'mywork'", RadioButton.class);
    target.mapLl = Utils.findRequiredViewAsType(source, R.id.map_ll, "field 'mapLl'", LinearLayout.class);
    target.myworkNumer = Utils.findRequiredViewAsType(source, R.id.mywork_numer, "field 'myworkNumer'", TextView.class);
    target.myworkLl = Utils.findRequiredViewAsType(source, R.id.mywork_ll, "field 'myworkLl'", LinearLayout.class);
    target.cluelist = Utils.findRequiredViewAsType(source, R.id.cluelist, "field 'cluelist'", RadioButton.class);
    target.deviceContent = Utils.findRequiredViewAsType(source, R.id.deviceContent, "field 'deviceContent'", FrameLayout.class);
    target.clueLl = Utils.findRequiredViewAsType(source, R.id.clue_ll, "field 'clueLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.statusView = null;
    target.devicelist = null;
    target.map = null;
    target.mainTabsRg = null;
    target.mywork = null;
    target.mapLl = null;
    target.myworkNumer = null;
    target.myworkLl = null;
    target.cluelist = null;
    target.deviceContent = null;
    target.clueLl = null;
  }
}
