/*
 * Connects the fields of an ActUserSearch screen to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each view by its resource id inside a source view and
 * writes it straight into the target's field, so those fields must be visible from this package.
 * unbind drops the target and nulls each of those same fields. Binding must happen after the
 * layout is in place, and unbind can run only once, because a second call throws.
 */
package zalnemex.net.tyagco.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ActUserSearch_ViewBinding implements Unbinder {
  /**
   * The only reference to the bound screen; null means the bindings have already been cleared.
   */
  private ActUserSearch target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the first lookup finds nothing and throws.
   */
  @UiThread
  public ActUserSearch_ViewBinding(ActUserSearch target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and throws an IllegalStateException naming the field
   * when the view is absent; the typed lookups also fail when the view is not of the given class.
   * Lookups run in order, so a failure at tvUserSearchType leaves the six fields before it
   * assigned and every later one untouched.
   */
  @UiThread
  public ActUserSearch_ViewBinding(ActUserSearch target, View source) {
    this.target = target;

    // statusView is bound as a plain View with no type check, so any widget with that id is
    // accepted.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvUserSearchKind = Utils.findRequiredViewAsType(source, R.id.tv_user_search_kind, "field 'tvUserSearchKind'", TextView.class);
    target.llUserSearchKind = Utils.findRequiredViewAsType(source, R.id.ll_user_search_kind, "field 'llUserSearchKind'", LinearLayout.class);
    target.tvUserSearchSeries = Utils.findRequiredViewAsType(source, R.id.tv_user_search_series, "field 'tvUserSearchSeries'", TextView.class);
    target.llUserSearchSeries = Utils.findRequiredViewAsType(source, R.id.ll_user_search_series, "field 'llUserSearchSeries'", LinearLayout.class);
    target.tvUserSearchType = Utils.findRequiredViewAsType(source, R.id.tv_user_search_type, "field 'tvUserSearchType'", TextView.class);
    target.llUserSearchType = Utils.findRequiredViewAsType(source, R.id.ll_user_search_type, "field 'llUserSearchType'", LinearLayout.class);
    // This row is cast to RelativeLayout, unlike the LinearLayout rows around it, so its layout
    // element must be a RelativeLayout or a subclass.
    target.llUserSearchNo = Utils.findRequiredViewAsType(source, R.id.ll_user_search_no, "field 'llUserSearchNo'", RelativeLayout.class);
    target.edUserSearchOwner = Utils.findRequiredViewAsType(source, R.id.ed_user_search_owner, "field 'edUserSearchOwner'", EditText.class);
    target.tvUserSearchCompany = Utils.findRequiredViewAsType(source, R.id.tv_user_search_company, "field 'tvUserSearchCompany'", TextView.class);
    target.llUserSearchCompany = Utils.findRequiredViewAsType(source, R.id.ll_user_search_company, "field 'llUserSearchCompany'", LinearLayout.class);
    target.llUserSearchHour = Utils.findRequiredViewAsType(source, R.id.ll_user_search_hour, "field 'llUserSearchHour'", LinearLayout.class);
    target.tvUserSearchStart = Utils.findRequiredViewAsType(source, R.id.tv_user_search_start, "field 'tvUserSearchStart'", TextView.class);
    target.llUserSearchStart = Utils.findRequiredViewAsType(source, R.id.ll_user_search_start, "field 'llUserSearchStart'", LinearLayout.class);
    target.tvUserSearchEnd = Utils.findRequiredViewAsType(source, R.id.tv_user_search_end, "field 'tvUserSearchEnd'", TextView.class);
    target.llUserSearchEnd = Utils.findRequiredViewAsType(source, R.id.ll_user_search_end, "field 'llUserSearchEnd'", LinearLayout.class);
    target.tvUserSearchState = Utils.findRequiredViewAsType(source, R.id.tv_user_search_state, "field 'tvUserSearchState'", TextView.class);
    target.llUserSearchState = Utils.findRequiredViewAsType(source, R.id.ll_user_search_state, "field 'llUserSearchState'", LinearLayout.class);
    target.svUserSearch = Utils.findRequiredViewAsType(source, R.id.sv_user_search, "field 'svUserSearch'", ScrollView.class);
    target.etUserSearchNo = Utils.findRequiredViewAsType(source, R.id.et_user_search_no, "field 'etUserSearchNo'", EditText.class);
    target.etUserSearchHourStar = Utils.findRequiredViewAsType(source, R.id.et_user_search_hour_star, "field 'etUserSearchHourStar'", EditText.class);
    target.etUserSearchHourEnd = Utils.findRequiredViewAsType(source, R.id.et_user_search_hour_end, "field 'etUserSearchHourEnd'", EditText.class);
    target.tvUserSubmit = Utils.findRequiredViewAsType(source, R.id.tv_user_submit, "field 'tvUserSubmit'", TextView.class);
  }

  /**
   * The local copy lets the fields below be cleared after this.target is already null, and a
   * second call reaches the null check and throws. Subclasses that override this must call
   * through, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActUserSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 24 fields the constructor set, in the same order, so the screen holds no view
    // references after unbinding; reading any of them afterwards gives null.
    target.statusView = null;
    target.titleView = null;
    target.tvUserSearchKind = null;
    target.llUserSearchKind = null;
    target.tvUserSearchSeries = null;
    target.llUserSearchSeries = null;
    target.tvUserSearchType = null;
    target.llUserSearchType = null;
    target.llUserSearchNo = null;
    target.edUserSearchOwner = null;
    target.tvUserSearchCompany = null;
    target.llUserSearchCompany = null;
    target.llUserSearchHour = null;
    target.tvUserSearchStart = null;
    target.llUserSearchStart = null;
    target.tvUserSearchEnd = null;
    target.llUserSearchEnd = null;
    target.tvUserSearchState = null;
    target.llUserSearchState = null;
    target.svUserSearch = null;
    target.etUserSearchNo = null;
    target.etUserSearchHourStar = null;
    target.etUserSearchHourEnd = null;
    target.tvUserSubmit = null;
  }
}
