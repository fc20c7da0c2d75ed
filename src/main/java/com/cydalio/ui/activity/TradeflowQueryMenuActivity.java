/*
 * Shows the trade-flow filter list as a separate screen. Tapping an entry writes its id and label
 * into the running TradeFlowRecordsActivity through its static getInstance and then closes.
 * Tapping loan_menu_layout closes the screen without a choice. The screen reuses the loan-menu
 * layouts, and a SimpleAdapter shows only each entry's "text".
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cydalio.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeflowQueryMenuActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {


	private ListView menuListView = null;
	private SimpleAdapter menuAdapter = null;
	private ArrayList<HashMap<String, String>> menuItems = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_loan_menu);

		initViews();
	}

	private void initViews() {

		// The adapter and onItemClick share this one list, so a clicked position maps straight to
		// its entry.
		menuItems = buildMenuItems();

		menuListView = (ListView) this.findViewById(R.id.loan_menu_listview);
		// Only the "text" key is bound, to loan_menu_text. "id" stays in the map for onItemClick.
		menuAdapter = new SimpleAdapter(this, menuItems,
				R.layout.item_loan_menuitem, new String[]{"text"},
				new int[]{R.id.loan_menu_text});

		menuListView.setAdapter(menuAdapter);

		findViewById(R.id.loan_menu_layout).setOnClickListener(this);
		menuListView.setOnItemClickListener(this);
	}

	private ArrayList<HashMap<String, String>> buildMenuItems() {

		// Builds 22 entries. The first, "全部", has id "", which the records screen sends as its
		// filter id for that entry.
		ArrayList<HashMap<String, String>> res = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> item = null;
		item = new HashMap<String, String>();
		item.put("text", "全部");
		item.put("id", "");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "红包发放");
		item.put("id", "101");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "红包回收");
		item.put("id", "102");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "推荐奖金");
		item.put("id", "103");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "数字证书费用");
		item.put("id", "104");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "系统奖金");
		item.put("id", "105");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "积分商城消费");
		item.put("id", "106");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员充值");
		item.put("id", "201");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员提现");
		item.put("id", "204");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员充值手续费");
		item.put("id", "206");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员提现手续费");
		item.put("id", "207");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "借款人居间服务费");
		item.put("id", "301");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "竞标");
		item.put("id", "401");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "本金");
		item.put("id", "402");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "利息");
		item.put("id", "403");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "投资人居间服务费");
		item.put("id", "407");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "提前还款违约金(平台收)");
		item.put("id", "408");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "提前还款违约金(投资人收)");
		item.put("id", "409");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "线上债转手续费");
		item.put("id", "410");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "债转竞标本金");
		item.put("id", "411");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "债转应付利息");
		item.put("id", "412");
		res.add(item);

		item = new HashMap<String, String>();
		item.put("text", "系统调账");
		item.put("id", "800");
		res.add(item);

		return res;
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.loan_menu_layout) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions outside the list are ignored, and the screen stays open.
		if (position < menuItems.size()) {
			String tradeflowId = menuItems.get(position).get("id");
			String tradeflowText = menuItems.get(position).get("text");

			// Needs a TradeFlowRecordsActivity to have been created first, because getInstance
			// returns the last one set in its onCreate.
			TradeFlowRecordsActivity.getInstance().setQueryId(tradeflowId);
			// setQueryCond also updates the records screen's label view, not just its field.
			TradeFlowRecordsActivity.getInstance().setQueryCond(tradeflowText);

			// When this screen closes, the records screen resumes, and its onResume reloads page 1
			// with the new queryId.
			this.finish();
		}
	}
}
