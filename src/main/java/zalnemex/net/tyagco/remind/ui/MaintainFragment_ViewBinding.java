/*
 * Connects MaintainFragment's four view fields to views found by ID in the inflated layout and
 * clears them again on unbind; the target reference is held only between the two calls.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class MaintainFragment_ViewBinding implements Unbinder {
  private MaintainFragment target;

  @UiThread
  public MaintainFragment_ViewBinding(MaintainFragment target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, naming the field in
    // the message.
    target.maintainTvSeach = Utils.findRequiredViewAsType(source, R.id.maintain_tv_seach, "field 'maintainTvSeach'", TextView.class);
    target.seachImgFind = Utils.findRequiredViewAsType(source, R.id.seach_img_find, "field 'seachImgFind'", ImageView.class);
    target.maintainListview = Utils.findRequiredViewAsType(source, R.id.maintain_listview, "field 'maintainListview'", PullToRefreshListView.class);
    target.mMaintainLlSearch = Utils.findRequiredViewAsType(source, R.id.maintain_ll_search, "field 'mMaintainLlSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the fragment holding no views after unbind.
    target.maintainTvSeach = null;
    target.seachImgFind = null;
    target.maintainListview = null;
    target.mMaintainLlSearch = null;
  }
}
