/*
 * Binds the twenty-two view fields of a UserDynamicActivity screen to views found by resource id,
 * and nulls them all on unbind. The fields cover date rows, filter rows with text and image parts,
 * a total label and a PullToRefreshListView. The constructor fills the fields in a fixed order and
 * stops at the first id that is missing or has the wrong type. unbind clears the target reference
 * first, so it works once and throws on any later call.
 */
package zalnemex.net.tyagco.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class UserDynamicActivity_ViewBinding implements Unbinder {
  private UserDynamicActivity target;

  /**
   * The decor view is the search root, so the activity's layout must be set before this runs.
   */
  @UiThread
  public UserDynamicActivity_ViewBinding(UserDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id throws an IllegalStateException naming the field, leaving the fields after it
   * unset.
   */
  @UiThread
  public UserDynamicActivity_ViewBinding(UserDynamicActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.startdateTxt = Utils.findRequiredViewAsType(source, R.id.startdate_txt, "field 'startdateTxt'", TextView.class);
    target.startdateLl = Utils.findRequiredViewAsType(source, R.id.startdate_ll, "field 'startdateLl'", LinearLayout.class);
    target.enddateTxt = Utils.findRequiredViewAsType(source, R.id.enddate_txt, "field 'enddateTxt'", TextView.class);
    target.enddateLl = Utils.findRequiredViewAsType(source, R.id.enddate_ll, "field 'enddateLl'", LinearLayout.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.genreTxt = Utils.findRequiredViewAsType(source, R.id.genre_txt, "field 'genreTxt'", TextView.class);
    target.genreImg = Utils.findRequiredViewAsType(source, R.id.genre_img, "field 'genreImg'", ImageView.class);
    // genreView, responseView and statusViewBg are untyped lookups, so any View with those ids
    // passes.
    target.genreView = Utils.findRequiredView(source, R.id.genre_view, "field 'genreView'");
    target.genreRl = Utils.findRequiredViewAsType(source, R.id.genre_rl, "field 'genreRl'", RelativeLayout.class);
    target.responseTxt = Utils.findRequiredViewAsType(source, R.id.response_txt, "field 'responseTxt'", TextView.class);
    target.responseView = Utils.findRequiredView(source, R.id.response_view, "field 'responseView'");
    target.responseRl = Utils.findRequiredViewAsType(source, R.id.response_rl, "field 'responseRl'", RelativeLayout.class);
    target.totalTxt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'totalTxt'", TextView.class);
    // The list must be the app's PullToRefreshListView and not a plain ListView, or the typed
    // lookup fails.
    target.serviceListview = Utils.findRequiredViewAsType(source, R.id.service_listview, "field 'serviceListview'", PullToRefreshListView.class);
    target.responseImg = Utils.findRequiredViewAsType(source, R.id.response_img, "field 'responseImg'", ImageView.class);
    // typeRl is cast to LinearLayout, so the element with id type_rl must be a LinearLayout,
    // whereas genreRl, responseRl and statusRl must be RelativeLayouts.
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.type_rl, "field 'typeRl'", LinearLayout.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTxt'", TextView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.statusRl = Utils.findRequiredViewAsType(source, R.id.status_rl, "field 'statusRl'", RelativeLayout.class);
    target.statusViewBg = Utils.findRequiredView(source, R.id.status_view_bg, "field 'statusViewBg'");
  }

  /**
   * Subclasses overriding this must call through. It releases the screen's view references by
   * nulling all 22 fields the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first marks the binding as spent; the local copy is what the
    // lines below write through.
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.startdateTxt = null;
    target.startdateLl = null;
    target.enddateTxt = null;
    target.enddateLl = null;
    target.searchImg = null;
    target.genreTxt = null;
    target.genreImg = null;
    target.genreView = null;
    target.genreRl = null;
    target.responseTxt = null;
    target.responseView = null;
    target.responseRl = null;
    target.totalTxt = null;
    target.serviceListview = null;
    target.responseImg = null;
    target.typeRl = null;
    target.statusTxt = null;
    target.statusImg = null;
    target.statusRl = null;
    target.statusViewBg = null;
  }
}
