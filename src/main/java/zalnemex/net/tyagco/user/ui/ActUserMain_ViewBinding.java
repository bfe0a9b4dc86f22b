/*
 * Connects ActUserMain's layout to the activity's view fields and disconnects them on unbind. The
 * constructor runs one required lookup per field under a root view, so a missing id or a view of
 * the wrong class stops construction with an exception. The fields fall into groups: a user row
 * with its container, a distributor row with its container, and shop entries. After those come ten
 * state labels, nine count-and-container pairs for those states, a telephone view, a title-right
 * container and a banner. unbind nulls the same fields after forgetting the activity, and it can
 * succeed only once per binding.
 */
package zalnemex.net.tyagco.user.ui;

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

public class ActUserMain_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Its null value is the only marker that the
     * bindings were already cleared.
     */
    private ActUserMain target;

    @UiThread
    public ActUserMain_ViewBinding(ActUserMain target) {
        // Searches from the window's decor view, so the activity must have set its content view
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActUserMain_ViewBinding(ActUserMain target, View source) {
        // Stored first, so if any of the many lookups below throws, construction fails as a whole
        // and no binding exists to unbind.
        this.target = target;

        // statusView is taken as a plain View. Every other lookup also casts to the named class
        // and throws on a mismatch, quoting the field string.
        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        // Six TextViews for the user entries follow, with llUser as the LinearLayout that holds
        // that group.
        target.tvMainUserEquipment = Utils.findRequiredViewAsType(source, R.id.tv_main_user_equipment, "field 'tvMainUserEquipment'", TextView.class);
        target.tvMainUserTrajectory = Utils.findRequiredViewAsType(source, R.id.tv_main_user_trajectory, "field 'tvMainUserTrajectory'", TextView.class);
        target.tvMainUserWork = Utils.findRequiredViewAsType(source, R.id.tv_main_user_work, "field 'tvMainUserWork'", TextView.class);
        target.tvMainUserMaintain = Utils.findRequiredViewAsType(source, R.id.tv_main_user_maintain, "field 'tvMainUserMaintain'", TextView.class);
        target.tvMainUserRepair = Utils.findRequiredViewAsType(source, R.id.tv_main_user_repair, "field 'tvMainUserRepair'", TextView.class);
        target.tvMainUserService = Utils.findRequiredViewAsType(source, R.id.tv_main_user_service, "field 'tvMainUserService'", TextView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        // The distributor group mirrors the user group: six TextViews, then llDistributor as its
        // LinearLayout.
        target.tvMainDistributorEquipment = Utils.findRequiredViewAsType(source, R.id.tv_main_distributor_equipment, "field 'tvMainDistributorEquipment'", TextView.class);
        target.tvMainDistributorDeliveryMachine = Utils.findRequiredViewAsType(source, R.id.tv_main_distributor_deliveryMachine, "field 'tvMainDistributorDeliveryMachine'", TextView.class);
        target.tvMainDistributorFactory = Utils.findRequiredViewAsType(source, R.id.tv_main_distributor_factory, "field 'tvMainDistributorFactory'", TextView.class);
        target.tvMainDistributorMaintain = Utils.findRequiredViewAsType(source, R.id.tv_main_distributor_maintain, "field 'tvMainDistributorMaintain'", TextView.class);
        target.tvMainDistributorRepair = Utils.findRequiredViewAsType(source, R.id.tv_main_distributor_repair, "field 'tvMainDistributorRepair'", TextView.class);
        target.tvMainDistributorPayFor = Utils.findRequiredViewAsType(source, R.id.tv_main_distributor_payFor, "field 'tvMainDistributorPayFor'", TextView.class);
        target.llDistributor = Utils.findRequiredViewAsType(source, R.id.ll_distributor, "field 'llDistributor'", LinearLayout.class);
        // The field tvMainShop is bound to the id tv_main_user_shop. Renaming either the field or
        // the id must keep this pairing, or the lookup throws.
        target.tvMainShop = Utils.findRequiredViewAsType(source, R.id.tv_main_user_shop, "field 'tvMainShop'", TextView.class);
        target.llMainAllShop = Utils.findRequiredViewAsType(source, R.id.ll_main_all_shop, "field 'llMainAllShop'", LinearLayout.class);
        target.tvMainAllShop = Utils.findRequiredViewAsType(source, R.id.tv_main_all_shop, "field 'tvMainAllShop'", TextView.class);
        // Ten state label TextViews follow, running from work through black.
        target.tvMainStateWork = Utils.findRequiredViewAsType(source, R.id.tv_main_state_work, "field 'tvMainStateWork'", TextView.class);
        target.tvMainStateTransfer = Utils.findRequiredViewAsType(source, R.id.tv_main_state_transfer, "field 'tvMainStateTransfer'", TextView.class);
        target.tvMainStateGo = Utils.findRequiredViewAsType(source, R.id.tv_main_state_go, "field 'tvMainStateGo'", TextView.class);
        target.tvMainStateStart = Utils.findRequiredViewAsType(source, R.id.tv_main_state_start, "field 'tvMainStateStart'", TextView.class);
        target.tvMainStateOver = Utils.findRequiredViewAsType(source, R.id.tv_main_state_over, "field 'tvMainStateOver'", TextView.class);
        target.tvMainStateEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_main_state_evaluate, "field 'tvMainStateEvaluate'", TextView.class);
        target.tvMainStateSuopei = Utils.findRequiredViewAsType(source, R.id.tv_main_state_suopei, "field 'tvMainStateSuopei'", TextView.class);
        target.tvMainStateDelay = Utils.findRequiredViewAsType(source, R.id.tv_main_state_delay, "field 'tvMainStateDelay'", TextView.class);
        target.tvMainStateReminder = Utils.findRequiredViewAsType(source, R.id.tv_main_state_reminder, "field 'tvMainStateReminder'", TextView.class);
        target.tvMainStateBlack = Utils.findRequiredViewAsType(source, R.id.tv_main_state_black, "field 'tvMainStateBlack'", TextView.class);
        // From here on, each state from work through reminder gets a count view and a
        // RelativeLayout. That makes nine pairs, and black has none. The work count is declared as
        // a TextView even though its name starts with rl. The over container is named
        // rlTvMainStateOver.
        target.rlMainStateWorkNum = Utils.findRequiredViewAsType(source, R.id.rl_main_state_work_num, "field 'rlMainStateWorkNum'", TextView.class);
        target.rlMainStateWork = Utils.findRequiredViewAsType(source, R.id.rl_main_state_work, "field 'rlMainStateWork'", RelativeLayout.class);
        target.tvMainStateTransferNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_transfer_num, "field 'tvMainStateTransferNum'", TextView.class);
        target.rlMainStateTransfer = Utils.findRequiredViewAsType(source, R.id.rl_main_state_transfer, "field 'rlMainStateTransfer'", RelativeLayout.class);
        target.tvMainStateGoNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_go_num, "field 'tvMainStateGoNum'", TextView.class);
        target.rlMainStateGo = Utils.findRequiredViewAsType(source, R.id.rl_main_state_go, "field 'rlMainStateGo'", RelativeLayout.class);
        target.tvMainStateStartNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_start_num, "field 'tvMainStateStartNum'", TextView.class);
        target.rlMainStateStart = Utils.findRequiredViewAsType(source, R.id.rl_main_state_start, "field 'rlMainStateStart'", RelativeLayout.class);
        target.tvMainStateOverNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_over_num, "field 'tvMainStateOverNum'", TextView.class);
        target.rlTvMainStateOver = Utils.findRequiredViewAsType(source, R.id.rl_tv_main_state_over, "field 'rlTvMainStateOver'", RelativeLayout.class);
        target.tvMainStateEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_evaluate_num, "field 'tvMainStateEvaluateNum'", TextView.class);
        target.rlMainStateEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_main_state_evaluate, "field 'rlMainStateEvaluate'", RelativeLayout.class);
        target.tvMainStateSuopeiNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_suopei_num, "field 'tvMainStateSuopeiNum'", TextView.class);
        target.rlMainStateSuopei = Utils.findRequiredViewAsType(source, R.id.rl_main_state_suopei, "field 'rlMainStateSuopei'", RelativeLayout.class);
        target.tvMainStateDelayNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_delay_num, "field 'tvMainStateDelayNum'", TextView.class);
        target.rlMainStateDelay = Utils.findRequiredViewAsType(source, R.id.rl_main_state_delay, "field 'rlMainStateDelay'", RelativeLayout.class);
        target.tvMainStateReminderNum = Utils.findRequiredViewAsType(source, R.id.tv_main_state_reminder_num, "field 'tvMainStateReminderNum'", TextView.class);
        target.rlMainStateReminder = Utils.findRequiredViewAsType(source, R.id.rl_main_state_reminder, "field 'rlMainStateReminder'", RelativeLayout.class);
        // tvMainUserTelephone is a TextView and rlUserTitleRight is a RelativeLayout. The layout
        // must declare them with compatible widget classes.
        target.tvMainUserTelephone = Utils.findRequiredViewAsType(source, R.id.tv_main_user_telephone, "field 'tvMainUserTelephone'", TextView.class);
        target.rlUserTitleRight = Utils.findRequiredViewAsType(source, R.id.rl_user_title_right, "field 'rlUserTitleRight'", RelativeLayout.class);
        // The banner must be the project's Banner view type, or this typed lookup throws.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local and then nulling the field makes a second unbind throw, instead of
        // clearing fields twice.
        ActUserMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned, in the same order, so the activity holds no
        // views afterwards. Each new binding above needs a line here too.
        target.statusView = null;
        target.tvMainUserEquipment = null;
        target.tvMainUserTrajectory = null;
        target.tvMainUserWork = null;
        target.tvMainUserMaintain = null;
        target.tvMainUserRepair = null;
        target.tvMainUserService = null;
        target.llUser = null;
        target.tvMainDistributorEquipment = null;
        target.tvMainDistributorDeliveryMachine = null;
        target.tvMainDistributorFactory = null;
        target.tvMainDistributorMaintain = null;
        target.tvMainDistributorRepair = null;
        target.tvMainDistributorPayFor = null;
        target.llDistributor = null;
        target.tvMainShop = null;
        target.llMainAllShop = null;
        target.tvMainAllShop = null;
        target.tvMainStateWork = null;
        target.tvMainStateTransfer = null;
        target.tvMainStateGo = null;
        target.tvMainStateStart = null;
        target.tvMainStateOver = null;
        target.tvMainStateEvaluate = null;
        target.tvMainStateSuopei = null;
        target.tvMainStateDelay = null;
        target.tvMainStateReminder = null;
        target.tvMainStateBlack = null;
        target.rlMainStateWorkNum = null;
        target.rlMainStateWork = null;
        target.tvMainStateTransferNum = null;
        target.rlMainStateTransfer = null;
        target.tvMainStateGoNum = null;
        target.rlMainStateGo = null;
        target.tvMainStateStartNum = null;
        target.rlMainStateStart = null;
        target.tvMainStateOverNum = null;
        target.rlTvMainStateOver = null;
        target.tvMainStateEvaluateNum = null;
        target.rlMainStateEvaluate = null;
        target.tvMainStateSuopeiNum = null;
        target.rlMainStateSuopei = null;
        target.tvMainStateDelayNum = null;
        target.rlMainStateDelay = null;
        target.tvMainStateReminderNum = null;
        target.rlMainStateReminder = null;
        target.tvMainUserTelephone = null;
        target.rlUserTitleRight = null;
        target.banner = null;
    }
}
