/*
 * Shows map records as rows with a name and a phone number, where the type given to the
 * constructor picks which map keys are read. Type 1 reads oprt_name and oprt_mobile, and type 2
 * reads dept_name and dept_tel. getView reuses recycled rows through a ViewHolder kept as the
 * view's tag.
 */
package zalnemex.net.tyagco.oneservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;

public class ChooseAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater;
    List<Map<String, Object>> mList = new ArrayList<>();
    private int mType;//1:经销商呼出列表 2：服务商呼出列表

    public ChooseAdapter(Context mContext, List<Map<String, Object>> mList,int Type) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        this.mType=Type;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the position itself rather than the record, so a caller that needs the map must
     * index its own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_choose, null);
            mHolder.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);//姓名 名称
            mHolder.telTxt=convertView.findViewById(R.id.tel_txt);//电话号码
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is caught here, and the row is returned with whatever text
        // it already held.
        try {
            Map<String,Object> item=mList.get(position);
            // Any type other than 1 or 2 leaves both strings empty, so a recycled row is cleared
            // rather than keeping old text.
            String name="";
            String tel="";
            if (mType==1){
               name=MapUtils.getString(item,"oprt_name","");
               tel=MapUtils.getString(item,"oprt_mobile","");
           } else if (mType==2){
                name=MapUtils.getString(item,"dept_name","");
                tel=MapUtils.getString(item,"dept_tel","");
            }
            mHolder.nameTxt.setText(name);
            mHolder.telTxt.setText(tel);
        } catch (Exception e) {
        }

        return convertView;
    }



    class ViewHolder {
        TextView nameTxt;
        TextView telTxt;
    }

}
