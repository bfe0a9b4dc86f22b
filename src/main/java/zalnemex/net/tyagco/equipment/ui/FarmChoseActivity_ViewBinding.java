/*
 * Binds FarmChoseActivity's status spacer, title bar and tool list to their layout ids. unbind
 * nulls the same three fields and works only once; a second unbind throws.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class FarmChoseActivity_ViewBinding implements Unbinder {
  private FarmChoseActivity target;

  @UiThread
  public FarmChoseActivity_ViewBinding(FarmChoseActivity target) {
    // Looks the views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FarmChoseActivity_ViewBinding(FarmChoseActivity target, View source) {
    this.target = target;

    // statusView is fetched as a plain View because the activity only resizes it. The other two
    // views must match their declared types, or binding fails.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mFarmChoseList =
        Utils.findRequiredViewAsType(source, R.id.farm_chose_list, "field 'mFarmChoseList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FarmChoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.mFarmChoseList = null;
  }
}
