/*
 * Lists push messages from a PushMsgModel, each row showing the title, a formatted push time, the
 * message text passed through JUtils.ToDBC and an icon picked by message type and read state.
 * formatTime reads a fourteen-digit yyyyMMddHHmmss stamp and shows just HH:mm when its date equals
 * today's, otherwise yyyy/MM/dd. The today string is computed once when the adapter is built, so
 * the comparison keeps using that day for the adapter's whole life. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.PushMsg;
import com.cydalio.base.model.PushMsgModel;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushMessageAdapter extends BaseAdapter {
	/**
	 * SimpleDateFormat keeps mutable state and is not thread-safe; these instances are used only
	 * by getView through formatTime.
	 */
	private SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private String today = "";

	private Context context;
	private PushMsgModel model;

	public PushMessageAdapter(Context context, PushMsgModel model) {
		this.context = context;
		this.model = model;

		// Held as formatted text so formatTime can compare with a plain string equality instead of
		// comparing Date fields.
		today = dateFormat.format(new Date());
	}

	public void setModel(PushMsgModel model) {
		this.model = model;
	}

	@Override
	public int getCount() {
		return model.getPushMsgs().size();
	}

	@Override
	public Object getItem(int position) {
		return model.getPushMsgs().get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message_push,
					null);

			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_title);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.msg = (TextView) convertView.findViewById(R.id.tv_msg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PushMsg item = (PushMsg) getItem(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(formatTime(item.getPushTm()));

		holder.msg.setText(JUtils.ToDBC(item.getMsg()));

		// Types "1" and "2" each get their own icon pair, and every other type falls to the last
		// pair; within a pair the read state picks which of the two drawables is shown.
		if (item.getType().equals("1")) {
			if (item.isRead()) {
				holder.icon.setImageResource(R.drawable.push_msg1);
			} else {
				holder.icon.setImageResource(R.drawable.push_msg12);
			}
		} else if (item.getType().equals("2")) {
			if (item.isRead()) {
				holder.icon.setImageResource(R.drawable.push_msg2);
			} else {
				holder.icon.setImageResource(R.drawable.push_msg22);
			}
		} else {
			if (item.isRead()) {
				holder.icon.setImageResource(R.drawable.push_msg0);
			} else {
				holder.icon.setImageResource(R.drawable.push_msg02);
			}
		}

		return convertView;
	}

	/**
	 * On a parse failure the stack trace is printed and an empty string comes back, so the row
	 * shows no time.
	 */
	private String formatTime(String time) {
		String text = "";
		try {
			Date date = timestampFormat.parse(time);
			text = dateFormat.format(date);
			// A stamp ending in 143000 whose date part formats to the same yyyy/MM/dd text as
			// today yields "14:30"; any other day keeps the date text.
			if (today.equals(text)) {// 当天消息显示时间
				text = timeFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return text;
	}

	public final class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView time;
		public TextView msg;

		public BadgeView badge;
	}
}
