/*
 * Fills the activity's annotated view fields by finding each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, so it
 * must run after setContentView. Unbind works once; a second call throws.
 */
package zalnemex.net.tyagco.setup.ui;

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

public class ShebeiDingyueActivity_ViewBinding implements Unbinder {
  private ShebeiDingyueActivity target;

  @UiThread
  public ShebeiDingyueActivity_ViewBinding(ShebeiDingyueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShebeiDingyueActivity_ViewBinding(ShebeiDingyueActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout, and
    // the typed form also checks the view's class.
    target.view = Utils.findRequiredView(source, R.id.statusView, "field 'view'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mImgeSearch = Utils.findRequiredViewAsType(source, R.id.shebeidingyue_imge_search, "field 'mImgeSearch'", ImageView.class);
    target.mPullListview = Utils.findRequiredViewAsType(source, R.id.shebeidingyue_pull_listview, "field 'mPullListview'", PullToRefreshListView.class);
    target.mDingyueTvContent = Utils.findRequiredViewAsType(source, R.id.shebeidingyue_tv_content, "field 'mDingyueTvContent'", TextView.class);
    target.mShebeidingyueLlSearch = Utils.findRequiredViewAsType(source, R.id.shebeidingyue_ll_search, "field 'mShebeidingyueLlSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShebeiDingyueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind fails the null check above.
    this.target = null;

    target.view = null;
    target.mTitleView = null;
    target.mImgeSearch = null;
    target.mPullListview = null;
    target.mDingyueTvContent = null;
    target.mShebeidingyueLlSearch = null;
  }
}
