/*
 * Feeds a grid of locally picked image paths to the claim attachment fragment, adding an "add
 * picture" cell after the images until the configured limit is reached. The fragment hands over a
 * path list and a parallel list of delete flags; both are copied into this adapter, and
 * refreshOrAddImage replaces them and redraws. Each image cell decodes a reduced bitmap from its
 * path, and the delete icon's tag carries the position so the fragment, acting as click listener,
 * knows which cell was tapped.
 */
package zalnemex.net.tyagco.distributor.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageEnclosure;
import zalnemex.net.tyagco.distributor.util.Bimp;

/**
 * 功能：GridView的Adapter
 */
public class EnclosureImageGridAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	/**
	 * Parallel to paths: index i tells whether the delete icon shows for the image at paths index
	 * i, so it must hold at least as many entries as paths.
	 */
	private ArrayList<Boolean> listDelete = new ArrayList<Boolean>();
	private ArrayList<String> paths = new ArrayList<String>();
	private FraClaimDemageEnclosure fraClaimDemageEnclosure;
	/**
	 * Upper bound on grid cells; once paths reaches it, the add cell is no longer offered.
	 */
	private int nums = 3;

	public EnclosureImageGridAdapter(
			FraClaimDemageEnclosure fraClaimDemageEnclosure,
			ArrayList<String> pathList, ArrayList<Boolean> deleteList, int nums) {
		this.fraClaimDemageEnclosure = fraClaimDemageEnclosure;

		// The incoming lists are copied, so later changes by the caller only take effect through
		// refreshOrAddImage.
		listDelete.clear();
		paths.clear();
		listDelete.addAll(deleteList);
		paths.addAll(pathList);

		inflater = LayoutInflater.from(fraClaimDemageEnclosure.getContext());
		this.nums = nums;
	}

	public void refreshOrAddImage(ArrayList<String> pathList,
			ArrayList<Boolean> deleteList) {

		// Both lists are replaced together so the path and delete-flag indices stay aligned before
		// the grid redraws.
		listDelete.clear();
		paths.clear();
		listDelete.addAll(deleteList);
		paths.addAll(pathList);
		notifyDataSetChanged();
	}

	// Shows one extra "add" cell until the limit is reached
	@Override
	public int getCount() {
		// Example with nums 3: two paths give 3 cells (two images plus the add cell); three or
		// more paths give exactly 3 cells, all images.
		if (paths.size() >= nums) {
			return nums;
		}
		return paths.size() + 1;
	}

	public Object getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView del;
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The add cell is the one just past the last image, so this branch only runs while fewer
		// than nums images exist.
		if (position == paths.size()) {
			holder.del.setVisibility(View.GONE);
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					fraClaimDemageEnclosure.getResources(),
					R.mipmap.icon_addpic_unfocused));
			if (position == 8) {
				holder.image.setVisibility(View.GONE);
				holder.del.setVisibility(View.GONE);
			}
		} else {
			// Delete visibility is set in both branches because recycled cells may carry the
			// previous cell's state.
			if (listDelete.get(position)) {
				holder.del.setVisibility(View.VISIBLE);
			} else {
				holder.del.setVisibility(View.GONE);
			}
			// On IOException the view is cleared, so no bitmap from a recycled cell stays shown.
			try {
				holder.image.setImageBitmap(Bimp
						.revitionImageSize256(paths.get(position)));
			} catch (IOException e) {
				e.printStackTrace();
				holder.image.setImageBitmap(null);
			}
		}
		// Tagging and the listener are applied to every cell, including the add cell, whose delete
		// icon is hidden and so cannot be tapped.
		holder.del.setTag(position);
		holder.del.setOnClickListener(fraClaimDemageEnclosure);
		return convertView;
	}
}
