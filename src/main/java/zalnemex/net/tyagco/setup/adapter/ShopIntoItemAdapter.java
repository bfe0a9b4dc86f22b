/*
 * Fills list rows for ShopItemBean items, each showing the bean's description next to an icon
 * looked up by the bean's icon name. The items come from mList, inherited from AgBaseAdapter. The
 * layout is the one passed to the constructor and must contain the two view ids read below.
 */
package zalnemex.net.tyagco.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.adapter.AgBaseAdapter;
import zalnemex.net.tyagco.ag_user.shoping.entity.ShopItemBean;

public class ShopIntoItemAdapter extends AgBaseAdapter<ShopItemBean> {
    private Context context;
    private int resid;

    public ShopIntoItemAdapter( Context context ,int resid) {
        this.context = context;
        this.resid = resid;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder viewHolder ;
        if(convertView == null) {
            // Passing parent with attachToRoot false gives the row its layout params from parent
            // without adding it to parent.
            convertView = LayoutInflater.from(context).inflate(resid , parent ,false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.adapter_shop_into_item_text);
            viewHolder.LeftIcon = (ImageView) convertView.findViewById(R.id.adapter_shop_into_item_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder)convertView.getTag();
        }
        ShopItemBean bean = mList.get(position);
        //设置 item 自己的头像跟名称
        viewHolder.itemName.setText(bean.getDescription());
        String iconName = bean.getIcon_name();
        // getIdentifier looks the name up among this package's mipmap resources and returns 0 when
        // no resource has that name, for example for a misspelt icon name.
        int imageId = context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        if (imageId > 0) {
           viewHolder.LeftIcon.setImageResource(imageId);
        } else {
           // Clearing the drawable keeps a recycled row from showing the icon of its previous
           // item.
           viewHolder.LeftIcon.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView itemName ;
        ImageView  RightIcon;
        ImageView LeftIcon;

        public ViewHolder( View view ) {
            ButterKnife.bind(this , view);
        }
    }
}
