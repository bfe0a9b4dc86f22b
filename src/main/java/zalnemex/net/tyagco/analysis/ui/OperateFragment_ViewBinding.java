/*
 * Butter Knife view binding for OperateFragment: the constructor looks up each bound view by id in
 * the inflated layout and stores it on the fragment's fields, and unbind sets those fields back to
 * null.
 */
package zalnemex.net.tyagco.analysis.ui;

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

public class OperateFragment_ViewBinding implements Unbinder {
  private OperateFragment target;

  @UiThread
  public OperateFragment_ViewBinding(OperateFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type, so a layout change fails at bind time.
    target.mOperateMainList = Utils.findRequiredViewAsType(source, R.id.operate_main_list, "field 'mOperateMainList'", PullToRefreshListView.class);
    target.mWorkdailyTvStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_startTM, "field 'mWorkdailyTvStartTM'", TextView.class);
    target.mWorkdailyStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_startTM, "field 'mWorkdailyStartTM'", LinearLayout.class);
    target.mWorkdailyTvEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_endTM, "field 'mWorkdailyTvEndTM'", TextView.class);
    target.mWorkdailyEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_endTM, "field 'mWorkdailyEndTM'", LinearLayout.class);
    target.mWorkdailyImgvSearch = Utils.findRequiredViewAsType(source, R.id.workdaily_imgv_search, "field 'mWorkdailyImgvSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateFragment target = this.target;
    // The target is nulled before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOperateMainList = null;
    target.mWorkdailyTvStartTM = null;
    target.mWorkdailyStartTM = null;
    target.mWorkdailyTvEndTM = null;
    target.mWorkdailyEndTM = null;
    target.mWorkdailyImgvSearch = null;
  }
}
