/*
 * Helps the machine-list screen for service providers: it requests one page of machines, shows a
 * rule dialog that can open the service list for a machine, reads the chosen provider's name from
 * a returned Intent, and opens the machine editor when a list row is tapped. Each action carries
 * the machine's "vcl_id" to the next screen in a Bundle.
 */
package zalnemex.net.tyagco.ag_user.oneservice.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.oneservice.activity.EditMachineActivity;
import zalnemex.net.tyagco.ag_user.oneservice.activity.ServiceListActivity;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.DialogManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public class VclListModel {


    /**
     * Sends paging parameters with "svcctype" fixed at 0; the raw reply goes straight to the
     * caller's listener.
     */
    public void getSvcVclList(String acntid, int page,int pageSize, final ServiceBackObjectListener listener){
        HashMap<String, Object> param = new HashMap<String,Object>();
        param.put("acntid",acntid);
        param.put("page_size",pageSize);
        param.put("page",page);
        param.put("svcctype",0);
        AgHttpManager.getInstance().getAgEquipService().getSvcVclList(param,listener);
    }

    /**
     * Confirming the dialog opens ServiceListActivity for this vcl_id; the returned Dialog lets
     * the caller dismiss it.
     */
    public Dialog showDialog(Context context,final String vcl_id) {
        return DialogManager.showDialog(context,context.getResources().getString(R.string.ag_svc_dialog_rule_tip),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("vcl_id",vcl_id);
                Router.getInstance().gotoNav(context, ServiceListActivity.class,bundle);
            }
        });
    }

    public String getSvcNameFromIntent(Intent intent) {
        String mSvcName="";
        Bundle bundle =intent.getExtras();
        if (bundle!=null){
            // Returns "" when there are no extras or the key is absent.
            mSvcName=bundle.getString("oneserviceSvcname","");
        }
        return mSvcName;
    }

    public void onItemClick(Context context, AdapterView<?> adapterView, View view, int i, long l) {
        // Expects each adapter item to be a Map; a row without "vcl_id" passes an empty id to the
        // editor, which opens in edit-machine mode.
        Map map= (Map) adapterView.getAdapter().getItem(i);
        String vcl_id= MapUtils.getString(map,"vcl_id","");
        Bundle bundle=new Bundle();
        bundle.putString("vcl_id",vcl_id);
        bundle.putInt("intoType",AgManager.INTOTYPE_EDIT_MACHINE);
        Router.getInstance().gotoNav(context,EditMachineActivity.class,bundle);
    }
}
