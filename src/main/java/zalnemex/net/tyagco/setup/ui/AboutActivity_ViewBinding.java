/*
 * Connects AboutActivity's three annotated fields to views by id, and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup throws, naming the field,
 * if the id is absent or the view has the wrong type.
 */
package zalnemex.net.tyagco.setup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.view = Utils.findRequiredView(source, R.id.statusView, "field 'view'");
    target.mAboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'mAboutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Each binding can be cleared only once; a second unbind call throws instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.view = null;
    target.mAboutTv = null;
  }
}
