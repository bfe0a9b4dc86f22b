/*
 * Looks up every view that OnedynamicActivity works with and stores each one in the matching field
 * of that activity, then clears those fields again on unbind. All lookups happen at once in the
 * constructor, against either a given root view or the activity window's decor view. Each lookup
 * is required, so a missing id or a view of the wrong class fails the whole binding with an
 * exception instead of leaving a null field. The only state is the held activity: non-null means
 * bound, and unbind nulls it first, so each instance supports one bind followed by one unbind.
 */
package zalnemex.net.tyagco.oneservice.ui;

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

/**
 * Implements Unbinder so the caller can keep this object and release the view fields later, when
 * the activity's views are going away.
 */
public class OnedynamicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared and
   * makes a second unbind throw.
   */
  private OnedynamicActivity target;

  /**
   * Convenience path for binding an activity to its own window: the decor view is the root of the
   * whole window, so every id in the content layout is searched. It must run after the activity
   * has set its content view, or the required lookups find nothing and throw.
   */
  @UiThread
  public OnedynamicActivity_ViewBinding(OnedynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does every lookup eagerly against source, so any view the activity uses later must already be
   * in the hierarchy under source at this point.
   */
  @UiThread
  public OnedynamicActivity_ViewBinding(OnedynamicActivity target, View source) {
    // Stored before the lookups so unbind later knows which activity's fields to clear.
    this.target = target;

    // Bound as a plain View with no type check, so the layout may use any view class for this id.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // Cast to the TitleView class; the layout element with this id must be that class or a
    // subclass, or binding fails.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vclNoTxt = Utils.findRequiredViewAsType(source, R.id.vcl_no_txt, "field 'vclNoTxt'", TextView.class);
    target.vclNameTxt = Utils.findRequiredViewAsType(source, R.id.vcl_name_txt, "field 'vclNameTxt'", TextView.class);
    target.vclNameImg = Utils.findRequiredViewAsType(source, R.id.vcl_name_img, "field 'vclNameImg'", ImageView.class);
    target.tractorTxt = Utils.findRequiredViewAsType(source, R.id.tractor_txt, "field 'tractorTxt'", TextView.class);
    target.seriesTxt = Utils.findRequiredViewAsType(source, R.id.series_txt, "field 'seriesTxt'", TextView.class);
    target.modelTxt = Utils.findRequiredViewAsType(source, R.id.model_txt, "field 'modelTxt'", TextView.class);
    target.categoryTxt = Utils.findRequiredViewAsType(source, R.id.category_txt, "field 'categoryTxt'", TextView.class);
    // The field name differs in style from its neighbours but is bound the same way, by id and as
    // a TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.distributorTxt = Utils.findRequiredViewAsType(source, R.id.distributor_txt, "field 'distributorTxt'", TextView.class);
    target.distributorImg = Utils.findRequiredViewAsType(source, R.id.distributor_img, "field 'distributorImg'", ImageView.class);
    target.dealerTxt = Utils.findRequiredViewAsType(source, R.id.dealer_txt, "field 'dealerTxt'", TextView.class);
    target.dealerImg = Utils.findRequiredViewAsType(source, R.id.dealer_img, "field 'dealerImg'", ImageView.class);
    target.machinedateTxt = Utils.findRequiredViewAsType(source, R.id.machinedate_txt, "field 'machinedateTxt'", TextView.class);
    // The field name and the resource id differ here, so renaming either side means updating this
    // line by hand.
    target.workTimeTitle_txt = Utils.findRequiredViewAsType(source, R.id.tv_onedynamic_work, "field 'workTimeTitle_txt'", TextView.class);
    target.worktimeTxt = Utils.findRequiredViewAsType(source, R.id.worktime_txt, "field 'worktimeTxt'", TextView.class);
    target.vcldesTxt = Utils.findRequiredViewAsType(source, R.id.vcldes_txt, "field 'vcldesTxt'", TextView.class);
    // This checkbox and the ones after it are bound one id each; they are separate fields, and
    // nothing here groups them or links their checked states.
    target.dispatchingCb = Utils.findRequiredViewAsType(source, R.id.dispatching_cb, "field 'dispatchingCb'", CheckBox.class);
    target.qingyuanCb = Utils.findRequiredViewAsType(source, R.id.qingyuan_cb, "field 'qingyuanCb'", CheckBox.class);
    target.chufaCb = Utils.findRequiredViewAsType(source, R.id.chufa_cb, "field 'chufaCb'", CheckBox.class);
    target.startCb = Utils.findRequiredViewAsType(source, R.id.start_cb, "field 'startCb'", CheckBox.class);
    target.completeCb = Utils.findRequiredViewAsType(source, R.id.complete_cb, "field 'completeCb'", CheckBox.class);
    target.sendCb = Utils.findRequiredViewAsType(source, R.id.send_cb, "field 'sendCb'", CheckBox.class);
    target.terminationCb = Utils.findRequiredViewAsType(source, R.id.termination_cb, "field 'terminationCb'", CheckBox.class);
    // Bound as EditText, so the activity reads text the user typed from this field.
    target.responseEdt = Utils.findRequiredViewAsType(source, R.id.response_edt, "field 'responseEdt'", EditText.class);
    target.responseLl = Utils.findRequiredViewAsType(source, R.id.response_ll, "field 'responseLl'", LinearLayout.class);
    target.reminderCb = Utils.findRequiredViewAsType(source, R.id.reminder_cb, "field 'reminderCb'", CheckBox.class);
    target.evaluateCb = Utils.findRequiredViewAsType(source, R.id.evaluate_cb, "field 'evaluateCb'", CheckBox.class);
    target.delayCb = Utils.findRequiredViewAsType(source, R.id.delay_cb, "field 'delayCb'", CheckBox.class);
    // Bound as a RatingBar; the layout element must be one for the cast to succeed.
    target.satisfactionRbar = Utils.findRequiredViewAsType(source, R.id.satisfaction_rbar, "field 'satisfactionRbar'", RatingBar.class);
    target.answerEdt = Utils.findRequiredViewAsType(source, R.id.answer_edt, "field 'answerEdt'", EditText.class);
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.submit_txt, "field 'submitTxt'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // Field name and id differ; the view must be the RecyclerView class imported above.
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
    // Bound as GridView, so the layout element for this id must be a GridView or a subclass.
    target.gv_titlephoto = Utils.findRequiredViewAsType(source, R.id.gv_titlephoto, "field 'gv_titlephoto'", GridView.class);
    target.photoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photoLl'", LinearLayout.class);
    // The three photo slots each bind an image, a container layout and a label, in the same order
    // for slot one, two and three.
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

  /**
   * Overrides must call this version through super, so subclass bindings still have these fields
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is nulled before the view fields are cleared.
    OnedynamicActivity target = this.target;
    // A second unbind, or one after a failed construction left nothing bound, lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity stops referring to views from the
    // old hierarchy; a field added to the constructor needs a matching line in this list.
    target.statusView = null;
    target.titleView = null;
    target.vclNoTxt = null;
    target.vclNameTxt = null;
    target.vclNameImg = null;
    target.tractorTxt = null;
    target.seriesTxt = null;
    target.modelTxt = null;
    target.categoryTxt = null;
    target.content = null;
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
