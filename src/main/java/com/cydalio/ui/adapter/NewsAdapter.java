/*
 * Binds a NewsModel's records to list rows, one title per row. The adapter holds a single model
 * reference that setModel can swap and appendRecords can extend, and getView reuses recycled rows
 * through a tag-held view holder.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.NewsItem;
import com.cydalio.model.NewsModel;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private NewsModel model;
	
	public NewsAdapter(Context context, NewsModel model) {
		this.context = context;
		this.model = model;
	}
	
	/**
	 * Only swaps the reference and does not refresh the list. The caller must call
	 * notifyDataSetChanged for the change to show.
	 */
	public void setModel(NewsModel model) {
		this.model = model;
	}
	
	/**
	 * Copies the given model's records, in order, onto the end of the current model's list. It
	 * mutates that list in place and does not notify observers.
	 */
	public void appendRecords(NewsModel model){
		for(int i=0;i<model.records.size();i++){
			this.model.records.add(model.records.get(i));
		}
	}
	
	@Override
	public int getCount() {
		return model.records.size();
	}

	@Override
	public Object getItem(int position) {
		return model.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsViewHolder holder;

		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_recharge_record, null);
			
			holder = new NewsViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			
			convertView.setTag(holder);
		}else{
			// A recycled row always carries the holder set when it was first inflated, so the
			// findViewById lookups are skipped.
			holder = (NewsViewHolder) convertView.getTag();
		}

		NewsItem item = (NewsItem) getItem(position);
		holder.title.setText(item.title);

		return convertView;
	}
	public final class NewsViewHolder{
		public TextView title;
	}
}
