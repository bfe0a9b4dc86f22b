/*
 * Chooses what a selection screen lists from the "intoType" extra of its launching intent. For the
 * one recognised type it parses the "diclist" JSON cached in shared preferences and returns each
 * entry's dic_name, and for any other type it returns an empty list.
 */
package zalnemex.net.tyagco.ag_user.main.model;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;

public class SelectModel {

    private Context mContext;

    public SelectModel(Context context) {
        mContext=context;
    }

    /**
     * 读取调用页面的入口参数,读取得到不同的页面进入参数执行不同的操作
     * @param intent
     * @return
     */
    public String getIntoType(Intent intent){
        // A null intent yields an empty type, which matches no list and so gives an empty result.
        String intoType="";
        if (null != intent ){
            intoType=intent.getExtras().getString("intoType");
        }
        return intoType;
    }

    /**
     * 根据不同的进入参数取得相对应的字典内容
     * @param intoType
     * @return
     */
    public List<String> getListDataByIntoType(String intoType){
        List<String> list=new ArrayList<>();
        // A null type also yields an empty, non-null list.
        if (null == intoType) return list;
        if (intoType.equals(mContext.getResources().getString(R.string.ag_select_type_tip))){
            // This cache is written by ViewModel.getVclBrand from the server's data object.
            String result=TyagcoSharePreference.getInstance().getStringValue("diclist","");
            try {
                Map<String,Object> map= JsonUtils.fromJsonToCaseInsensitiveMap(result);
                // If the key is absent, the default is the result list itself, which is still
                // empty, so the loop adds nothing.
                List<Map<String,Object>> mapList=(List<Map<String,Object>>)MapUtils.getObject(map,"diclist",list);
                // Entries without dic_name contribute an empty string, keeping one row per entry.
                for (Map<String,Object> map1:mapList) list.add(MapUtils.getString(map1,"dic_name",""));
            }catch (Exception e){
                // A parse failure returns whatever names were collected before it.
                e.printStackTrace();
            }
        }

        return  list;
    }
}
