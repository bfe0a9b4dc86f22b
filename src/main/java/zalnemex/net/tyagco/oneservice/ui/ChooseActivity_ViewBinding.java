/*
 * Connects ChooseActivity's three view fields to their layout ids and clears them again on unbind.
 * The one-argument constructor looks the views up in the activity window's decor view.
 * findRequiredView throws if an id is missing, and the AsType variant also requires the view to
 * match the given class. unbind clears the stored target first, so a second call throws instead of
 * touching the activity.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.trendsListview = Utils.findRequiredViewAsType(source, R.id.trends_listview, "field 'trendsListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.trendsListview = null;
  }
}
