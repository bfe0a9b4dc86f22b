/*
 * Shows a list of image records, where each row loads the image at img_url into an ImageView with
 * Glide and shows img_remark as its caption. Rows are recycled through a ViewHolder kept as the
 * view's tag, and getItem returns the record map at the given position.
 */
package zalnemex.net.tyagco.oneservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;

public class PhotoTitleAdapter extends BaseAdapter {

    private Activity activity;
    private List<Map<String, Object>> list;
    private LayoutInflater mInflater;

    public PhotoTitleAdapter(Activity activity, List<Map<String, Object>> list) {
        this.activity = activity;
        this.list = list;
        // The inflater comes from the activity, which is also the context Glide loads with, tying
        // image requests to that activity's lifecycle.
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_phototitle, null);
            mHolder.src_img = convertView.findViewById(R.id.src_img);
            mHolder.phonecontent = convertView.findViewById(R.id.phonecontent);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both values stay empty when the list is empty or a key is missing, so the caption is
        // cleared rather than keeping a recycled row's text.
        String imagePath = "";//图片地址
        String titleStr = "";//title

        if (list.size() > 0) {
            Map<String, Object> map = list.get(i);
            imagePath = MapUtils.getString(map, "img_url", "");
            titleStr = MapUtils.getString(map, "img_remark", "");
        }

        // Memory and disk caching are both switched off, so each bind fetches the image again.
        // Loading into the holder's ImageView lets Glide replace any request still pending from
        // the row's previous item.
        Glide.with(activity).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mHolder.src_img);
        mHolder.phonecontent.setText(titleStr);

        return convertView;
    }

    class ViewHolder {
        ImageView src_img;
        TextView phonecontent;
    }

}
