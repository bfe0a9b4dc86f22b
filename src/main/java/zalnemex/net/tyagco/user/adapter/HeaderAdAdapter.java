/*
 * Pages a list of ImageViews in a ViewPager and hands out the same views again for repeated
 * positions.
 */
package zalnemex.net.tyagco.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class HeaderAdAdapter extends PagerAdapter {
	private List<ImageView> ivList;
	private Context mContext;
	
	public HeaderAdAdapter(Context context, List<ImageView> ivList) {
		mContext = context;
		this.ivList = ivList;
	}
	
	@Override
	public int getCount() {
		return ivList == null ? 0 : ivList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = null;
		if( ivList != null && ivList.size() > 0 ) {
			// Positions wrap around the list: with 3 images, position 7 shows the image at index
			// 1.
			position %= ivList.size();
			iv = ivList.get(position);
			// The view is removed first so that adding one already in this container does not
			// fail. An empty or null list returns null.
			container.removeView(iv);
			container.addView(iv);
		}
		return iv;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
