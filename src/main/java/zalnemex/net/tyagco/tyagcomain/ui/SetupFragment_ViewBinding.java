/*
 * ButterKnife binder for SetupFragment. The constructor fills the fragment's two view fields from
 * the inflated view, and unbind nulls them and drops its reference to the fragment.
 */
package zalnemex.net.tyagco.tyagcomain.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class SetupFragment_ViewBinding implements Unbinder {
  private SetupFragment target;

  @UiThread
  public SetupFragment_ViewBinding(SetupFragment target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is not in the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.statusView = null;
  }
}
