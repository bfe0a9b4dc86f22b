/*
 * Connects NewcurfewActivity's @BindView fields to their views and clears them again. The
 * constructor looks up every bound ID under the given root (by default the window's decor view)
 * and assigns each view to its field, checking the type where a typed field is declared. unbind
 * releases the target and nulls each of those fields, so it can run only once per binding.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class NewcurfewActivity_ViewBinding implements Unbinder {
    private NewcurfewActivity target;

    @UiThread
    public NewcurfewActivity_ViewBinding(NewcurfewActivity target) {
        // Uses the decor view as root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewcurfewActivity_ViewBinding(NewcurfewActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the ID is not found under source, so a layout lacking any of
        // these views fails at bind time rather than later.
        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.newEdtVclno = Utils.findRequiredViewAsType(source, R.id.new_edt_vclno, "field 'newEdtVclno'", EditText.class);
        target.newEdtStartdate = Utils.findRequiredViewAsType(source, R.id.new_edt_startdate, "field 'newEdtStartdate'", EditText.class);
        target.newImgStartdate = Utils.findRequiredViewAsType(source, R.id.new_img_startdate, "field 'newImgStartdate'", ImageView.class);
        target.newEdtEnddate = Utils.findRequiredViewAsType(source, R.id.new_edt_enddate, "field 'newEdtEnddate'", EditText.class);
        target.newImgEnddate = Utils.findRequiredViewAsType(source, R.id.new_img_enddate, "field 'newImgEnddate'", ImageView.class);
        target.newEdtStarttime = Utils.findRequiredViewAsType(source, R.id.new_edt_starttime, "field 'newEdtStarttime'", EditText.class);
        target.newEdtEndtime = Utils.findRequiredViewAsType(source, R.id.new_edt_endtime, "field 'newEdtEndtime'", EditText.class);
        target.curfewDevice = Utils.findRequiredViewAsType(source, R.id.curfew_device, "field 'curfewDevice'", TextView.class);
        target.curfewNumer = Utils.findRequiredViewAsType(source, R.id.curfew_numer, "field 'curfewNumer'", TextView.class);
        target.curfewAccount = Utils.findRequiredViewAsType(source, R.id.curfew_account, "field 'curfewAccount'", TextView.class);
        target.curfewNunmer = Utils.findRequiredViewAsType(source, R.id.curfew_nunmer, "field 'curfewNunmer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewcurfewActivity target = this.target;
        // A second unbind throws because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used before the fields are released.
        this.target = null;

        target.statusView = null;
        target.titleView = null;
        target.newEdtVclno = null;
        target.newEdtStartdate = null;
        target.newImgStartdate = null;
        target.newEdtEnddate = null;
        target.newImgEnddate = null;
        target.newEdtStarttime = null;
        target.newEdtEndtime = null;
        target.curfewDevice = null;
        target.curfewNumer = null;
        target.curfewAccount = null;
        target.curfewNunmer = null;
    }
}
