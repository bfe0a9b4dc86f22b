/*
 * Connects EqipstateFragment to its layout: the constructor finds six views by id in the inflated
 * source and stores each in the matching fragment field, failing with an exception if a view is
 * missing or of another type. unbind later nulls those fields, so the fragment no longer holds the
 * views.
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

public class EqipstateFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private EqipstateFragment target;

  @UiThread
  public EqipstateFragment_ViewBinding(EqipstateFragment target, View source) {
    this.target = target;

    target.mEqipstateMainList = Utils.findRequiredViewAsType(source, R.id.eqipstate_main_list, "field 'mEqipstateMainList'", PullToRefreshListView.class);
    target.mWorkdailyTvStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_startTM, "field 'mWorkdailyTvStartTM'", TextView.class);
    target.mWorkdailyStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_startTM, "field 'mWorkdailyStartTM'", LinearLayout.class);
    target.mWorkdailyTvEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_endTM, "field 'mWorkdailyTvEndTM'", TextView.class);
    target.mWorkdailyEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_endTM, "field 'mWorkdailyEndTM'", LinearLayout.class);
    target.mWorkdailyImgvSearch = Utils.findRequiredViewAsType(source, R.id.workdaily_imgv_search, "field 'mWorkdailyImgvSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EqipstateFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEqipstateMainList = null;
    target.mWorkdailyTvStartTM = null;
    target.mWorkdailyStartTM = null;
    target.mWorkdailyTvEndTM = null;
    target.mWorkdailyEndTM = null;
    target.mWorkdailyImgvSearch = null;
  }
}
