/*
 * Binds the views that OneserviceActivity uses to its fields by id, all at once when constructed,
 * and releases them again in unbind. A missing id or a view of the wrong class makes construction
 * throw instead of leaving a field null. The held activity is the only state; unbind clears it
 * first, so each instance can be unbound only once. Ids and casts here must match both the layout
 * and the declared field types in the activity.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Implements Unbinder so the owner can release every bound field through one call when the views
 * go away.
 */
public class OneserviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on this to detect a repeat call.
   */
  private OneserviceActivity target;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity has set
   * its content view.
   */
  @UiThread
  public OneserviceActivity_ViewBinding(OneserviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run here against source; any id bound below must exist in that hierarchy at
   * construction time.
   */
  @UiThread
  public OneserviceActivity_ViewBinding(OneserviceActivity target, View source) {
    this.target = target;

    // Bound without a type check, so any view class is accepted for this id.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vclNoTxt = Utils.findRequiredViewAsType(source, R.id.vcl_no_txt, "field 'vclNoTxt'", TextView.class);
    target.vclNameTxt = Utils.findRequiredViewAsType(source, R.id.vcl_name_txt, "field 'vclNameTxt'", TextView.class);
    target.vclNameImg = Utils.findRequiredViewAsType(source, R.id.vcl_name_img, "field 'vclNameImg'", ImageView.class);
    target.tractorTxt = Utils.findRequiredViewAsType(source, R.id.tractor_txt, "field 'tractorTxt'", TextView.class);
    target.seriesTxt = Utils.findRequiredViewAsType(source, R.id.series_txt, "field 'seriesTxt'", TextView.class);
    target.modelTxt = Utils.findRequiredViewAsType(source, R.id.model_txt, "field 'modelTxt'", TextView.class);
    target.agencyTxt = Utils.findRequiredViewAsType(source, R.id.agency_txt, "field 'agencyTxt'", TextView.class);
    target.agencyImg = Utils.findRequiredViewAsType(source, R.id.agency_img, "field 'agencyImg'", ImageView.class);
    target.machinedateTxt = Utils.findRequiredViewAsType(source, R.id.machinedate_txt, "field 'machinedateTxt'", TextView.class);
    // Unlike the other fields with this suffix, this one is cast to EditText, so the layout must
    // use an editable text view here and the activity field type must accept one.
    target.worktimeTxt = Utils.findRequiredViewAsType(source, R.id.worktime_txt, "field 'worktimeTxt'", EditText.class);
    target.vcldesTxt = Utils.findRequiredViewAsType(source, R.id.vcldes_txt, "field 'vcldesTxt'", TextView.class);
    target.vcldesImg = Utils.findRequiredViewAsType(source, R.id.vcldes_img, "field 'vcldesImg'", ImageView.class);
    // These four checkboxes are bound independently; this class does not group them or tie their
    // states together.
    target.repairCb = Utils.findRequiredViewAsType(source, R.id.repair_cb, "field 'repairCb'", CheckBox.class);
    target.maintainCb = Utils.findRequiredViewAsType(source, R.id.maintain_cb, "field 'maintainCb'", CheckBox.class);
    target.machineCb = Utils.findRequiredViewAsType(source, R.id.machine_cb, "field 'machineCb'", CheckBox.class);
    target.otherCb = Utils.findRequiredViewAsType(source, R.id.other_cb, "field 'otherCb'", CheckBox.class);
    // Cast to the MyEditText class, as is the field on the following content line; a plain
    // EditText in the layout would fail the cast.
    target.reportEdt = Utils.findRequiredViewAsType(source, R.id.report_edt, "field 'reportEdt'", MyEditText.class);
    target.reportphoneEdt = Utils.findRequiredViewAsType(source, R.id.reportphone_edt, "field 'reportphoneEdt'", EditText.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", MyEditText.class);
    target.prospectLl = Utils.findRequiredViewAsType(source, R.id.prospect_ll, "field 'prospectLl'", LinearLayout.class);
    target.midshotLl = Utils.findRequiredViewAsType(source, R.id.midshot_ll, "field 'midshotLl'", LinearLayout.class);
    target.closeshotLl = Utils.findRequiredViewAsType(source, R.id.closeshot_ll, "field 'closeshotLl'", LinearLayout.class);
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.submit_txt, "field 'submitTxt'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // Layout containers bound here let the activity show or hide whole sections of the screen.
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", LinearLayout.class);
    target.isstopRl = Utils.findRequiredViewAsType(source, R.id.isstop_rl, "field 'isstopRl'", RelativeLayout.class);
    // The three images are bound separately from the three layouts bound above under related ids.
    target.prospectImg = Utils.findRequiredViewAsType(source, R.id.prospect_img, "field 'prospectImg'", ImageView.class);
    target.mediumImg = Utils.findRequiredViewAsType(source, R.id.medium_img, "field 'mediumImg'", ImageView.class);
    target.bustImg = Utils.findRequiredViewAsType(source, R.id.bust_img, "field 'bustImg'", ImageView.class);
    target.startCb = Utils.findRequiredViewAsType(source, R.id.start_cb, "field 'startCb'", CheckBox.class);
    target.isStopCb = Utils.findRequiredViewAsType(source, R.id.is_stop_cb, "field 'isStopCb'", CheckBox.class);
    target.worktimeImg = Utils.findRequiredViewAsType(source, R.id.worktime_img, "field 'worktimeImg'", ImageView.class);
    // The resource id uses mixed case, so it must be written exactly this way in the layout.
    target.oneServiceWork = Utils.findRequiredViewAsType(source, R.id.oneService_work, "field 'oneServiceWork'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local because the field is set to null before the activity's fields are cleared.
    OneserviceActivity target = this.target;
    // Throws on a repeat call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set; any newly bound field needs a matching line here, or
    // the activity keeps its reference to that view.
    target.statusView = null;
    target.titleView = null;
    target.vclNoTxt = null;
    target.vclNameTxt = null;
    target.vclNameImg = null;
    target.tractorTxt = null;
    target.seriesTxt = null;
    target.modelTxt = null;
    target.agencyTxt = null;
    target.agencyImg = null;
    target.machinedateTxt = null;
    target.worktimeTxt = null;
    target.vcldesTxt = null;
    target.vcldesImg = null;
    target.repairCb = null;
    target.maintainCb = null;
    target.machineCb = null;
    target.otherCb = null;
    target.reportEdt = null;
    target.reportphoneEdt = null;
    target.contentEdt = null;
    target.prospectLl = null;
    target.midshotLl = null;
    target.closeshotLl = null;
    target.submitTxt = null;
    target.scrollview = null;
    target.startLl = null;
    target.isstopRl = null;
    target.prospectImg = null;
    target.mediumImg = null;
    target.bustImg = null;
    target.startCb = null;
    target.isStopCb = null;
    target.worktimeImg = null;
    target.oneServiceWork = null;
  }
}
