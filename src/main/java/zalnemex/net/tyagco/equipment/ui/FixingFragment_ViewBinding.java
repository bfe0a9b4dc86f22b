/*
 * Wires the views of a FixingFragment layout into the fragment's fields, and later clears them.
 * The constructor looks up each required view by id under the given root and casts it to the
 * field's type. unbind first drops the stored fragment reference, then sets every bound field back
 * to null so the views can be released. Construction must come before unbind, and unbind can
 * succeed only once per binding.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * Provides unbinding from the view for {@link FixingFragment}.
 */
public class FixingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private FixingFragment target;

    @UiThread
    public FixingFragment_ViewBinding(FixingFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent under source
        // or the view is not of the requested class. A layout change that removes or retypes one
        // of these views therefore fails while the fragment is being bound, instead of leaving a
        // null field.
        target.seachTvInfo = Utils.findRequiredViewAsType(source, R.id.seach_tv_info, "field 'seachTvInfo'", EditText.class);
        target.seachImgFind = Utils.findRequiredViewAsType(source, R.id.seach_img_find, "field 'seachImgFind'", ImageView.class);
        target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", ImageView.class);
        target.searchlistview = Utils.findRequiredViewAsType(source, R.id.searchlistview, "field 'searchlistview'", PullToRefreshListView.class);
        target.mFixingLlSort = Utils.findRequiredViewAsType(source, R.id.fixing_llSort, "field 'mFixingLlSort'", LinearLayout.class);
        target.mFixingLlSearch = Utils.findRequiredViewAsType(source, R.id.fixing_ll_search, "field 'mFixingLlSearch'", LinearLayout.class);
        target.numer = Utils.findRequiredViewAsType(source, R.id.numer, "field 'numer'", TextView.class);
        target.companyTxt = Utils.findRequiredViewAsType(source, R.id.company_txt, "field 'companyTxt'", TextView.class);
        target.onekeyRl = Utils.findRequiredViewAsType(source, R.id.onekey_rl, "field 'onekeyRl'", RelativeLayout.class);
        target.fixingLlmachine = Utils.findRequiredViewAsType(source, R.id.fixing_llmachine, "field 'fixingLlmachine'", LinearLayout.class);
        target.fixingTypeImg = Utils.findRequiredViewAsType(source, R.id.fixing_type_Img, "field 'fixingTypeImg'", ImageView.class);
        target.onekeyImg = Utils.findRequiredViewAsType(source, R.id.onekey_img, "field 'onekeyImg'", ImageView.class);
        target.seachImg = Utils.findRequiredViewAsType(source, R.id.seach_img, "field 'seachImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixingFragment target = this.target;
        // Clearing this.target before the fields means a second call sees null and throws here,
        // without touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seachTvInfo = null;
        target.seachImgFind = null;
        target.sort = null;
        target.searchlistview = null;
        target.mFixingLlSort = null;
        target.mFixingLlSearch = null;
        target.numer = null;
        target.companyTxt = null;
        target.onekeyRl = null;
        target.fixingLlmachine = null;
        target.fixingTypeImg = null;
        target.onekeyImg = null;
        target.seachImg = null;
    }
}
