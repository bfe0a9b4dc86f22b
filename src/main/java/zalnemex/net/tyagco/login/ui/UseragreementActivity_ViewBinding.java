/*
 * Binds and releases the two view fields of UseragreementActivity for ButterKnife. The constructor
 * looks the views up by id in the window's decor view, and unbind sets them back to null.
 */
package zalnemex.net.tyagco.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class UseragreementActivity_ViewBinding implements Unbinder {
    private UseragreementActivity target;

    @UiThread
    public UseragreementActivity_ViewBinding(UseragreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UseragreementActivity_ViewBinding(UseragreementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UseragreementActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.webview = null;
    }
}
