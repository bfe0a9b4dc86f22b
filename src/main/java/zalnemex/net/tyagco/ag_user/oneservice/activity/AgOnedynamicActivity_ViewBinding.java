/*
 * Looks up each view of an activity's layout by resource id and stores it in the matching field of
 * that activity, then sets those fields back to null on unbind. Construction does every lookup at
 * once, searching either the window's decor view or a root view supplied by the caller. From then
 * until unbind, the activity's view fields are non-null and ready to use. The binder keeps the
 * only reference it needs in `target`, and clearing that reference makes unbind a one-shot
 * operation.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class AgOnedynamicActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null once unbind runs, and unbind uses
   * that null as its "already cleared" marker.
   */
  private AgOnedynamicActivity target;

  @UiThread
  public AgOnedynamicActivity_ViewBinding(AgOnedynamicActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs. Otherwise the required lookups below find no matching ids and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgOnedynamicActivity_ViewBinding(AgOnedynamicActivity target, View source) {
    // The target is stored before any lookup. If a lookup throws partway through, the fields
    // assigned up to that point stay set on the activity.
    this.target = target;

    // This field is bound as a plain View with no type check, so any widget class at that id is
    // accepted. Each findRequiredViewAsType call below insists that the id exists and that the
    // view is an instance of the given class. The quoted field description is used in the error
    // raised when either check fails.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vclNoTxt = Utils.findRequiredViewAsType(source, R.id.vcl_no_txt, "field 'vclNoTxt'", TextView.class);
    target.vclNameTxt = Utils.findRequiredViewAsType(source, R.id.vcl_name_txt, "field 'vclNameTxt'", TextView.class);
    target.vclNameImg = Utils.findRequiredViewAsType(source, R.id.vcl_name_img, "field 'vclNameImg'", ImageView.class);
    target.tractorTxt = Utils.findRequiredViewAsType(source, R.id.tractor_txt, "field 'tractorTxt'", TextView.class);
    // Here the layout ids do not follow the field names; for example the series tag text is bound
    // from an id prefixed with the activity name. Renaming either the id or the field means
    // changing this line too.
    target.seriesTagTxt = Utils.findRequiredViewAsType(source, R.id.act_onedynamic_vclserial_tag_tv, "field 'seriesTagTxt'", TextView.class);
    target.modelTagTxt = Utils.findRequiredViewAsType(source, R.id.act_onedynamic_vclserial_types_tv, "field 'modelTagTxt'", TextView.class);
    // ll_dealer is bound to the dealer tag container and must be a LinearLayout or a subclass of
    // it. A layout that wraps the dealer tag in another container type fails this check at
    // startup.
    target.ll_dealer = Utils.findRequiredViewAsType(source, R.id.act_onedynamic_dealer_tag_ll, "field 'll_dealer'", LinearLayout.class);
    target.machinedateTagTxt = Utils.findRequiredViewAsType(source, R.id.act_onedynamic_machinedate_tag, "field 'machinedateTagTxt'", TextView.class);
    target.seriesTxt = Utils.findRequiredViewAsType(source, R.id.series_txt, "field 'seriesTxt'", TextView.class);
    target.modelTxt = Utils.findRequiredViewAsType(source, R.id.model_txt, "field 'modelTxt'", TextView.class);
    target.categoryTxt = Utils.findRequiredViewAsType(source, R.id.category_txt, "field 'categoryTxt'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.distributorTagTxt = Utils.findRequiredViewAsType(source, R.id.act_onedynamic_svcname_tag_tv, "field 'distributorTagTxt'", TextView.class);
    target.distributorTxt = Utils.findRequiredViewAsType(source, R.id.distributor_txt, "field 'distributorTxt'", TextView.class);
    target.distributorImg = Utils.findRequiredViewAsType(source, R.id.distributor_img, "field 'distributorImg'", ImageView.class);
    target.dealerTxt = Utils.findRequiredViewAsType(source, R.id.dealer_txt, "field 'dealerTxt'", TextView.class);
    target.dealerImg = Utils.findRequiredViewAsType(source, R.id.dealer_img, "field 'dealerImg'", ImageView.class);
    target.machinedateTxt = Utils.findRequiredViewAsType(source, R.id.machinedate_txt, "field 'machinedateTxt'", TextView.class);
    target.workTimeTitle_txt = Utils.findRequiredViewAsType(source, R.id.tv_onedynamic_work, "field 'workTimeTitle_txt'", TextView.class);
    target.worktimeTxt = Utils.findRequiredViewAsType(source, R.id.worktime_txt, "field 'worktimeTxt'", TextView.class);
    target.vcldesTxt = Utils.findRequiredViewAsType(source, R.id.vcldes_txt, "field 'vcldesTxt'", TextView.class);
    // The order-state toggles are all bound as CheckBox. The layout must declare each of these ids
    // as a CheckBox or one of its subclasses, or construction throws.
    target.dispatchingCb = Utils.findRequiredViewAsType(source, R.id.dispatching_cb, "field 'dispatchingCb'", CheckBox.class);
    target.qingyuanCb = Utils.findRequiredViewAsType(source, R.id.qingyuan_cb, "field 'qingyuanCb'", CheckBox.class);
    target.chufaCb = Utils.findRequiredViewAsType(source, R.id.chufa_cb, "field 'chufaCb'", CheckBox.class);
    target.startCb = Utils.findRequiredViewAsType(source, R.id.start_cb, "field 'startCb'", CheckBox.class);
    target.completeCb = Utils.findRequiredViewAsType(source, R.id.complete_cb, "field 'completeCb'", CheckBox.class);
    target.sendCb = Utils.findRequiredViewAsType(source, R.id.send_cb, "field 'sendCb'", CheckBox.class);
    target.terminationCb = Utils.findRequiredViewAsType(source, R.id.termination_cb, "field 'terminationCb'", CheckBox.class);
    // responseEdt and responseLl are the input field and its container. They are bound separately,
    // so showing or hiding the container does not affect the binding of the field.
    target.responseEdt = Utils.findRequiredViewAsType(source, R.id.response_edt, "field 'responseEdt'", EditText.class);
    target.responseLl = Utils.findRequiredViewAsType(source, R.id.response_ll, "field 'responseLl'", LinearLayout.class);
    target.reminderCb = Utils.findRequiredViewAsType(source, R.id.reminder_cb, "field 'reminderCb'", CheckBox.class);
    target.evaluateCb = Utils.findRequiredViewAsType(source, R.id.evaluate_cb, "field 'evaluateCb'", CheckBox.class);
    target.delayCb = Utils.findRequiredViewAsType(source, R.id.delay_cb, "field 'delayCb'", CheckBox.class);
    target.satisfactionRbar = Utils.findRequiredViewAsType(source, R.id.satisfaction_rbar, "field 'satisfactionRbar'", RatingBar.class);
    target.answerEdt = Utils.findRequiredViewAsType(source, R.id.answer_edt, "field 'answerEdt'", EditText.class);
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.submit_txt, "field 'submitTxt'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // The cast target is the support-library RecyclerView. A layout that declares a different
    // RecyclerView class at this id fails the type check.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.qualityLl = Utils.findRequiredViewAsType(source, R.id.quality_ll, "field 'qualityLl'", LinearLayout.class);
    target.satisfactionRl = Utils.findRequiredViewAsType(source, R.id.satisfaction_rl, "field 'satisfactionRl'", RelativeLayout.class);
    target.answerLl = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answerLl'", LinearLayout.class);
    target.substanceLl = Utils.findRequiredViewAsType(source, R.id.substance_ll, "field 'substanceLl'", LinearLayout.class);
    target.endLl = Utils.findRequiredViewAsType(source, R.id.end_ll, "field 'endLl'", LinearLayout.class);
    target.submitLl = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submitLl'", LinearLayout.class);
    target.operationanswerLl = Utils.findRequiredViewAsType(source, R.id.operationanswer_ll, "field 'operationanswerLl'", LinearLayout.class);
    target.operationsubstanceLl = Utils.findRequiredViewAsType(source, R.id.operationsubstance_ll, "field 'operationsubstanceLl'", LinearLayout.class);
    target.personnelTxt = Utils.findRequiredViewAsType(source, R.id.personnel_txt, "field 'personnelTxt'", TextView.class);
    // gv_titlephoto is a GridView. It is bound in addition to the fixed photo slots that follow
    // and does not replace them.
    target.gv_titlephoto = Utils.findRequiredViewAsType(source, R.id.gv_titlephoto, "field 'gv_titlephoto'", GridView.class);
    target.photoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photoLl'", LinearLayout.class);
    // Three photo slots follow, and each is an image, container and text triple with its own ids.
    // Adding a fourth slot needs three more lookups here and three matching null assignments in
    // unbind.
    target.iv_photoone = Utils.findRequiredViewAsType(source, R.id.iv_photoone, "field 'iv_photoone'", ImageView.class);
    target.ll_photoone = Utils.findRequiredViewAsType(source, R.id.ll_photoone, "field 'll_photoone'", LinearLayout.class);
    target.tv_photoone = Utils.findRequiredViewAsType(source, R.id.tv_photoone, "field 'tv_photoone'", TextView.class);
    target.iv_phototwo = Utils.findRequiredViewAsType(source, R.id.iv_phototwo, "field 'iv_phototwo'", ImageView.class);
    target.ll_phototwo = Utils.findRequiredViewAsType(source, R.id.ll_phototwo, "field 'll_phototwo'", LinearLayout.class);
    target.tv_phototwo = Utils.findRequiredViewAsType(source, R.id.tv_phototwo, "field 'tv_phototwo'", TextView.class);
    target.iv_photothree = Utils.findRequiredViewAsType(source, R.id.iv_photothree, "field 'iv_photothree'", ImageView.class);
    target.ll_photothree = Utils.findRequiredViewAsType(source, R.id.ll_photothree, "field 'll_photothree'", LinearLayout.class);
    target.tv_photothree = Utils.findRequiredViewAsType(source, R.id.tv_photothree, "field 'tv_photothree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is cleared before the field resets. A second
    // call therefore sees null and throws IllegalStateException instead of silently doing nothing.
    AgOnedynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset here, in the same order, so the activity holds
    // no views after unbind. Code that touches these fields after unbind gets null. A field added
    // to the constructor must also be cleared here.
    target.statusView = null;
    target.titleView = null;
    target.vclNoTxt = null;
    target.vclNameTxt = null;
    target.vclNameImg = null;
    target.tractorTxt = null;
    target.seriesTagTxt = null;
    target.modelTagTxt = null;
    target.ll_dealer = null;
    target.machinedateTagTxt = null;
    target.seriesTxt = null;
    target.modelTxt = null;
    target.categoryTxt = null;
    target.content = null;
    target.distributorTagTxt = null;
    target.distributorTxt = null;
    target.distributorImg = null;
    target.dealerTxt = null;
    target.dealerImg = null;
    target.machinedateTxt = null;
    target.workTimeTitle_txt = null;
    target.worktimeTxt = null;
    target.vcldesTxt = null;
    target.dispatchingCb = null;
    target.qingyuanCb = null;
    target.chufaCb = null;
    target.startCb = null;
    target.completeCb = null;
    target.sendCb = null;
    target.terminationCb = null;
    target.responseEdt = null;
    target.responseLl = null;
    target.reminderCb = null;
    target.evaluateCb = null;
    target.delayCb = null;
    target.satisfactionRbar = null;
    target.answerEdt = null;
    target.submitTxt = null;
    target.scrollview = null;
    target.mRecyclerView = null;
    target.qualityLl = null;
    target.satisfactionRl = null;
    target.answerLl = null;
    target.substanceLl = null;
    target.endLl = null;
    target.submitLl = null;
    target.operationanswerLl = null;
    target.operationsubstanceLl = null;
    target.personnelTxt = null;
    target.gv_titlephoto = null;
    target.photoLl = null;
    // The photo slot triples are cleared like every other field. Any later reference to a photo
    // view after unbind finds null.
    target.iv_photoone = null;
    target.ll_photoone = null;
    target.tv_photoone = null;
    target.iv_phototwo = null;
    target.ll_phototwo = null;
    target.tv_phototwo = null;
    target.iv_photothree = null;
    target.ll_photothree = null;
    target.tv_photothree = null;
  }
}
