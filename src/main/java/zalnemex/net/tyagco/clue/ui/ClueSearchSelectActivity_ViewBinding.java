/*
 * Connects the views of a ClueSearchSelectActivity screen to that activity's fields by resource
 * id, and later releases them. The constructor looks up every view under one root: either a given
 * view or the activity window's decor view. If any id is absent, or a view is not of the expected
 * class, it fails at once. unbind() nulls the same fields and the stored target, so it can run
 * only once per binding.
 */
package zalnemex.net.tyagco.clue.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ClueSearchSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value means the bindings were already
   * cleared.
   */
  private ClueSearchSelectActivity target;

  @UiThread
  public ClueSearchSelectActivity_ViewBinding(ClueSearchSelectActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity hierarchy is
    // searched. The activity's content view must already be set, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClueSearchSelectActivity_ViewBinding(ClueSearchSelectActivity target, View source) {
    this.target = target;

    // statusView is bound as a plain View, so no subtype check is made on it.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.cueEntryCus = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus, "field 'cueEntryCus'", TextView.class);
    target.cueEntryCusEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_edt, "field 'cueEntryCusEdt'", EditText.class);
    target.cueEntryCusImg = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_img, "field 'cueEntryCusImg'", ImageView.class);
    target.cueEntryKindTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_kind_tv, "field 'cueEntryKindTv'", TextView.class);
    target.cueEntryKindLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_kind_ll, "field 'cueEntryKindLl'", LinearLayout.class);
    target.cueEntrySeriesTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_series_tv, "field 'cueEntrySeriesTv'", TextView.class);
    target.cueEntrySeriesLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_series_ll, "field 'cueEntrySeriesLl'", LinearLayout.class);
    target.cueEntryModelTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_model_tv, "field 'cueEntryModelTv'", TextView.class);
    target.cueEntryModelLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_model_ll, "field 'cueEntryModelLl'", LinearLayout.class);
    target.clueAreaTv = Utils.findRequiredViewAsType(source, R.id.clue_area_tv, "field 'clueAreaTv'", TextView.class);
    target.clueAreaLl = Utils.findRequiredViewAsType(source, R.id.clue_area_ll, "field 'clueAreaLl'", LinearLayout.class);
    target.companyTxt = Utils.findRequiredViewAsType(source, R.id.company_txt, "field 'companyTxt'", TextView.class);
    target.companyLl = Utils.findRequiredViewAsType(source, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
    target.clueStateTv = Utils.findRequiredViewAsType(source, R.id.clue_state_tv, "field 'clueStateTv'", TextView.class);
    target.clueStateLl = Utils.findRequiredViewAsType(source, R.id.clue_state_ll, "field 'clueStateLl'", LinearLayout.class);
    target.startdateTxt = Utils.findRequiredViewAsType(source, R.id.startdate_txt, "field 'startdateTxt'", TextView.class);
    target.startdateLl = Utils.findRequiredViewAsType(source, R.id.startdate_ll, "field 'startdateLl'", LinearLayout.class);
    target.enddateTxt = Utils.findRequiredViewAsType(source, R.id.enddate_txt, "field 'enddateTxt'", TextView.class);
    target.enddateLl = Utils.findRequiredViewAsType(source, R.id.enddate_ll, "field 'enddateLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the stored reference can be cleared before the fields
    // are nulled.
    ClueSearchSelectActivity target = this.target;
    // A second call finds the target already null and fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity holds no view references after
    // unbind.
    target.statusView = null;
    target.titleView = null;
    target.cueEntryCus = null;
    target.cueEntryCusEdt = null;
    target.cueEntryCusImg = null;
    target.cueEntryKindTv = null;
    target.cueEntryKindLl = null;
    target.cueEntrySeriesTv = null;
    target.cueEntrySeriesLl = null;
    target.cueEntryModelTv = null;
    target.cueEntryModelLl = null;
    target.clueAreaTv = null;
    target.clueAreaLl = null;
    target.companyTxt = null;
    target.companyLl = null;
    target.clueStateTv = null;
    target.clueStateLl = null;
    target.startdateTxt = null;
    target.startdateLl = null;
    target.enddateTxt = null;
    target.enddateLl = null;
  }
}
