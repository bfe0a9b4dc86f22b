package zalnemex.net.tyagco.clue.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Binds the views of ClueDetailActivity's layout into its annotated fields and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any given root. Each field is filled by its id, and unbind sets every field back to
 * null.
 */
public class ClueDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private ClueDetailActivity target;

  @UiThread
  public ClueDetailActivity_ViewBinding(ClueDetailActivity target) {
    // The decor view is the root of the whole window, so the lookups see everything that
    // setContentView placed there; this must therefore run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClueDetailActivity_ViewBinding(ClueDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes Utils throw with the
    // quoted field name in the message. statusView needs no type argument because its field is a
    // plain View.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.cueEntryCus = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus, "field 'cueEntryCus'", TextView.class);
    target.cueEntryCusEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_edt, "field 'cueEntryCusEdt'", TextView.class);
    target.cueEntryTele = Utils.findRequiredViewAsType(source, R.id.cueEntry_tele, "field 'cueEntryTele'", TextView.class);
    target.cueEntryTeleEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_tele_edt, "field 'cueEntryTeleEdt'", TextView.class);
    target.cueEntryPosTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_pos_tv, "field 'cueEntryPosTv'", TextView.class);
    target.cueEntryKindSp = Utils.findRequiredViewAsType(source, R.id.cueEntry_kind_sp, "field 'cueEntryKindSp'", TextView.class);
    target.cueEntrySeriesSp = Utils.findRequiredViewAsType(source, R.id.cueEntry_series_sp, "field 'cueEntrySeriesSp'", TextView.class);
    target.cueEntryModelSp = Utils.findRequiredViewAsType(source, R.id.cueEntry_model_sp, "field 'cueEntryModelSp'", TextView.class);
    target.cueEntryPlatformEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_platform_edt, "field 'cueEntryPlatformEdt'", TextView.class);
    target.cueEntryInfoSp = Utils.findRequiredViewAsType(source, R.id.cueEntry_info_sp, "field 'cueEntryInfoSp'", TextView.class);
    target.cueEntryCusKindSp = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_kind_sp, "field 'cueEntryCusKindSp'", TextView.class);
    target.cueEntryDealerSp = Utils.findRequiredViewAsType(source, R.id.cueEntry_dealer_sp, "field 'cueEntryDealerSp'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClueDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind may be called only once for
    // each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.statusView = null;
    target.titleView = null;
    target.cueEntryCus = null;
    target.cueEntryCusEdt = null;
    target.cueEntryTele = null;
    target.cueEntryTeleEdt = null;
    target.cueEntryPosTv = null;
    target.cueEntryKindSp = null;
    target.cueEntrySeriesSp = null;
    target.cueEntryModelSp = null;
    target.cueEntryPlatformEdt = null;
    target.cueEntryInfoSp = null;
    target.cueEntryCusKindSp = null;
    target.cueEntryDealerSp = null;
    target.scrollview = null;
    target.myRecyclerView = null;
  }
}
