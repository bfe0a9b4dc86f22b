/*
 * Binds the views of FixboardTActivity's layout into the activity's fields and later clears them.
 * A constructor looks up each view by its resource ID under a root view, casts it to the field's
 * widget class, and writes it straight into the target activity. unbind then sets each of those
 * fields back to null and forgets the activity. The calls must come in that order: bind once the
 * layout is in place, then unbind exactly once, because a second unbind throws. Each field the
 * constructor sets has a matching null assignment in unbind.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Implements ButterKnife's Unbinder so the activity can keep this object and call unbind when its
 * views should be released. The class holds no views itself, only the activity they are written
 * into.
 */
public class FixboardTActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private FixboardTActivity target;

  @UiThread
  public FixboardTActivity_ViewBinding(FixboardTActivity target) {
    // Uses the window's decor view as the search root, so it can only find these IDs once the
    // activity's content view has been set. Called earlier, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixboardTActivity_ViewBinding(FixboardTActivity target, View source) {
    // Stored before any lookup so that unbind can reach the activity. If a lookup below throws,
    // this object stays partly bound.
    this.target = target;

    // findRequiredView throws IllegalStateException when no view with this ID exists under source.
    // The quoted field text is used only in that message. No class is given, so the view is stored
    // without a cast.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // The AsType variant also checks the view's class and throws if the layout puts a different
    // widget under this ID. Changing a widget in the layout therefore means changing the class
    // argument here and the field's type together.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mFixboardImgvEqipstate = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_eqipstate, "field 'mFixboardImgvEqipstate'", ImageView.class);
    target.mFixboardTvDevice = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_device, "field 'mFixboardTvDevice'", TextView.class);
    target.mFixboardTvTime = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_time, "field 'mFixboardTvTime'", TextView.class);
    target.mFixboardTvOnoffline = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_onoffline, "field 'mFixboardTvOnoffline'", TextView.class);
    // The ID names an editable field, and it is bound as EditText. A plain TextView under this ID
    // would fail the class check.
    target.mFixboardDriver = Utils.findRequiredViewAsType(source, R.id.fixboard_edt_driver, "field 'mFixboardDriver'", EditText.class);
    target.mFixboardLlDriverAfarm = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_driverAfarm, "field 'mFixboardLlDriverAfarm'", LinearLayout.class);
    target.mFixboardTvAddress = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_address, "field 'mFixboardTvAddress'", TextView.class);
    target.mFixboardTvCondition = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_condition, "field 'mFixboardTvCondition'", TextView.class);
    target.mFixboardOtherparameter = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_otherparameter, "field 'mFixboardOtherparameter'", LinearLayout.class);
    target.mFixboardEqipdetail = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_eqipdetail, "field 'mFixboardEqipdetail'", LinearLayout.class);
    target.mFixboardDaily = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_daily, "field 'mFixboardDaily'", LinearLayout.class);
    target.mFixboardImgvZhuansuzhen = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_zhuansuzhen, "field 'mFixboardImgvZhuansuzhen'", ImageView.class);
    target.mFixboardImgvShuiwenzhen = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_shuiwenzhen, "field 'mFixboardImgvShuiwenzhen'", ImageView.class);
    target.mYoubiaozhen = Utils.findRequiredViewAsType(source, R.id.youbiaozhen, "field 'mYoubiaozhen'", ImageView.class);
    target.mFixboardLlDianziping = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_dianziping, "field 'mFixboardLlDianziping'", LinearLayout.class);
    target.mFixboardLl = Utils.findRequiredViewAsType(source, R.id.fixboard_ll, "field 'mFixboardLl'", LinearLayout.class);
    target.mFixboardImgvZhuansu = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_zhuansu, "field 'mFixboardImgvZhuansu'", ImageView.class);
    target.mFixboardImgvShuiwen = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_shuiwen, "field 'mFixboardImgvShuiwen'", ImageView.class);
    target.mFixboardImgvYoubiao = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_youbiao, "field 'mFixboardImgvYoubiao'", ImageView.class);
    target.mFixboardLlAddress = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_address, "field 'mFixboardLlAddress'", LinearLayout.class);
    target.mFixboardLlCondition = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_condition, "field 'mFixboardLlCondition'", LinearLayout.class);
    // Each lookup is independent, so their order does not change the result. The exception is a
    // missing ID: fields on earlier lines stay set and those on later lines stay null.
    target.mFixboardLvLeft = Utils.findRequiredViewAsType(source, R.id.fixboard_lv_left, "field 'mFixboardLvLeft'", ListView.class);
    target.mFixboardLvRight = Utils.findRequiredViewAsType(source, R.id.fixboard_lv_right, "field 'mFixboardLvRight'", ListView.class);
    target.mFixboardOneImgv3 = Utils.findRequiredViewAsType(source, R.id.fixboard_one_imgv3, "field 'mFixboardOneImgv3'", ImageView.class);
    target.mFixboardOneTv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_one_tv1, "field 'mFixboardOneTv1'", TextView.class);
    target.mFixboardOneTv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_one_tv2, "field 'mFixboardOneTv2'", TextView.class);
    target.mFixboardOneTv3 = Utils.findRequiredViewAsType(source, R.id.fixboard_one_tv3, "field 'mFixboardOneTv3'", TextView.class);
    target.mFixboardLlImgvTWO = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_imgvTWO, "field 'mFixboardLlImgvTWO'", LinearLayout.class);
    target.mFixboardTwoTv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_two_tv2, "field 'mFixboardTwoTv2'", TextView.class);
    target.mFixboardTwoTv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_two_tv1, "field 'mFixboardTwoTv1'", TextView.class);
    target.mFixboardThreeImgv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_three_imgv1, "field 'mFixboardThreeImgv1'", ImageView.class);
    target.mFixboardThreeImgv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_three_imgv2, "field 'mFixboardThreeImgv2'", ImageView.class);
    target.mFixboardThreeTv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_three_tv1, "field 'mFixboardThreeTv1'", TextView.class);
    target.mFixboardThreeImgv3 = Utils.findRequiredViewAsType(source, R.id.fixboard_three_imgv3, "field 'mFixboardThreeImgv3'", ImageView.class);
    target.mFixboardFourTv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_four_tv1, "field 'mFixboardFourTv1'", TextView.class);
    target.mFixboardFourImgv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_four_imgv1, "field 'mFixboardFourImgv1'", ImageView.class);
    target.mFixboardFourTv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_four_tv2, "field 'mFixboardFourTv2'", TextView.class);
    target.mFixboardFourTv3 = Utils.findRequiredViewAsType(source, R.id.fixboard_four_tv3, "field 'mFixboardFourTv3'", TextView.class);
    target.mFixboardFiveImgv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_five_imgv1, "field 'mFixboardFiveImgv1'", ImageView.class);
    target.mFixboardFiveTv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_five_tv1, "field 'mFixboardFiveTv1'", TextView.class);
    target.mFixboardFiveTv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_five_tv2, "field 'mFixboardFiveTv2'", TextView.class);
    target.mFixboardOneImgv1 = Utils.findRequiredViewAsType(source, R.id.fixboard_one_imgv1, "field 'mFixboardOneImgv1'", ImageView.class);
    target.mFixboardFiveImgv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_five_imgv2, "field 'mFixboardFiveImgv2'", ImageView.class);
    target.mFixboardOneImgv2 = Utils.findRequiredViewAsType(source, R.id.fixboard_one_imgv2, "field 'mFixboardOneImgv2'", ImageView.class);
    target.mFixboardLlFour = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_four, "field 'mFixboardLlFour'", LinearLayout.class);
    target.mFixboardImgvFarmTool = Utils.findRequiredViewAsType(source, R.id.fixboard_imgv_farmTool, "field 'mFixboardImgvFarmTool'", ImageView.class);
    target.mFixboardTvFarmTool = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_farmTool, "field 'mFixboardTvFarmTool'", TextView.class);
    target.mFixboardScroll = Utils.findRequiredViewAsType(source, R.id.fixboard_scroll, "field 'mFixboardScroll'", ScrollView.class);
    target.mFixboardLlOne = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_one, "field 'mFixboardLlOne'", LinearLayout.class);
    target.mFixboardLlTwo = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_two, "field 'mFixboardLlTwo'", LinearLayout.class);
    // Resource IDs are matched exactly, including case, so this ID must be written exactly as the
    // generated R field spells it.
    target.mFixboardLlThree = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_Three, "field 'mFixboardLlThree'", LinearLayout.class);
    target.mFixboardLlFive = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_five, "field 'mFixboardLlFive'", LinearLayout.class);
    target.mFixboardLlFarm = Utils.findRequiredViewAsType(source, R.id.fixboard_ll_farm, "field 'mFixboardLlFarm'", LinearLayout.class);
    target.mFixboardTvOtherparameter = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_otherparameter, "field 'mFixboardTvOtherparameter'", TextView.class);
    target.mFixboardTvEqipdetail = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_eqipdetail, "field 'mFixboardTvEqipdetail'", TextView.class);
    // Bound as CheckBox, so the layout must declare a CheckBox or a subclass of it under this ID.
    target.mFixboardCbRefresh = Utils.findRequiredViewAsType(source, R.id.fixboard_cb_refresh, "field 'mFixboardCbRefresh'", CheckBox.class);
    target.mFixboardTvDriver = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_driver, "field 'mFixboardTvDriver'", TextView.class);
    target.mFixboardTvChangefarm = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_Changefarm, "field 'mFixboardTvChangefarm'", TextView.class);
    target.mFixboardTvDriverGV = Utils.findRequiredViewAsType(source, R.id.fixboard_tv_driver_GV, "field 'mFixboardTvDriverGV'", TextView.class);
    // This is the last lookup. Any newly bound view needs a line here and a matching null line in
    // unbind, or the activity keeps that view after unbinding.
    target.mFixboardRelvFarmTool = Utils.findRequiredViewAsType(source, R.id.fixboard_relv_farmTool, "field 'mFixboardRelvFarmTool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, so the activity can still be reached for clearing after
    // the field is nulled on the next lines.
    FixboardTActivity target = this.target;
    // A second unbind on the same instance fails here instead of silently doing nothing, because
    // the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so this binding no longer keeps the activity reachable even though
    // the activity may keep the binding.
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that reads these
    // fields after unbind gets null and throws NullPointerException on use, rather than working on
    // a detached view.
    target.statusView = null;
    target.titleView = null;
    target.mFixboardImgvEqipstate = null;
    target.mFixboardTvDevice = null;
    target.mFixboardTvTime = null;
    target.mFixboardTvOnoffline = null;
    target.mFixboardDriver = null;
    target.mFixboardLlDriverAfarm = null;
    target.mFixboardTvAddress = null;
    target.mFixboardTvCondition = null;
    target.mFixboardOtherparameter = null;
    target.mFixboardEqipdetail = null;
    target.mFixboardDaily = null;
    target.mFixboardImgvZhuansuzhen = null;
    target.mFixboardImgvShuiwenzhen = null;
    target.mYoubiaozhen = null;
    target.mFixboardLlDianziping = null;
    target.mFixboardLl = null;
    target.mFixboardImgvZhuansu = null;
    target.mFixboardImgvShuiwen = null;
    target.mFixboardImgvYoubiao = null;
    target.mFixboardLlAddress = null;
    target.mFixboardLlCondition = null;
    target.mFixboardLvLeft = null;
    target.mFixboardLvRight = null;
    target.mFixboardOneImgv3 = null;
    target.mFixboardOneTv1 = null;
    target.mFixboardOneTv2 = null;
    target.mFixboardOneTv3 = null;
    target.mFixboardLlImgvTWO = null;
    target.mFixboardTwoTv2 = null;
    target.mFixboardTwoTv1 = null;
    target.mFixboardThreeImgv1 = null;
    target.mFixboardThreeImgv2 = null;
    target.mFixboardThreeTv1 = null;
    target.mFixboardThreeImgv3 = null;
    target.mFixboardFourTv1 = null;
    target.mFixboardFourImgv1 = null;
    target.mFixboardFourTv2 = null;
    target.mFixboardFourTv3 = null;
    target.mFixboardFiveImgv1 = null;
    target.mFixboardFiveTv1 = null;
    target.mFixboardFiveTv2 = null;
    target.mFixboardOneImgv1 = null;
    target.mFixboardFiveImgv2 = null;
    target.mFixboardOneImgv2 = null;
    target.mFixboardLlFour = null;
    target.mFixboardImgvFarmTool = null;
    target.mFixboardTvFarmTool = null;
    target.mFixboardScroll = null;
    target.mFixboardLlOne = null;
    target.mFixboardLlTwo = null;
    target.mFixboardLlThree = null;
    target.mFixboardLlFive = null;
    target.mFixboardLlFarm = null;
    target.mFixboardTvOtherparameter = null;
    target.mFixboardTvEqipdetail = null;
    target.mFixboardCbRefresh = null;
    target.mFixboardTvDriver = null;
    target.mFixboardTvChangefarm = null;
    target.mFixboardTvDriverGV = null;
    // This is the last field cleared. Apart from these fields, the activity itself is left
    // unchanged.
    target.mFixboardRelvFarmTool = null;
  }
}
