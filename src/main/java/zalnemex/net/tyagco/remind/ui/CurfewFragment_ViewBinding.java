/*
 * Finds the four views of CurfewFragment's layout under the given root view and stores them in the
 * fragment's annotated fields; unbind later sets those fields back to null.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class CurfewFragment_ViewBinding implements Unbinder {
  private CurfewFragment target;

  @UiThread
  public CurfewFragment_ViewBinding(CurfewFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the view is missing or has another type; the
    // quoted field name is used in that error message.
    target.curfewEdtSeach = Utils.findRequiredViewAsType(source, R.id.curfew_edt_seach, "field 'curfewEdtSeach'", EditText.class);
    target.curfewImgFind = Utils.findRequiredViewAsType(source, R.id.curfew_img_find, "field 'curfewImgFind'", ImageView.class);
    target.curfewListview = Utils.findRequiredViewAsType(source, R.id.curfew_listview, "field 'curfewListview'", PullToRefreshListView.class);
    target.curfewFind = Utils.findRequiredViewAsType(source, R.id.curfew_find, "field 'curfewFind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurfewFragment target = this.target;
    // Unbind can run only once: target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curfewEdtSeach = null;
    target.curfewImgFind = null;
    target.curfewListview = null;
    target.curfewFind = null;
  }
}
