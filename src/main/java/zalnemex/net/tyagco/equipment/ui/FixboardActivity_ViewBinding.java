/*
 * Looks up the views of the activity's layout by resource id and stores them in the given
 * FixboardActivity's fields, then clears those same fields on request. The constructor does every
 * lookup in one pass over a source view, and unbind() later sets each of those fields back to
 * null. The `target` field ties the two together: it is set when binding and cleared on the first
 * unbind(), so binding and unbinding pair one to one per instance. Each field assigned in the
 * constructor has a matching null assignment in unbind().
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.equipment.util.ColorArcProgressBar;
import zalnemex.net.tyagco.equipment.util.LedTextView;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Binder for a single FixboardActivity instance: construction fills the activity's view fields,
 * and unbind() releases them.
 */
public class FixboardActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; stays non-null from construction until the first
     * unbind(), and its null value is what marks this binder as already cleared.
     */
    private FixboardActivity target;

    /**
     * Convenience form that searches the whole window by taking the window's decor view as the
     * source, so the activity's content view must already be set or the required lookups below
     * will fail.
     */
    @UiThread
    public FixboardActivity_ViewBinding(FixboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixboardActivity_ViewBinding(FixboardActivity target, View source) {
        // Stored before any lookup so unbind() can find the activity later; if a lookup below
        // throws, this binder still holds the activity with only the earlier fields filled.
        this.target = target;

        // Untyped required lookup, so the field receives a plain View; if the id is absent the
        // library throws an IllegalStateException whose message includes the quoted field
        // description.
        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        // Typed lookup: the found view is also cast to the given class, so a layout element of an
        // incompatible type fails here rather than later at first use.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mFixboardTTvJizhu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Jizhu, "field 'mFixboardTTvJizhu'", TextView.class);
        target.mFixboardTTvJiaShiYuan = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_JiaShiYuan, "field 'mFixboardTTvJiaShiYuan'", TextView.class);
        target.mFixboardTTvJiXing = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_JiXing, "field 'mFixboardTTvJiXing'", TextView.class);
        target.mFixboardTTvJiHao = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_JiHao, "field 'mFixboardTTvJiHao'", TextView.class);
        target.mFixboardTTvTime = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_time, "field 'mFixboardTTvTime'", TextView.class);
        target.mFixboardTTvLoc = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Loc, "field 'mFixboardTTvLoc'", TextView.class);
        // LedTextView is one of the app's own view classes; the layout element for this id must be
        // that class or a subclass for the cast to succeed.
        target.mFixboardTTvLicheng = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_licheng, "field 'mFixboardTTvLicheng'", LedTextView.class);
        target.mFixboardTTvYunxingTime = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_yunxingTime, "field 'mFixboardTTvYunxingTime'", LedTextView.class);
        target.mFixboardTTvRanyou = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_ranyou, "field 'mFixboardTTvRanyou'", LedTextView.class);
        target.mFixboardTTvZuoyeArea = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_zuoyeArea, "field 'mFixboardTTvZuoyeArea'", LedTextView.class);
        // ColorArcProgressBar and LedTextView lookups alternate here; each lookup is independent,
        // so the order only decides which missing id is reported first.
        target.mFixboardTBar1 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar1, "field 'mFixboardTBar1'", ColorArcProgressBar.class);
        target.mFixboardTPro1 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro1, "field 'mFixboardTPro1'", LedTextView.class);
        target.mFixboardTBar2 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar2, "field 'mFixboardTBar2'", ColorArcProgressBar.class);
        target.mFixboardTPro2 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro2, "field 'mFixboardTPro2'", LedTextView.class);
        target.mFixboardTPro3 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro3, "field 'mFixboardTPro3'", LedTextView.class);
        target.mFixboardTBar3 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar3, "field 'mFixboardTBar3'", ColorArcProgressBar.class);
        target.mFixboardTBar4 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar4, "field 'mFixboardTBar4'", ColorArcProgressBar.class);
        target.mFixboardTPro4 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro4, "field 'mFixboardTPro4'", LedTextView.class);
        target.mFixboardTPro5 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro5, "field 'mFixboardTPro5'", LedTextView.class);
        target.mFixboardTBar5 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar5, "field 'mFixboardTBar5'", ColorArcProgressBar.class);
        // Plain TextView lookup; any TextView subclass in the layout also passes the cast.
        target.mFixboardTMore = Utils.findRequiredViewAsType(source, R.id.fixboardT_more, "field 'mFixboardTMore'", TextView.class);
        target.mFixboardTLinearJiashiyuan = Utils.findRequiredViewAsType(source, R.id.fixboardT_linear_Jiashiyuan, "field 'mFixboardTLinearJiashiyuan'", LinearLayout.class);
        // Same typed lookup as the others, only wrapped onto two lines.
        target.mFixboardTTvWorkTime = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_WorkTime, "field 'mFixboardTTvWorkTime'",
                LedTextView.class);
        target.mFixboardTTvNongju = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_nongju, "field 'mFixboardTTvNongju'", TextView.class);
        // RelativeLayout lookups require that exact container class (or a subclass) in the layout,
        // so swapping the container type in XML means changing the class argument here too.
        target.mFixboardTRvNongju = Utils.findRequiredViewAsType(source, R.id.fixboardT_rv_nongju, "field 'mFixboardTRvNongju'", RelativeLayout.class);
        target.mFixboardTTvNongjuKuanfu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_nongjuKuanfu, "field 'mFixboardTTvNongjuKuanfu'", TextView.class);
        target.mFixboardTTvNongjuZi = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_nongjuZi, "field 'mFixboardTTvNongjuZi'", TextView.class);
        target.mFixboardTImgvZhuyaoguzhang = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_zhuyaoguzhang, "field 'mFixboardTImgvZhuyaoguzhang'", ImageView.class);
        target.mFixboardTImgvGuzhangjinggao = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_guzhangjinggao, "field 'mFixboardTImgvGuzhangjinggao'", ImageView.class);
        target.mFixboardTImgvFadongjicuowu = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_fadongjicuowu, "field 'mFixboardTImgvFadongjicuowu'", ImageView.class);
        target.mFixboardTDengZhuchezhidong = Utils.findRequiredViewAsType(source, R.id.fixboardT_deng_zhuchezhidong, "field 'mFixboardTDengZhuchezhidong'", ImageView.class);
        target.mFixboardTImgvThoudonglishuchu = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_thoudonglishuchu, "field 'mFixboardTImgvThoudonglishuchu'", ImageView.class);
        target.mFixboardTImgvJiaoliufadianji = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_jiaoliufadianji, "field 'mFixboardTImgvJiaoliufadianji'", ImageView.class);
        target.mFixboardTImgvFadongjiwendu = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_fadongjiwendu, "field 'mFixboardTImgvFadongjiwendu'", ImageView.class);
        target.mFixboardTP = Utils.findRequiredViewAsType(source, R.id.fixboardT_p, "field 'mFixboardTP'", TextView.class);
        target.mFixboardTL = Utils.findRequiredViewAsType(source, R.id.fixboardT_l, "field 'mFixboardTL'", TextView.class);
        target.mFixboardTDu = Utils.findRequiredViewAsType(source, R.id.fixboardT_du, "field 'mFixboardTDu'", TextView.class);
        target.mFixboardTTvThoudonglishuchu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_thoudonglishuchu, "field 'mFixboardTTvThoudonglishuchu'", LedTextView.class);
        target.mFixboardTImgvFivedonglishuchu = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_fivedonglishuchu, "field 'mFixboardTImgvFivedonglishuchu'", ImageView.class);
        target.mFixboardTTvFivedonglishuchu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_fivedonglishuchu, "field 'mFixboardTTvFivedonglishuchu'", LedTextView.class);
        target.mFixboardTImgvChasusuo = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_chasusuo, "field 'mFixboardTImgvChasusuo'", ImageView.class);
        target.mFixboardTImgvFadongjiyouyali = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_fadongjiyouyali, "field 'mFixboardTImgvFadongjiyouyali'", ImageView.class);
        target.mFixboardTImgvSilunqudong = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_silunqudong, "field 'mFixboardTImgvSilunqudong'", ImageView.class);
        // The id and the field name are spelled differently here; the error text uses the field
        // name, so a failure message points to the field, not the id.
        target.mFixboardllBeijing = Utils.findRequiredViewAsType(source, R.id.fixboardT_ll_beijing, "field 'mFixboardllBeijing'", LinearLayout.class);
        target.mFixboardTImgvZhizhen = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_zhizhen, "field 'mFixboardTImgvZhizhen'", ImageView.class);
        target.mFixboardTTvHouxuangua = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_houxuangua, "field 'mFixboardTTvHouxuangua'", LedTextView.class);
        target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
        // Bound by the id spelled fixboardT_rv_houxuanggua; the field must keep matching that
        // exact resource id name.
        target.mFixboardTRvHouxuangua = Utils.findRequiredViewAsType(source, R.id.fixboardT_rv_houxuanggua, "field 'mFixboardTRvHouxuangua'", RelativeLayout.class);
        target.mFixboardTImgvCaozuoyuanzaiwei = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_caozuoyuanzaiwei, "field 'mFixboardTImgvCaozuoyuanzaiwei'", ImageView.class);
        target.mFixboardTTvDkm = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Dkm, "field 'mFixboardTTvDkm'", TextView.class);
        target.mFixboardTTvDh = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Dh, "field 'mFixboardTTvDh'", TextView.class);
        target.mFixboardTTvDL = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_DL, "field 'mFixboardTTvDL'", TextView.class);
        target.mFixboardTTvDmu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Dmu, "field 'mFixboardTTvDmu'", TextView.class);
        target.mFixboardTtvOnOrOff = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_onOroff, "field 'mFixboardTtvOnOrOff'", TextView.class);
        target.mFixboardTtTheDaymore = Utils.findRequiredViewAsType(source, R.id.fixboardT_theday_more, "field 'mFixboardTtTheDaymore'", TextView.class);
        target.mFixboardTJingong = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_jingong, "field 'mFixboardTJingong'", TextView.class);
        target.mFixboardTtvZero = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_zero, "field 'mFixboardTtvZero'", LedTextView.class);
        target.mFixboardTtvHun = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_hun, "field 'mFixboardTtvHun'", LedTextView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
        // SmartRefreshLayout comes from the smartrefresh library, so the layout must declare that
        // class for this id.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLinearllTheDayMore = Utils.findRequiredViewAsType(source, R.id.fixboardT_ll_theDayMore, "field 'mLinearllTheDayMore'", LinearLayout.class);
        target.mFixboardTDengOne = Utils.findRequiredViewAsType(source, R.id.fixboardT_dengOne, "field 'mFixboardTDengOne'", LinearLayout.class);
        target.mFixboardTDengTwo = Utils.findRequiredViewAsType(source, R.id.fixboardT_dengTwo, "field 'mFixboardTDengTwo'", LinearLayout.class);
        target.mFixboardTLlNongju = Utils.findRequiredViewAsType(source, R.id.fixboardT_ll_nongju, "field 'mFixboardTLlNongju'", LinearLayout.class);
        // This id starts with a lower-case "fixboardt", unlike most ids here; the lookup matches
        // the resource name exactly.
        target.mFixboardtRvCenter = Utils.findRequiredViewAsType(source, R.id.fixboardt_rv_center, "field 'mFixboardtRvCenter'", RelativeLayout.class);
        target.mFixboardTImgvZzz = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_zzz, "field 'mFixboardTImgvZzz'", ImageView.class);
        target.mFixboardTTvZzzz = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_zzzz, "field 'mFixboardTTvZzzz'", TextView.class);
        // Last lookup; reaching the end means every required view was found and every field is
        // non-null.
        target.mTheOne = Utils.findRequiredViewAsType(source, R.id.the_one, "field 'mTheOne'", LinearLayout.class);
    }

    /**
     * Releases every view reference held by the activity; the CallSuper annotation means a
     * subclass that overrides this must call it so the fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the fields can be cleared through it after the member itself is
        // nulled.
        FixboardActivity target = this.target;
        // A second call finds target already null and throws, so unbind() may be called only once
        // per binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so this binder no longer references the activity once
        // unbind() returns.
        this.target = null;

        // From here each bound field is set to null; activity code that touches these fields after
        // unbind() will hit a NullPointerException.
        target.statusView = null;
        target.titleView = null;
        target.mFixboardTTvJizhu = null;
        target.mFixboardTTvJiaShiYuan = null;
        target.mFixboardTTvJiXing = null;
        target.mFixboardTTvJiHao = null;
        target.mFixboardTTvTime = null;
        target.mFixboardTTvLoc = null;
        target.mFixboardTTvLicheng = null;
        target.mFixboardTTvYunxingTime = null;
        target.mFixboardTTvRanyou = null;
        target.mFixboardTTvZuoyeArea = null;
        // Progress bar and LED text fields are cleared in the same interleaved order in which they
        // were bound.
        target.mFixboardTBar1 = null;
        target.mFixboardTPro1 = null;
        target.mFixboardTBar2 = null;
        target.mFixboardTPro2 = null;
        target.mFixboardTPro3 = null;
        target.mFixboardTBar3 = null;
        target.mFixboardTBar4 = null;
        target.mFixboardTPro4 = null;
        target.mFixboardTPro5 = null;
        target.mFixboardTBar5 = null;
        target.mFixboardTMore = null;
        target.mFixboardTLinearJiashiyuan = null;
        target.mFixboardTTvWorkTime = null;
        target.mFixboardTTvNongju = null;
        target.mFixboardTRvNongju = null;
        target.mFixboardTTvNongjuKuanfu = null;
        target.mFixboardTTvNongjuZi = null;
        target.mFixboardTImgvZhuyaoguzhang = null;
        target.mFixboardTImgvGuzhangjinggao = null;
        target.mFixboardTImgvFadongjicuowu = null;
        target.mFixboardTDengZhuchezhidong = null;
        target.mFixboardTImgvThoudonglishuchu = null;
        target.mFixboardTImgvJiaoliufadianji = null;
        target.mFixboardTImgvFadongjiwendu = null;
        target.mFixboardTP = null;
        target.mFixboardTL = null;
        target.mFixboardTDu = null;
        target.mFixboardTTvThoudonglishuchu = null;
        target.mFixboardTImgvFivedonglishuchu = null;
        target.mFixboardTTvFivedonglishuchu = null;
        target.mFixboardTImgvChasusuo = null;
        target.mFixboardTImgvFadongjiyouyali = null;
        target.mFixboardTImgvSilunqudong = null;
        target.mFixboardllBeijing = null;
        target.mFixboardTImgvZhizhen = null;
        target.mFixboardTTvHouxuangua = null;
        target.mLl1 = null;
        target.mFixboardTRvHouxuangua = null;
        target.mFixboardTImgvCaozuoyuanzaiwei = null;
        target.mFixboardTTvDkm = null;
        target.mFixboardTTvDh = null;
        target.mFixboardTTvDL = null;
        target.mFixboardTTvDmu = null;
        target.mFixboardTtvOnOrOff = null;
        target.mFixboardTtTheDaymore = null;
        target.mFixboardTJingong = null;
        target.mFixboardTtvZero = null;
        target.mFixboardTtvHun = null;
        // Layout containers are released along with the leaf views; nothing else in this method
        // touches the view hierarchy itself.
        target.mRelativeLayout = null;
        target.mRefreshLayout = null;
        target.mLinearllTheDayMore = null;
        target.mFixboardTDengOne = null;
        target.mFixboardTDengTwo = null;
        target.mFixboardTLlNongju = null;
        target.mFixboardtRvCenter = null;
        target.mFixboardTImgvZzz = null;
        target.mFixboardTTvZzzz = null;
        // This list must mirror the constructor; a field added there without a reset here stays
        // filled after unbind().
        target.mTheOne = null;
    }
}
