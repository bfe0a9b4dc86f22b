/*
 * Connects ChangePwdActivity's five annotated fields to views by id, and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup throws, naming the field,
 * if the id is missing or, for the typed lookups, the view is not a TitleView or EditText. The
 * placeholder view is taken as a plain View.
 */
package zalnemex.net.tyagco.setup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.statusView, "field 'view'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mChangePwdOld = Utils.findRequiredViewAsType(source, R.id.change_pwd_old, "field 'mChangePwdOld'", EditText.class);
    target.mChangePwdNew = Utils.findRequiredViewAsType(source, R.id.change_pwd_new, "field 'mChangePwdNew'", EditText.class);
    target.mChangePwdRepeat = Utils.findRequiredViewAsType(source, R.id.change_pwd_repeat, "field 'mChangePwdRepeat'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Clearing is allowed once per binding; calling unbind again throws IllegalStateException,
    // because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mTitleView = null;
    target.mChangePwdOld = null;
    target.mChangePwdNew = null;
    target.mChangePwdRepeat = null;
  }
}
