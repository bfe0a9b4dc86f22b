/*
 * Looks up the status placeholder, title view and map view in a root view and assigns them to the
 * activity's fields; unbind clears them again.
 */
package zalnemex.net.tyagco.setup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ContactdealerActivity_ViewBinding implements Unbinder {
  private ContactdealerActivity target;

  @UiThread
  public ContactdealerActivity_ViewBinding(ContactdealerActivity target) {
    // Uses the window's decor view as the search root, so the ids can sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactdealerActivity_ViewBinding(ContactdealerActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is absent, rather than
    // leaving the field null.
    target.view = Utils.findRequiredView(source, R.id.statusView, "field 'view'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mContactMap = Utils.findRequiredViewAsType(source, R.id.contact_tMap, "field 'mContactMap'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactdealerActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mTitleView = null;
    target.mContactMap = null;
  }
}
