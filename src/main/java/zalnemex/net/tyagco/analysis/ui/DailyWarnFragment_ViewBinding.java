/*
 * Connects the fragment's annotated fields to the views in its inflated layout and clears them
 * again. The constructor, reached through the ButterKnife.bind call in the fragment, looks up each
 * view id in the source view and stores it, cast to the declared type, in the matching field of
 * the target. ButterKnife's findRequiredViewAsType throws when an id is missing or the view has
 * another type, so the layout must contain every one of these ids. unbind sets all the same fields
 * to null and works only once.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

/**
 * Each field assigned in the constructor has a matching null assignment in unbind, so adding a
 * bound view means editing both methods.
 */
public class DailyWarnFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which marks the bindings as cleared.
   */
  private DailyWarnFragment target;

  /**
   * Must run on the UI thread, as the annotation states; the source is the root view returned from
   * inflation.
   */
  @UiThread
  public DailyWarnFragment_ViewBinding(DailyWarnFragment target, View source) {
    this.target = target;

    // The quoted text names the field and goes into the exception message if the lookup fails.
    target.mWorkdailyWarnFaultwarn = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_faultwarn, "field 'mWorkdailyWarnFaultwarn'", TextView.class);
    target.mWorkdailyWarnClearfault = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_clearfault, "field 'mWorkdailyWarnClearfault'", TextView.class);
    target.mWorkdailyWarnWorkpara = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_workpara, "field 'mWorkdailyWarnWorkpara'", TextView.class);
    target.mWorkdailyWarnWaitmaintain = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_waitmaintain, "field 'mWorkdailyWarnWaitmaintain'", TextView.class);
    target.mWorkdailyWarnSuremaintain = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_suremaintain, "field 'mWorkdailyWarnSuremaintain'", TextView.class);
    target.mWorkdailyWarnXiaojin = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_xiaojin, "field 'mWorkdailyWarnXiaojin'", TextView.class);
    target.mWorkdailyWarnDianziweilan = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_dianziweilan, "field 'mWorkdailyWarnDianziweilan'", TextView.class);
    // The row layouts are bound as LinearLayout, so a layout that uses another container type for
    // these ids fails the type check.
    target.mWorkdailyLl = Utils.findRequiredViewAsType(source, R.id.workdaily_ll, "field 'mWorkdailyLl'", LinearLayout.class);
    target.mWorkdailyTvStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_startTM, "field 'mWorkdailyTvStartTM'", TextView.class);
    target.mWorkdailyStartTM = Utils.findRequiredViewAsType(source, R.id.workdaily_startTM, "field 'mWorkdailyStartTM'", LinearLayout.class);
    target.mWorkdailyTvEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_endTM, "field 'mWorkdailyTvEndTM'", TextView.class);
    target.mWorkdailyEndTM = Utils.findRequiredViewAsType(source, R.id.workdaily_endTM, "field 'mWorkdailyEndTM'", LinearLayout.class);
    // The search icon, bound as an ImageView, gets the fragment as its click listener in initView.
    target.mWorkdailyImgvSearch = Utils.findRequiredViewAsType(source, R.id.workdaily_imgv_search, "field 'mWorkdailyImgvSearch'", ImageView.class);
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", LinearLayout.class);
    // The scroll view is bound here even though the fragment's shown methods never read it.
    target.mWorkdailyHS = Utils.findRequiredViewAsType(source, R.id.workdaily_HS, "field 'mWorkdailyHS'", HorizontalScrollView.class);
    target.mWorkdailyTvOne = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_one, "field 'mWorkdailyTvOne'", TextView.class);
    target.mWorkdailyTvTwo = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_two, "field 'mWorkdailyTvTwo'", TextView.class);
    target.mWorkdailyTvThree = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_three, "field 'mWorkdailyTvThree'", TextView.class);
    target.mWorkdailyTvFour = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_four, "field 'mWorkdailyTvFour'", TextView.class);
    target.mWorkdailyTvFive = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_five, "field 'mWorkdailyTvFive'", TextView.class);
    target.mWorkdailyTvTop = Utils.findRequiredViewAsType(source, R.id.workdaily_tv_top, "field 'mWorkdailyTvTop'", TextView.class);
    // The count labels are looked up in a different order from the fragment's field order; the
    // order has no effect, since each id goes to its own field.
    target.mWorkdailyWarnFaultwarnNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_faultwarnNum, "field 'mWorkdailyWarnFaultwarnNum'", TextView.class);
    target.mWorkdailyWarnWorkparaNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_workparaNum, "field 'mWorkdailyWarnWorkparaNum'", TextView.class);
    target.mWorkdailyWarnClearfaultNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_clearfaultNum, "field 'mWorkdailyWarnClearfaultNum'", TextView.class);
    target.mWorkdailyWarnWaitmaintainNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_waitmaintainNum, "field 'mWorkdailyWarnWaitmaintainNum'", TextView.class);
    target.mWorkdailyWarnSuremaintainNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_suremaintainNum, "field 'mWorkdailyWarnSuremaintainNum'", TextView.class);
    target.mWorkdailyWarnXiaojinNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_xiaojinNum, "field 'mWorkdailyWarnXiaojinNum'", TextView.class);
    target.mWorkdailyWarnDianziweilanNum = Utils.findRequiredViewAsType(source, R.id.workdaily_warn_dianziweilanNum, "field 'mWorkdailyWarnDianziweilanNum'", TextView.class);
  }

  /**
   * The annotation requires any overriding unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailyWarnFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // After this point, any fragment code that touches these fields, such as a late network
    // callback, would see null views.
    target.mWorkdailyWarnFaultwarn = null;
    target.mWorkdailyWarnClearfault = null;
    target.mWorkdailyWarnWorkpara = null;
    target.mWorkdailyWarnWaitmaintain = null;
    target.mWorkdailyWarnSuremaintain = null;
    target.mWorkdailyWarnXiaojin = null;
    target.mWorkdailyWarnDianziweilan = null;
    target.mWorkdailyLl = null;
    target.mWorkdailyTvStartTM = null;
    target.mWorkdailyStartTM = null;
    target.mWorkdailyTvEndTM = null;
    target.mWorkdailyEndTM = null;
    target.mWorkdailyImgvSearch = null;
    target.mActivityMain = null;
    target.mWorkdailyHS = null;
    target.mWorkdailyTvOne = null;
    target.mWorkdailyTvTwo = null;
    target.mWorkdailyTvThree = null;
    target.mWorkdailyTvFour = null;
    target.mWorkdailyTvFive = null;
    target.mWorkdailyTvTop = null;
    target.mWorkdailyWarnFaultwarnNum = null;
    target.mWorkdailyWarnWorkparaNum = null;
    target.mWorkdailyWarnClearfaultNum = null;
    target.mWorkdailyWarnWaitmaintainNum = null;
    target.mWorkdailyWarnSuremaintainNum = null;
    target.mWorkdailyWarnXiaojinNum = null;
    target.mWorkdailyWarnDianziweilanNum = null;
  }
}
