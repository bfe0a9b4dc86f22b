/*
 * Connects an AgOneServiceActivity to its layout through Butter Knife. A constructor looks up each
 * view by resource id under a root view and stores it in the matching activity field, and unbind
 * later sets each of those fields to null. Binding must happen after the activity's layout is
 * inflated, because each lookup is required and throws when an id is absent or a typed lookup
 * finds a view of another class. Between the two steps the binding holds the activity in one
 * field, and unbind may run only once per binding.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

public class AgOneServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks a binding that has already
   * been released.
   */
  private AgOneServiceActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView; before
   * that, the required lookups throw.
   */
  @UiThread
  public AgOneServiceActivity_ViewBinding(AgOneServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any View holding these ids can serve as source, so the lookups can run against a root other
   * than the decor view.
   */
  @UiThread
  public AgOneServiceActivity_ViewBinding(AgOneServiceActivity target, View source) {
    this.target = target;

    // statusView is looked up without a type, so any View with this id is accepted. Each later
    // field uses a typed lookup that also checks the class.
    target.statusView = Utils.findRequiredView(source, R.id.act_ag_oneservice_statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vclNoTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_vclno_tv, "field 'vclNoTxt'", TextView.class);
    target.vclNameTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_vcl_name_tv, "field 'vclNameTxt'", TextView.class);
    target.vclNameImg = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_vcl_name_iv, "field 'vclNameImg'", ImageView.class);
    target.kindTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_kind_tv, "field 'kindTxt'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_type_tv, "field 'typeTxt'", TextView.class);
    target.powerTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_power_tv, "field 'powerTxt'", TextView.class);
    target.svcTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_svc_tv, "field 'svcTxt'", TextView.class);
    target.agencyImg = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_svc_iv, "field 'agencyImg'", ImageView.class);
    target.registedateTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_time_tv, "field 'registedateTxt'", TextView.class);
    // The view under this id must be an EditText or a subclass of it, because a plain TextView
    // there makes the typed lookup throw.
    target.worktimeTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_worktime_tv, "field 'worktimeTxt'", EditText.class);
    target.vcldesTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_vcldes_tv, "field 'vcldesTxt'", TextView.class);
    target.vcldesImg = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_vcldes_iv, "field 'vcldesImg'", ImageView.class);
    // These two Cb fields are RadioButtons, while startCb and isStopCb below are CheckBoxes.
    target.repairCb = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_repair_rb, "field 'repairCb'", RadioButton.class);
    target.maintainCb = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_maintain_rb, "field 'maintainCb'", RadioButton.class);
    target.reportEdt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_report_et, "field 'reportEdt'", MyEditText.class);
    target.reportphoneEdt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_reportphone_et, "field 'reportphoneEdt'", EditText.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_content_et, "field 'contentEdt'", MyEditText.class);
    target.prospectLl = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_prospect_ll, "field 'prospectLl'", LinearLayout.class);
    target.midshotLl = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_midshot_ll, "field 'midshotLl'", LinearLayout.class);
    target.closeshotLl = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_closeshot_ll, "field 'closeshotLl'", LinearLayout.class);
    target.prospectImg = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_prospect_img, "field 'prospectImg'", ImageView.class);
    target.mediumImg = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_medium_img, "field 'mediumImg'", ImageView.class);
    target.bustImg = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_bust_img, "field 'bustImg'", ImageView.class);
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_submit_txt, "field 'submitTxt'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_scrollview, "field 'scrollview'", ScrollView.class);
    target.startLl = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_start_ll, "field 'startLl'", LinearLayout.class);
    target.isstopRl = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_isstop_rl, "field 'isstopRl'", RelativeLayout.class);
    target.startCb = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_start_cb, "field 'startCb'", CheckBox.class);
    target.isStopCb = Utils.findRequiredViewAsType(source, R.id.act_ag_oneservice_is_stop_cb, "field 'isStopCb'", CheckBox.class);
    // This id is spelled with a capital S, and resource ids are case sensitive, so the layout must
    // keep that exact spelling.
    target.tv_workTimeTag = Utils.findRequiredViewAsType(source, R.id.act_ag_oneService_work, "field 'tv_workTimeTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgOneServiceActivity target = this.target;
    // Calling unbind a second time on the same binding throws IllegalStateException, because
    // target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the field resets below after the binding
    // drops its own reference.
    this.target = null;

    // Nulling each field stops the activity from holding these views after unbind, so any code
    // that touches them afterwards gets null.
    target.statusView = null;
    target.titleView = null;
    target.vclNoTxt = null;
    target.vclNameTxt = null;
    target.vclNameImg = null;
    target.kindTxt = null;
    target.typeTxt = null;
    target.powerTxt = null;
    target.svcTxt = null;
    target.agencyImg = null;
    target.registedateTxt = null;
    target.worktimeTxt = null;
    target.vcldesTxt = null;
    target.vcldesImg = null;
    target.repairCb = null;
    target.maintainCb = null;
    target.reportEdt = null;
    target.reportphoneEdt = null;
    target.contentEdt = null;
    target.prospectLl = null;
    target.midshotLl = null;
    target.closeshotLl = null;
    target.prospectImg = null;
    target.mediumImg = null;
    target.bustImg = null;
    target.submitTxt = null;
    target.scrollview = null;
    target.startLl = null;
    target.isstopRl = null;
    target.startCb = null;
    target.isStopCb = null;
    target.tv_workTimeTag = null;
  }
}
