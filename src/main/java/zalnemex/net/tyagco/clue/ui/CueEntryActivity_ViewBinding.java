/*
 * Wires the view fields of CueEntryActivity to layout views found by resource id, and releases
 * them, through ButterKnife's Unbinder interface. The target-only constructor uses the window's
 * decor view as the root, so setContentView has to come before the binding is created. Each field
 * is a required lookup: if an id is absent or its view has another class, construction fails with
 * the quoted field name in the message. unbind nulls the target and all the fields set here, and
 * it may run only once.
 */
package zalnemex.net.tyagco.clue.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

public class CueEntryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is what marks the bindings as
   * already cleared.
   */
  private CueEntryActivity target;

  @UiThread
  public CueEntryActivity_ViewBinding(CueEntryActivity target) {
    // Delegates to the two-argument constructor with the decor view, so every view in the window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CueEntryActivity_ViewBinding(CueEntryActivity target, View source) {
    this.target = target;

    // Only the status spacer is fetched as an untyped View. The remaining fields are fetched with
    // a class check against the declared type.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The customer and telephone rows each supply a label TextView, an EditText input and an
    // ImageView, all looked up independently.
    target.cueEntryCus = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus, "field 'cueEntryCus'", TextView.class);
    target.cueEntryCusEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_edt, "field 'cueEntryCusEdt'", EditText.class);
    target.cueEntryCusImg = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_img, "field 'cueEntryCusImg'", ImageView.class);
    target.cueEntryTele = Utils.findRequiredViewAsType(source, R.id.cueEntry_tele, "field 'cueEntryTele'", TextView.class);
    target.cueEntryTeleEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_tele_edt, "field 'cueEntryTeleEdt'", EditText.class);
    target.cueEntryTeleImg = Utils.findRequiredViewAsType(source, R.id.cueEntry_tele_img, "field 'cueEntryTeleImg'", ImageView.class);
    target.cueEntryPosTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_pos_tv, "field 'cueEntryPosTv'", TextView.class);
    target.cueEntryPosImg = Utils.findRequiredViewAsType(source, R.id.cueEntry_pos_img, "field 'cueEntryPosImg'", ImageView.class);
    target.cueEntryPlatformEdt = Utils.findRequiredViewAsType(source, R.id.cueEntry_platform_edt, "field 'cueEntryPlatformEdt'", EditText.class);
    // The four checkboxes are bound one by one, and nothing here enforces any relation among their
    // checked states.
    target.cueEntryState1Cb = Utils.findRequiredViewAsType(source, R.id.cueEntry_state1_cb, "field 'cueEntryState1Cb'", CheckBox.class);
    target.cueEntryState2Cb = Utils.findRequiredViewAsType(source, R.id.cueEntry_state2_cb, "field 'cueEntryState2Cb'", CheckBox.class);
    target.cueEntryState3Cb = Utils.findRequiredViewAsType(source, R.id.cueEntry_state3_cb, "field 'cueEntryState3Cb'", CheckBox.class);
    target.cueEntryState4Cb = Utils.findRequiredViewAsType(source, R.id.cueEntry_state4_cb, "field 'cueEntryState4Cb'", CheckBox.class);
    // The content field must be a MyEditText in the layout, or the typed lookup throws.
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", MyEditText.class);
    // Each image is bound together with its surrounding LinearLayout, as separate references.
    target.prospectImg = Utils.findRequiredViewAsType(source, R.id.prospect_img, "field 'prospectImg'", ImageView.class);
    target.prospectLl = Utils.findRequiredViewAsType(source, R.id.prospect_ll, "field 'prospectLl'", LinearLayout.class);
    target.mediumImg = Utils.findRequiredViewAsType(source, R.id.medium_img, "field 'mediumImg'", ImageView.class);
    target.midshotLl = Utils.findRequiredViewAsType(source, R.id.midshot_ll, "field 'midshotLl'", LinearLayout.class);
    target.bustImg = Utils.findRequiredViewAsType(source, R.id.bust_img, "field 'bustImg'", ImageView.class);
    target.closeshotLl = Utils.findRequiredViewAsType(source, R.id.closeshot_ll, "field 'closeshotLl'", LinearLayout.class);
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.submit_txt, "field 'submitTxt'", TextView.class);
    // The id must belong to a ScrollView, or the typed lookup throws.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.companyTxt = Utils.findRequiredViewAsType(source, R.id.company_txt, "field 'companyTxt'", TextView.class);
    // From here each choice row contributes a TextView for its value and the LinearLayout
    // containing it.
    target.cueEntryKindTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_kind_tv, "field 'cueEntryKindTv'", TextView.class);
    target.cueEntryKindLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_kind_ll, "field 'cueEntryKindLl'", LinearLayout.class);
    target.cueEntrySeriesTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_series_tv, "field 'cueEntrySeriesTv'", TextView.class);
    target.cueEntrySeriesLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_series_ll, "field 'cueEntrySeriesLl'", LinearLayout.class);
    target.cueEntryModelTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_model_tv, "field 'cueEntryModelTv'", TextView.class);
    target.cueEntryModelLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_model_ll, "field 'cueEntryModelLl'", LinearLayout.class);
    target.cueEntryInfoTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_info_tv, "field 'cueEntryInfoTv'", TextView.class);
    target.cueEntryInfoLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_info_ll, "field 'cueEntryInfoLl'", LinearLayout.class);
    target.cueEntryCusKindTv = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_kind_tv, "field 'cueEntryCusKindTv'", TextView.class);
    target.cueEntryCusKindLl = Utils.findRequiredViewAsType(source, R.id.cueEntry_cus_kind_ll, "field 'cueEntryCusKindLl'", LinearLayout.class);
    target.companyLl = Utils.findRequiredViewAsType(source, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this method to get the fields
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local lets this.target be cleared first while the fields are still
    // reachable. A repeated call finds null and throws IllegalStateException.
    CueEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list has to stay in step with the constructor. A bound field left out here keeps its
    // view referenced from the activity after unbind.
    target.statusView = null;
    target.titleView = null;
    target.cueEntryCus = null;
    target.cueEntryCusEdt = null;
    target.cueEntryCusImg = null;
    target.cueEntryTele = null;
    target.cueEntryTeleEdt = null;
    target.cueEntryTeleImg = null;
    target.cueEntryPosTv = null;
    target.cueEntryPosImg = null;
    target.cueEntryPlatformEdt = null;
    target.cueEntryState1Cb = null;
    target.cueEntryState2Cb = null;
    target.cueEntryState3Cb = null;
    target.cueEntryState4Cb = null;
    target.contentEdt = null;
    target.prospectImg = null;
    target.prospectLl = null;
    target.mediumImg = null;
    target.midshotLl = null;
    target.bustImg = null;
    target.closeshotLl = null;
    target.submitTxt = null;
    target.scrollview = null;
    target.companyTxt = null;
    target.cueEntryKindTv = null;
    target.cueEntryKindLl = null;
    target.cueEntrySeriesTv = null;
    target.cueEntrySeriesLl = null;
    target.cueEntryModelTv = null;
    target.cueEntryModelLl = null;
    target.cueEntryInfoTv = null;
    target.cueEntryInfoLl = null;
    target.cueEntryCusKindTv = null;
    target.cueEntryCusKindLl = null;
    target.companyLl = null;
  }
}
