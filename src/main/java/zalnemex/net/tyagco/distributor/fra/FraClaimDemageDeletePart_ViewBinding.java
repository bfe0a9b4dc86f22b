/*
 * Connects the list view field of FraClaimDemageDeletePart to its layout view and clears it on
 * unbind.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.remind.entity.MyListView;

public class FraClaimDemageDeletePart_ViewBinding implements Unbinder {
  private FraClaimDemageDeletePart target;

  @UiThread
  public FraClaimDemageDeletePart_ViewBinding(FraClaimDemageDeletePart target, View source) {
    this.target = target;

    target.lvCdDeletePartList = Utils.findRequiredViewAsType(source, R.id.lv_cd_delete_part_list, "field 'lvCdDeletePartList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraClaimDemageDeletePart target = this.target;
    // A second unbind throws, because the target reference was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCdDeletePartList = null;
  }
}
