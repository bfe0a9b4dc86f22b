/*
 * Finds MessageActivity's status spacer, title view and pull-to-refresh list in a root view and
 * assigns them to its fields; the one-argument constructor uses the window's decor view as that
 * root. Each lookup must find a view of the declared type. unbind works only once, because it
 * clears target before the fields, so a second call throws IllegalStateException.
 */
package zalnemex.net.tyagco.setup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.statusView, "field 'view'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mMessagePullListview = Utils.findRequiredViewAsType(source, R.id.message_pull_listview, "field 'mMessagePullListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mTitleView = null;
    target.mMessagePullListview = null;
  }
}
