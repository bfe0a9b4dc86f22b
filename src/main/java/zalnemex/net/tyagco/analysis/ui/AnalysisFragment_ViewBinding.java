/*
 * Connects AnalysisFragment's annotated view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the matching field; unbind
 * clears the fields and the stored target, so it can succeed only once per binding.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class AnalysisFragment_ViewBinding implements Unbinder {
  private AnalysisFragment target;

  @UiThread
  public AnalysisFragment_ViewBinding(AnalysisFragment target, View source) {
    this.target = target;

    // The findRequired helpers throw IllegalStateException naming the field when an id is absent
    // or of the wrong type, so a layout lacking any of these nine views fails at bind time, not on
    // first use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.mAnalysisWorkdaily = Utils.findRequiredViewAsType(source, R.id.analysis_workdaily, "field 'mAnalysisWorkdaily'", RadioButton.class);
    target.mAnalysisFaultreport = Utils.findRequiredViewAsType(source, R.id.analysis_faultreport, "field 'mAnalysisFaultreport'", RadioButton.class);
    target.mAnalysisMaintainreport = Utils.findRequiredViewAsType(source, R.id.analysis_maintainreport, "field 'mAnalysisMaintainreport'", RadioButton.class);
    target.mAnalysisRg = Utils.findRequiredViewAsType(source, R.id.analysis_rg, "field 'mAnalysisRg'", RadioGroup.class);
    target.mAnalysisTv1 = Utils.findRequiredViewAsType(source, R.id.analysis_tv1, "field 'mAnalysisTv1'", TextView.class);
    target.mAnalysisTv2 = Utils.findRequiredViewAsType(source, R.id.analysis_tv2, "field 'mAnalysisTv2'", TextView.class);
    target.mAnalysisTv3 = Utils.findRequiredViewAsType(source, R.id.analysis_tv3, "field 'mAnalysisTv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.statusView = null;
    target.mAnalysisWorkdaily = null;
    target.mAnalysisFaultreport = null;
    target.mAnalysisMaintainreport = null;
    target.mAnalysisRg = null;
    target.mAnalysisTv1 = null;
    target.mAnalysisTv2 = null;
    target.mAnalysisTv3 = null;
  }
}
