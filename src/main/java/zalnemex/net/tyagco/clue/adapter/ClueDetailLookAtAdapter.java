/*
 * Shows a grid or list of clue images from record maps, loading each map's "img_url" with Glide
 * into the row's ImageView. getView reuses recycled rows through a ViewHolder that also keeps the
 * row's current Glide target, so a new bind can cancel the previous load before starting its own.
 */
package zalnemex.net.tyagco.clue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.clue.ui.ClueDetailLookAtActivity;

public class ClueDetailLookAtAdapter extends BaseAdapter {
	/**
	 * Filled from the constructor's list, so later changes to the caller's list are not seen here.
	 */
	private List<Map<String,Object>> listData = new ArrayList<>();
	ClueDetailLookAtActivity context;
	public ClueDetailLookAtAdapter(ClueDetailLookAtActivity context, List<Map<String,Object>> list) {
		this.context = context;
		listData.addAll(list);
	}
	@Override
	public int getCount() {
		return listData == null ? 0:listData.size();
	}
	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The holder rides on the view's tag, so a recycled convertView brings its looked-up
			// ImageView and last target with it.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_clue_detail_lookat_item, null);
			viewHolder = new ViewHolder();
			viewHolder.clue_lookat_img = (ImageView) convertView.findViewById(R.id.clue_lookat_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String imgUrl = MapUtils.getString(listData.get(position), "img_url", "");
		// Cancels the load still attached to this recycled row, so an image from the row's earlier
		// URL cannot arrive late and cover the new one.
		if (viewHolder.target != null) {
			Glide.clear(viewHolder.target);
			viewHolder.target = null;
		}
		// When the URL is blank, no request is started and no target is stored.
		if (!StringUtil.isBlank(imgUrl)) {
			final ViewHolder finalViewHolder = viewHolder;
			// The same drawable serves as placeholder and error image; the target is kept in the
			// holder so the next bind of this row can clear it.
			Glide.with(context)
					.load(imgUrl)
					.error(R.mipmap.tuolajibeijing)
					.placeholder(R.mipmap.tuolajibeijing)
					.into(finalViewHolder.target = new SimpleTarget<GlideDrawable>() {
						@Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
							finalViewHolder.clue_lookat_img.setImageDrawable(resource);
						}
					});
		}
		return convertView;
	}
	class ViewHolder {
		ImageView clue_lookat_img;
		SimpleTarget<GlideDrawable> target;
	}
}
