/*
 * Looks up the five annotated views of ParameterFragment in its inflated layout and stores them in
 * the fragment's package-visible fields, casting each one to its field's type. The fragment's
 * ButterKnife.bind(this, view) call creates this binding, and unbind later clears the fields
 * again.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class ParameterFragment_ViewBinding implements Unbinder {
  private ParameterFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has a different type.
   */
  @UiThread
  public ParameterFragment_ViewBinding(ParameterFragment target, View source) {
    this.target = target;

    target.parameterEdtSeach = Utils.findRequiredViewAsType(source, R.id.parameter_edt_seach, "field 'parameterEdtSeach'", EditText.class);
    target.parameterImgFind = Utils.findRequiredViewAsType(source, R.id.parameter_img_find, "field 'parameterImgFind'", ImageView.class);
    target.parameterFind = Utils.findRequiredViewAsType(source, R.id.parameter_find, "field 'parameterFind'", LinearLayout.class);
    target.parameterListview = Utils.findRequiredViewAsType(source, R.id.parameter_listview, "field 'parameterListview'", PullToRefreshListView.class);
    target.parameterSp = Utils.findRequiredViewAsType(source, R.id.parameter_sp, "field 'parameterSp'", Spinner.class);
  }

  /**
   * Clears the target first, so a second call throws IllegalStateException, and then nulls every
   * bound field.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParameterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parameterEdtSeach = null;
    target.parameterImgFind = null;
    target.parameterFind = null;
    target.parameterListview = null;
    target.parameterSp = null;
  }
}
