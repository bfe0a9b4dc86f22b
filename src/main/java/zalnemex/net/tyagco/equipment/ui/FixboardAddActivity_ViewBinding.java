/*
 * Finds each view that FixboardAddActivity declares as a bound field in the activity's layout and
 * assigns it, then clears them all again on request. The one-argument constructor searches from
 * the window's decor view, so it must run after the activity's content view is set. The
 * two-argument constructor does the lookups. The binding holds the activity until unbind, which
 * detaches every field and can run only once.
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

public class FixboardAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set by the constructor and nulled by unbind, which uses
   * a null value here to tell that clearing already happened.
   */
  private FixboardAddActivity target;

  /**
   * Searches the whole window, so every id below must be present in the layout passed to
   * setContentView before this runs, or the first missing id throws.
   */
  @UiThread
  public FixboardAddActivity_ViewBinding(FixboardAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields in the listed order. Each lookup throws IllegalStateException when
   * its id is absent from source, and the typed lookups also throw when the view found is not of
   * the given class; the quoted field text goes into the message. A failure part-way leaves the
   * earlier fields already set. Changing a field's declared type in the activity means changing
   * the class argument here as well.
   */
  @UiThread
  public FixboardAddActivity_ViewBinding(FixboardAddActivity target, View source) {
    this.target = target;

    // The only untyped lookup: the view is stored as a plain View, so any widget class with this
    // id is accepted.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // TitleView is the app's own view class, so a layout that uses another class for title_view
    // fails the type check here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mFixboardTTvJizhu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Jizhu, "field 'mFixboardTTvJizhu'", TextView.class);
    target.mFixboardTTvJiaShiYuan = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_JiaShiYuan, "field 'mFixboardTTvJiaShiYuan'", TextView.class);
    target.mFixboardTLinearJiashiyuan = Utils.findRequiredViewAsType(source, R.id.fixboardT_linear_Jiashiyuan, "field 'mFixboardTLinearJiashiyuan'", LinearLayout.class);
    target.mFixboardTTvJiXing = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_JiXing, "field 'mFixboardTTvJiXing'", TextView.class);
    target.mFixboardTTvJiHao = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_JiHao, "field 'mFixboardTTvJiHao'", TextView.class);
    target.mFixboardTTvTime = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_time, "field 'mFixboardTTvTime'", TextView.class);
    target.mFixboardTTvOnOroff = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_onOroff, "field 'mFixboardTTvOnOroff'", TextView.class);
    target.mFixboardTTvLoc = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Loc, "field 'mFixboardTTvLoc'", TextView.class);
    target.mFixboardTLlBeijing = Utils.findRequiredViewAsType(source, R.id.fixboardT_ll_beijing, "field 'mFixboardTLlBeijing'", LinearLayout.class);
    target.mFixboardTImgvZhuyaoguzhang = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_zhuyaoguzhang, "field 'mFixboardTImgvZhuyaoguzhang'", ImageView.class);
    // Several numeric readouts are the app's LedTextView rather than TextView, so their layout
    // entries must be that class or a subclass for the typed lookup to pass.
    target.mFixboardTTvWorkTime = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_WorkTime, "field 'mFixboardTTvWorkTime'", LedTextView.class);
    target.mFixboardTH = Utils.findRequiredViewAsType(source, R.id.fixboardT_h, "field 'mFixboardTH'", TextView.class);
    // Five ColorArcProgressBar fields, bar1 to bar5, are bound in this block alongside LedTextView
    // fields pro1 to pro5. The lookup order only decides which missing id is reported first.
    target.mFixboardTBar1 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar1, "field 'mFixboardTBar1'", ColorArcProgressBar.class);
    target.mFixboardTPro1 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro1, "field 'mFixboardTPro1'", LedTextView.class);
    target.mFixboardTBar2 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar2, "field 'mFixboardTBar2'", ColorArcProgressBar.class);
    target.mFixboardTPro2 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro2, "field 'mFixboardTPro2'", LedTextView.class);
    target.mFixboardTTvJingong = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_jingong, "field 'mFixboardTTvJingong'", TextView.class);
    target.mFixboardTPro3 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro3, "field 'mFixboardTPro3'", LedTextView.class);
    target.mFixboardTBar3 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar3, "field 'mFixboardTBar3'", ColorArcProgressBar.class);
    target.mFixboardTBar4 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar4, "field 'mFixboardTBar4'", ColorArcProgressBar.class);
    target.mFixboardTPro4 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro4, "field 'mFixboardTPro4'", LedTextView.class);
    target.mFixboardTL = Utils.findRequiredViewAsType(source, R.id.fixboardT_l, "field 'mFixboardTL'", TextView.class);
    // The field name here has a lowercase t after Fixboard, and each field name must match the
    // activity's declaration exactly.
    target.mFixboardtRvCenter = Utils.findRequiredViewAsType(source, R.id.fixboardt_rv_center, "field 'mFixboardtRvCenter'", RelativeLayout.class);
    target.mFixboardTPro5 = Utils.findRequiredViewAsType(source, R.id.fixboardT_pro5, "field 'mFixboardTPro5'", LedTextView.class);
    target.mFixboardTDu = Utils.findRequiredViewAsType(source, R.id.fixboardT_du, "field 'mFixboardTDu'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mFixboardTBar5 = Utils.findRequiredViewAsType(source, R.id.fixboardT_bar5, "field 'mFixboardTBar5'", ColorArcProgressBar.class);
    target.mFixboardTMore = Utils.findRequiredViewAsType(source, R.id.fixboardT_more, "field 'mFixboardTMore'", TextView.class);
    target.mFixboardTTvLicheng = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_licheng, "field 'mFixboardTTvLicheng'", LedTextView.class);
    target.mFixboardTTvDkm = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Dkm, "field 'mFixboardTTvDkm'", TextView.class);
    target.mFixboardTImgvZzz = Utils.findRequiredViewAsType(source, R.id.fixboardT_imgv_zzz, "field 'mFixboardTImgvZzz'", ImageView.class);
    target.mFixboardTTvZzzz = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_zzzz, "field 'mFixboardTTvZzzz'", TextView.class);
    target.mFixboardTTvYunxingTime = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_yunxingTime, "field 'mFixboardTTvYunxingTime'", LedTextView.class);
    target.mFixboardTTvDh = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Dh, "field 'mFixboardTTvDh'", TextView.class);
    target.mTheOne = Utils.findRequiredViewAsType(source, R.id.the_one, "field 'mTheOne'", LinearLayout.class);
    target.mFixboardTTvRanyou = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_ranyou, "field 'mFixboardTTvRanyou'", LedTextView.class);
    target.mFixboardTTvDL = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_DL, "field 'mFixboardTTvDL'", TextView.class);
    target.mFixboardTTvZuoyeArea = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_zuoyeArea, "field 'mFixboardTTvZuoyeArea'", LedTextView.class);
    target.mFixboardTTvDmu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_Dmu, "field 'mFixboardTTvDmu'", TextView.class);
    // The layout must declare SmartRefreshLayout, or a subclass, under the refreshLayout id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFixboardtTheDaymore = Utils.findRequiredViewAsType(source, R.id.fixboardT_theday_more, "field 'mFixboardTtTheDaymore'", TextView.class);
    target.mFixboardTTvDakunshu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_dakunshu, "field 'mFixboardTTvDakunshu'", LedTextView.class);
    target.fixboardTLlTheDayMore = Utils.findRequiredViewAsType(source, R.id.fixboardT_ll_theDayMore, "field 'fixboardTLlTheDayMore'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.fixboardTKun = Utils.findRequiredViewAsType(source, R.id.fixboardT_kun, "field 'fixboardTKun'", TextView.class);
    // The last five lookups cover the nongju views. A field added to the activity needs both a
    // lookup here and a matching null assignment in unbind.
    target.mFixboardTTvNongjuZi = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_nongjuZi, "field 'mFixboardTTvNongjuZi'", TextView.class);
    target.mFixboardTTvNongju = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_nongju, "field 'mFixboardTTvNongju'", TextView.class);
    target.mFixboardTRvNongju = Utils.findRequiredViewAsType(source, R.id.fixboardT_rv_nongju, "field 'mFixboardTRvNongju'", RelativeLayout.class);
    target.mFixboardTTvNongjuKuanfu = Utils.findRequiredViewAsType(source, R.id.fixboardT_tv_nongjuKuanfu, "field 'mFixboardTTvNongjuKuanfu'", TextView.class);
    target.mFixboardTLlNongju = Utils.findRequiredViewAsType(source, R.id.fixboardT_ll_nongju, "field 'mFixboardTLlNongju'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the field can be cleared before the per-field nulling below.
    FixboardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is reset here in the same order; a field assigned above
    // but left out here would keep its view reachable.
    target.statusView = null;
    target.titleView = null;
    target.mFixboardTTvJizhu = null;
    target.mFixboardTTvJiaShiYuan = null;
    target.mFixboardTLinearJiashiyuan = null;
    target.mFixboardTTvJiXing = null;
    target.mFixboardTTvJiHao = null;
    target.mFixboardTTvTime = null;
    target.mFixboardTTvOnOroff = null;
    target.mFixboardTTvLoc = null;
    target.mFixboardTLlBeijing = null;
    target.mFixboardTImgvZhuyaoguzhang = null;
    target.mFixboardTTvWorkTime = null;
    target.mFixboardTH = null;
    target.mFixboardTBar1 = null;
    target.mFixboardTPro1 = null;
    target.mFixboardTBar2 = null;
    target.mFixboardTPro2 = null;
    target.mFixboardTTvJingong = null;
    target.mFixboardTPro3 = null;
    target.mFixboardTBar3 = null;
    target.mFixboardTBar4 = null;
    target.mFixboardTPro4 = null;
    target.mFixboardTL = null;
    target.mFixboardtRvCenter = null;
    target.mFixboardTPro5 = null;
    target.mFixboardTDu = null;
    target.mRelativeLayout = null;
    target.mFixboardTBar5 = null;
    target.mFixboardTMore = null;
    target.mFixboardTTvLicheng = null;
    target.mFixboardTTvDkm = null;
    target.mFixboardTImgvZzz = null;
    target.mFixboardTTvZzzz = null;
    target.mFixboardTTvYunxingTime = null;
    target.mFixboardTTvDh = null;
    target.mTheOne = null;
    target.mFixboardTTvRanyou = null;
    target.mFixboardTTvDL = null;
    target.mFixboardTTvZuoyeArea = null;
    target.mFixboardTTvDmu = null;
    target.mRefreshLayout = null;
    target.mFixboardtTheDaymore = null;
    target.mFixboardTTvDakunshu = null;
    target.fixboardTLlTheDayMore = null;
    target.textView2 = null;
    target.fixboardTKun = null;
    target.mFixboardTTvNongjuZi = null;
    target.mFixboardTTvNongju = null;
    target.mFixboardTRvNongju = null;
    target.mFixboardTTvNongjuKuanfu = null;
    target.mFixboardTLlNongju = null;
  }
}
