/*
 * Connects RecordActivity's view fields to the views in its layout and clears them again. The
 * single-argument constructor searches the window's decor view. Each lookup requires the view to
 * exist with the expected type. unbind sets every field to null and marks the binding as used.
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
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recordTvSeach = Utils.findRequiredViewAsType(source, R.id.record_tv_seach, "field 'recordTvSeach'", TextView.class);
    target.seachImgFind = Utils.findRequiredViewAsType(source, R.id.seach_img_find, "field 'seachImgFind'", ImageView.class);
    target.recordListview = Utils.findRequiredViewAsType(source, R.id.record_listview, "field 'recordListview'", PullToRefreshListView.class);
    target.mRecordLlSearch = Utils.findRequiredViewAsType(source, R.id.record_ll_search, "field 'mRecordLlSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind call throws instead of passing silently, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.recordTvSeach = null;
    target.seachImgFind = null;
    target.recordListview = null;
    target.mRecordLlSearch = null;
  }
}
