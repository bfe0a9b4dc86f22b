/*
 * Shows previously uploaded claim attachment images in a grid, loading each from the "img_url"
 * entry of its map and showing the "img_remark" text beneath it. The maps are copied on
 * construction, and getOldPaths turns them back into the list of non-blank image URLs in their
 * original order, so the fragment can find out which stored images exist.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageEnclosure;

/**
 * 功能：GridView的Adapter
 * 
 * 索赔附件加载历史图片
 */
public class EnclosureOldImageGridAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	private List<Map<String, Object>> oldPaths;
	private FraClaimDemageEnclosure fraClaimDemageEnclosure;

	public EnclosureOldImageGridAdapter(
			FraClaimDemageEnclosure fraClaimDemageEnclosure,
			List<Map<String, Object>> list) {
		this.fraClaimDemageEnclosure = fraClaimDemageEnclosure;

		this.oldPaths = new ArrayList<Map<String, Object>>();
		// The caller's list is copied, so the list passed in must not be null and later changes to
		// it are not seen here.
		this.oldPaths.addAll(list);

		inflater = LayoutInflater.from(fraClaimDemageEnclosure.getContext());
	}

	@Override
	public int getCount() {
		return oldPaths == null ? 0 : oldPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return oldPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView del;
		TextView tv_tip;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_enclosure_gride_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.del = (ImageView) convertView
					.findViewById(R.id.item_grida_delete);
			holder.tv_tip = (TextView) convertView
					.findViewById(R.id.item_grida_tv);
			// Unlike the local-image grid, which uses the same layout, this grid shows the caption
			// text; it is switched on once at inflation and stays on for recycled cells.
			holder.tv_tip.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> mp = (Map<String, Object>) getItem(position);
		String img_remark = MapUtils.getString(mp, "img_remark", "");
		holder.tv_tip.setText(img_remark);

		// Both the memory and disk caches are skipped, so each bind fetches the image again; the
		// load is bound to the fragment's activity lifecycle.
		Glide.with(fraClaimDemageEnclosure.getActivity()).load(mp.get("img_url")).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.image);

		return convertView;
	}

	/**
	 * Entries with a missing or blank URL are dropped, so the result can be shorter than the
	 * grid's item count.
	 */
	public ArrayList<String> getOldPaths() {
		ArrayList<String> oldPathList = new ArrayList<String>();
		for (Map<String, Object> mp : oldPaths) {

			String img_url = MapUtils.getString(mp, "img_url", "");
			
			if (!StringUtil.isBlank(img_url)) {
				oldPathList.add(img_url);	
			}
			
		}
		return oldPathList;
	}
}
