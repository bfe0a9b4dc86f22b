/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and later
 * clears them. The constructor stores the fragment and looks up each view; unbind drops that
 * reference and nulls the same fields, so it can succeed only once per binding.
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

public class WorkHomeFragment_ViewBinding implements Unbinder {
  private WorkHomeFragment target;

  @UiThread
  public WorkHomeFragment_ViewBinding(WorkHomeFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given type; the string
    // names the field in that error.
    target.mWorkhomeMainList = Utils.findRequiredViewAsType(source, R.id.workhome_main_list, "field 'mWorkhomeMainList'", PullToRefreshListView.class);
    target.mWorkdailyTvStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_startTM, "field 'mWorkdailyTvStartTM'", TextView.class);
    target.mWorkdailyStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_startTM, "field 'mWorkdailyStartTM'", LinearLayout.class);
    target.mWorkdailyTvEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_endTM, "field 'mWorkdailyTvEndTM'", TextView.class);
    target.mWorkdailyEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_endTM, "field 'mWorkdailyEndTM'", LinearLayout.class);
    target.mWorkdailyImgvSearch = Utils.findRequiredViewAsType(source, R.id.workdaily_imgv_search, "field 'mWorkdailyImgvSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkHomeFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkhomeMainList = null;
    target.mWorkdailyTvStartTM = null;
    target.mWorkdailyStartTM = null;
    target.mWorkdailyTvEndTM = null;
    target.mWorkdailyEndTM = null;
    target.mWorkdailyImgvSearch = null;
  }
}
