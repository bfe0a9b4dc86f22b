/*
 * Shows push-message records, each a map from the server, as rows with a time, a content text and
 * a type icon. getView inflates a row once, keeps its views in a ViewHolder set as the view's tag,
 * and on each call refills them from the row's map. Text goes through Judge so that blanks read "-
 * -", and the icon is picked from the message type id.
 */
package zalnemex.net.tyagco.setup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.setup.ui.MessageActivity;

public class MessageListAdapter extends BaseAdapter {
	private MessageActivity mActivity;
	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;

	public MessageListAdapter(MessageActivity mActivity, List<Map<String, Object>> mList) {
		this.mActivity = mActivity;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position itself is the id, so an id names a slot in the list, not a message.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		Map<String, Object> item = mList.get(position);
		if (view == null) {
			holder = new MessageListAdapter.ViewHolder();
			view = mInflater.inflate(R.layout.activity_message_item, viewGroup, false);
			holder.mMsgImg = (ImageView) view.findViewById(R.id.msg_img);
			holder.mMsgTvTime = (TextView) view.findViewById(R.id.msg_tv_time);
			holder.mMsgTvContent = (TextView) view.findViewById(R.id.msg_tv_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The "" default keeps the switch below from receiving null, which a switch on a String
		// rejects with a NullPointerException.
		String msgtypeid = MapUtils.getString(item, "msgtypeid", "");
		String msgtime = MapUtils.getString(item, "msgtime", "");
		String msgcontent = MapUtils.getString(item, "msgcontent", "");
		String msgid = MapUtils.getString(item, "msgtypeid", "");
		holder.mMsgTvTime.setText(Judge(msgtime));
		holder.mMsgTvContent.setText(Judge(msgcontent));
		switch (msgtypeid) {
			case "1"://警报
				holder.mMsgImg.setImageResource(R.mipmap.jingbao);
				break;
			case "2"://参数
				holder.mMsgImg.setImageResource(R.mipmap.canshu);
				break;
			case "3"://保养
				holder.mMsgImg.setImageResource(R.mipmap.baoyang);
				break;
			case "4"://消禁
				holder.mMsgImg.setImageResource(R.mipmap.xiaojin);
				break;
			case "5"://围栏
				holder.mMsgImg.setImageResource(R.mipmap.weilan);
				break;
			// Unknown or missing type ids clear the icon, so a recycled row does not keep the icon
			// of the message it showed before.
			default:
				holder.mMsgImg.setImageDrawable(null);
				break;
		}
		return view;
	}

	public class ViewHolder {
		private TextView mMsgTvTime;
		private TextView mMsgTvContent;
		private ImageView mMsgImg;
	}

	// 判空方法，解决接口无数据情况
	private String Judge(String str) {
		// Null, blank and "0.0" all count as no data and are shown as "- -".
		if (StringUtil.isBlank(str) || str.equals("0.0")) {
			return "- -";
		} else {
			return str;
		}
	}
}
