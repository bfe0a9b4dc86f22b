/*
 * Connects the main activity's view fields to the views in its layout, and later disconnects them.
 * The constructor looks up each id under a root view and stores the result in the matching field
 * of the activity. unbind() sets every one of those fields back to null. The two steps must happen
 * in that order and only once: construct after the layout is set, then unbind once when the views
 * are no longer needed. Any field added to or removed from the activity must change in both the
 * constructor and unbind() here.
 */
package zalnemex.net.tyagco.ag_user.main.actvitiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.banner.Banner;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object is the one who later calls
 * unbind() to release the activity's view references.
 */
public class AgMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings have been cleared, and that
   * is what makes a second unbind() fail.
   */
  private AgMainActivity target;

  /**
   * Searches from the window's decor view, so it finds any view in the activity's hierarchy. It
   * must run after the content view is set, otherwise the required lookups below find nothing and
   * throw.
   */
  @UiThread
  public AgMainActivity_ViewBinding(AgMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id. A missing view, or one of the wrong class, throws an
   * IllegalStateException whose message includes the quoted field description, so the description
   * must name the real field.
   */
  @UiThread
  public AgMainActivity_ViewBinding(AgMainActivity target, View source) {
    this.target = target;

    // A binding is a triple of layout id, field name and expected class. Changing the view's type
    // in the layout without changing the class here makes the lookup throw at construction.
    target.rlUserTitleRight = Utils.findRequiredViewAsType(source, R.id.act_aguser_title_right, "field 'rlUserTitleRight'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.act_aguser_banner, "field 'banner'", Banner.class);
    target.tvMainUserTelephone = Utils.findRequiredViewAsType(source, R.id.act_aguser_telephone_tv, "field 'tvMainUserTelephone'", TextView.class);
    // statusView is declared as a plain View, so it is bound with findRequiredView and no cast.
    target.statusView = Utils.findRequiredView(source, R.id.act_aguser_statusView, "field 'statusView'");
    // The customer, service and factory groups each bind a LinearLayout container first and then
    // the text views whose ids share that group's prefix.
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_ll, "field 'llCustomer'", LinearLayout.class);
    target.tvCustomeRegist = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_regist_tv, "field 'tvCustomeRegist'", TextView.class);
    target.tvCustomNearly = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_nearly_tv, "field 'tvCustomNearly'", TextView.class);
    target.tvNearlyMachine = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_nearlymachine_tv, "field 'tvNearlyMachine'", TextView.class);
    target.tvCustomShop = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_shop_tv, "field 'tvCustomShop'", TextView.class);
    target.tvOneService = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_oneservice_tv, "field 'tvOneService'", TextView.class);
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.act_aguser_customer_myservice_tv, "field 'tvUserService'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.act_aguser_service_ll, "field 'llService'", LinearLayout.class);
    target.tvServiceNearly = Utils.findRequiredViewAsType(source, R.id.act_aguser_service_nearly_tv, "field 'tvServiceNearly'", TextView.class);
    target.tvServiceShop = Utils.findRequiredViewAsType(source, R.id.act_aguser_service_shop_tv, "field 'tvServiceShop'", TextView.class);
    target.tvVPSService = Utils.findRequiredViewAsType(source, R.id.act_aguser_service_my_service_tv, "field 'tvVPSService'", TextView.class);
    target.llFactory = Utils.findRequiredViewAsType(source, R.id.act_aguser_factory_ll, "field 'llFactory'", LinearLayout.class);
    target.tvFactoryNearly = Utils.findRequiredViewAsType(source, R.id.act_aguser_factory_nealy_tv, "field 'tvFactoryNearly'", TextView.class);
    target.tvFactoryShop = Utils.findRequiredViewAsType(source, R.id.act_aguser_factory_shop_tv, "field 'tvFactoryShop'", TextView.class);
    target.tvFactoryService = Utils.findRequiredViewAsType(source, R.id.act_aguser_factory_myservice_tv, "field 'tvFactoryService'", TextView.class);
    // Each state row is bound as three views: a label TextView, a count TextView with the _num_
    // id, and the RelativeLayout that holds them. The lookups are independent, so their order does
    // not matter.
    target.tvMainStateWork = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_work_tv, "field 'tvMainStateWork'", TextView.class);
    target.tvMainStateWorkNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_work_num_tv, "field 'tvMainStateWorkNum'", TextView.class);
    target.rlMainStateWork = Utils.findRequiredViewAsType(source, R.id.act_aguser_main_state_work_rl, "field 'rlMainStateWork'", RelativeLayout.class);
    target.tvMainStateTransfer = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_transfer_tv, "field 'tvMainStateTransfer'", TextView.class);
    target.tvMainStateTransferNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_transfer_num_tv, "field 'tvMainStateTransferNum'", TextView.class);
    target.rlMainStateTransfer = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_transfer_rl, "field 'rlMainStateTransfer'", RelativeLayout.class);
    target.tvMainStateGo = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_go_tv, "field 'tvMainStateGo'", TextView.class);
    target.tvMainStateGoNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_go_num_tv, "field 'tvMainStateGoNum'", TextView.class);
    target.rlMainStateGo = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_go_rl, "field 'rlMainStateGo'", RelativeLayout.class);
    target.tvMainStateStart = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_start_tv, "field 'tvMainStateStart'", TextView.class);
    target.tvMainStateStartNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_start_num_tv, "field 'tvMainStateStartNum'", TextView.class);
    target.rlMainStateStart = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_start_rl, "field 'rlMainStateStart'", RelativeLayout.class);
    target.tvMainStateOver = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_over_tv, "field 'tvMainStateOver'", TextView.class);
    target.tvMainStateOverNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_over_num_tv, "field 'tvMainStateOverNum'", TextView.class);
    // The field for the over row's container is named rlTvMainStateOver, unlike the rl... names of
    // the other rows. Renaming it means changing the activity field, this line and the matching
    // line in unbind() together.
    target.rlTvMainStateOver = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_over_rl, "field 'rlTvMainStateOver'", RelativeLayout.class);
    target.tvMainStateEvaluate = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_evaluate_tv, "field 'tvMainStateEvaluate'", TextView.class);
    target.tvMainStateEvaluateNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_evaluate_num_tv, "field 'tvMainStateEvaluateNum'", TextView.class);
    target.rlMainStateEvaluate = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_evaluate_rl, "field 'rlMainStateEvaluate'", RelativeLayout.class);
    target.tvMainStateSuopei = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_suopei_tv, "field 'tvMainStateSuopei'", TextView.class);
    target.tvMainStateSuopeiNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_suopei_num_tv, "field 'tvMainStateSuopeiNum'", TextView.class);
    target.rlMainStateSuopei = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_suopei_rl, "field 'rlMainStateSuopei'", RelativeLayout.class);
    target.tvMainStateDelay = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_delay_tv, "field 'tvMainStateDelay'", TextView.class);
    target.tvMainStateDelayNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_delay_num_tv, "field 'tvMainStateDelayNum'", TextView.class);
    target.rlMainStateDelay = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_delay_rl, "field 'rlMainStateDelay'", RelativeLayout.class);
    target.tvMainStateReminder = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_reminder_tv, "field 'tvMainStateReminder'", TextView.class);
    target.tvMainStateReminderNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_reminder_num_tv, "field 'tvMainStateReminderNum'", TextView.class);
    target.rlMainStateReminder = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_reminder_rl, "field 'rlMainStateReminder'", RelativeLayout.class);
    // This last state view has no count or container partner, and its id has no _tv suffix.
    target.tvMainStateBlack = Utils.findRequiredViewAsType(source, R.id.act_aguser_state_black, "field 'tvMainStateBlack'", TextView.class);
  }

  /**
   * Overriders must call super, because this method alone clears the fields and guards against a
   * repeated call.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second call therefore sees null and throws instead of silently doing nothing.
    AgMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. Every field assigned in the
    // constructor must appear here too.
    target.rlUserTitleRight = null;
    target.banner = null;
    target.tvMainUserTelephone = null;
    target.statusView = null;
    target.llCustomer = null;
    target.tvCustomeRegist = null;
    target.tvCustomNearly = null;
    target.tvNearlyMachine = null;
    target.tvCustomShop = null;
    target.tvOneService = null;
    target.tvUserService = null;
    target.llService = null;
    target.tvServiceNearly = null;
    target.tvServiceShop = null;
    target.tvVPSService = null;
    target.llFactory = null;
    target.tvFactoryNearly = null;
    target.tvFactoryShop = null;
    target.tvFactoryService = null;
    target.tvMainStateWork = null;
    target.tvMainStateWorkNum = null;
    target.rlMainStateWork = null;
    target.tvMainStateTransfer = null;
    target.tvMainStateTransferNum = null;
    target.rlMainStateTransfer = null;
    target.tvMainStateGo = null;
    target.tvMainStateGoNum = null;
    target.rlMainStateGo = null;
    target.tvMainStateStart = null;
    target.tvMainStateStartNum = null;
    target.rlMainStateStart = null;
    target.tvMainStateOver = null;
    target.tvMainStateOverNum = null;
    target.rlTvMainStateOver = null;
    target.tvMainStateEvaluate = null;
    target.tvMainStateEvaluateNum = null;
    target.rlMainStateEvaluate = null;
    target.tvMainStateSuopei = null;
    target.tvMainStateSuopeiNum = null;
    target.rlMainStateSuopei = null;
    target.tvMainStateDelay = null;
    target.tvMainStateDelayNum = null;
    target.rlMainStateDelay = null;
    target.tvMainStateReminder = null;
    target.tvMainStateReminderNum = null;
    target.rlMainStateReminder = null;
    target.tvMainStateBlack = null;
  }
}
