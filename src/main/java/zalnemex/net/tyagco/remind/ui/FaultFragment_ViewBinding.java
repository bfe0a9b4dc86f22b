/*
 * Connects FaultFragment's three view fields to views found by ID in the inflated layout, and
 * clears them again on unbind.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class FaultFragment_ViewBinding implements Unbinder {
  private FaultFragment target;

  @UiThread
  public FaultFragment_ViewBinding(FaultFragment target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, naming the field in
    // the message.
    target.faultEdtSeach = Utils.findRequiredViewAsType(source, R.id.fault_edt_seach, "field 'faultEdtSeach'", EditText.class);
    target.faultImgFind = Utils.findRequiredViewAsType(source, R.id.fault_img_find, "field 'faultImgFind'", ImageView.class);
    target.faultListview = Utils.findRequiredViewAsType(source, R.id.fault_listview, "field 'faultListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw, instead of nulling the fields twice.
    this.target = null;

    target.faultEdtSeach = null;
    target.faultImgFind = null;
    target.faultListview = null;
  }
}
