/*
 * Binds every view of ActUserOneservice's layout into the activity's fields and releases them on
 * unbind. The constructor finds each required id under a root view, casts it to the listed class
 * and assigns it directly, so those fields must be reachable from this package. A missing id or a
 * mismatched widget class throws during construction. The bound views include text and image
 * views, several CheckBoxes, editable fields of two classes, LinearLayout and RelativeLayout
 * containers and a ScrollView. unbind forgets the activity and then nulls each field it set, and
 * it fails if called again.
 */
package zalnemex.net.tyagco.user.ui;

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

public class ActUserOneservice_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards, which makes any further unbind call throw.
   */
  private ActUserOneservice target;

  @UiThread
  public ActUserOneservice_ViewBinding(ActUserOneservice target) {
    // The decor view is the search root, so this constructor only works after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActUserOneservice_ViewBinding(ActUserOneservice target, View source) {
    // Set before the lookups, so a failing lookup aborts construction with no partial binding
    // handed back.
    this.target = target;

    // statusView is looked up without a type check. titleView must be the project's TitleView.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The vcl, tractor, series, model, agency and machine-date views are TextViews. ImageViews are
    // bound beside the name, agency and description entries.
    target.vclNoTxt = Utils.findRequiredViewAsType(source, R.id.vcl_no_txt, "field 'vclNoTxt'", TextView.class);
    target.vclNameTxt = Utils.findRequiredViewAsType(source, R.id.vcl_name_txt, "field 'vclNameTxt'", TextView.class);
    target.vclNameImg = Utils.findRequiredViewAsType(source, R.id.vcl_name_img, "field 'vclNameImg'", ImageView.class);
    target.tractorTxt = Utils.findRequiredViewAsType(source, R.id.tractor_txt, "field 'tractorTxt'", TextView.class);
    target.seriesTxt = Utils.findRequiredViewAsType(source, R.id.series_txt, "field 'seriesTxt'", TextView.class);
    target.modelTxt = Utils.findRequiredViewAsType(source, R.id.model_txt, "field 'modelTxt'", TextView.class);
    target.agencyTxt = Utils.findRequiredViewAsType(source, R.id.agency_txt, "field 'agencyTxt'", TextView.class);
    target.agencyImg = Utils.findRequiredViewAsType(source, R.id.agency_img, "field 'agencyImg'", ImageView.class);
    target.machinedateTxt = Utils.findRequiredViewAsType(source, R.id.machinedate_txt, "field 'machinedateTxt'", TextView.class);
    // worktimeTxt is bound as an EditText despite its Txt suffix, so the layout must give it an
    // editable widget.
    target.worktimeTxt = Utils.findRequiredViewAsType(source, R.id.worktime_txt, "field 'worktimeTxt'", EditText.class);
    target.vcldesTxt = Utils.findRequiredViewAsType(source, R.id.vcldes_txt, "field 'vcldesTxt'", TextView.class);
    target.vcldesImg = Utils.findRequiredViewAsType(source, R.id.vcldes_img, "field 'vcldesImg'", ImageView.class);
    // Four CheckBoxes follow for repair, maintain, machine and other.
    target.repairCb = Utils.findRequiredViewAsType(source, R.id.repair_cb, "field 'repairCb'", CheckBox.class);
    target.maintainCb = Utils.findRequiredViewAsType(source, R.id.maintain_cb, "field 'maintainCb'", CheckBox.class);
    target.machineCb = Utils.findRequiredViewAsType(source, R.id.machine_cb, "field 'machineCb'", CheckBox.class);
    target.otherCb = Utils.findRequiredViewAsType(source, R.id.other_cb, "field 'otherCb'", CheckBox.class);
    // reportEdt and contentEdt must be the project's MyEditText, while reportphoneEdt is a plain
    // EditText. Changing a widget class in the layout must match these, or the cast check throws.
    target.reportEdt = Utils.findRequiredViewAsType(source, R.id.report_edt, "field 'reportEdt'", MyEditText.class);
    target.reportphoneEdt = Utils.findRequiredViewAsType(source, R.id.reportphone_edt, "field 'reportphoneEdt'", EditText.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", MyEditText.class);
    // Three LinearLayout containers are bound here. Three further ImageViews follow below as
    // prospectImg, mediumImg and bustImg.
    target.prospectLl = Utils.findRequiredViewAsType(source, R.id.prospect_ll, "field 'prospectLl'", LinearLayout.class);
    target.midshotLl = Utils.findRequiredViewAsType(source, R.id.midshot_ll, "field 'midshotLl'", LinearLayout.class);
    target.closeshotLl = Utils.findRequiredViewAsType(source, R.id.closeshot_ll, "field 'closeshotLl'", LinearLayout.class);
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.submit_txt, "field 'submitTxt'", TextView.class);
    // The ScrollView, the startLl LinearLayout and the isstopRl RelativeLayout are separate
    // lookups. Each must exist in the layout under exactly these ids.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", LinearLayout.class);
    target.isstopRl = Utils.findRequiredViewAsType(source, R.id.isstop_rl, "field 'isstopRl'", RelativeLayout.class);
    target.prospectImg = Utils.findRequiredViewAsType(source, R.id.prospect_img, "field 'prospectImg'", ImageView.class);
    target.mediumImg = Utils.findRequiredViewAsType(source, R.id.medium_img, "field 'mediumImg'", ImageView.class);
    target.bustImg = Utils.findRequiredViewAsType(source, R.id.bust_img, "field 'bustImg'", ImageView.class);
    // Two more CheckBoxes follow, startCb and isStopCb, then worktimeImg as an ImageView and
    // oneServiceWork as a TextView.
    target.startCb = Utils.findRequiredViewAsType(source, R.id.start_cb, "field 'startCb'", CheckBox.class);
    target.isStopCb = Utils.findRequiredViewAsType(source, R.id.is_stop_cb, "field 'isStopCb'", CheckBox.class);
    target.worktimeImg = Utils.findRequiredViewAsType(source, R.id.worktime_img, "field 'worktimeImg'", ImageView.class);
    target.oneServiceWork = Utils.findRequiredViewAsType(source, R.id.oneService_work, "field 'oneServiceWork'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored reference is taken and nulled first, so unbind succeeds once and throws on a
    // repeated call.
    ActUserOneservice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned. Keeping this list in step with the lookups above
    // stops the activity from holding views after unbind.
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
