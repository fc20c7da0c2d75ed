/*
 * Shows one filter list for PlanFragment and writes the tapped choice back to it. onCreate reads
 * the list type, buildMenuItems fills menuItems with text/id maps, and a SimpleAdapter draws the
 * texts. A tap stores the entry's id through the PlanFragment setter that matches the type, passes
 * its text to showCount and closes the screen. A tap on the surrounding layout closes the screen
 * with no change.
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

/**
 * 借款筛选菜单 of PlanFragment. The int extra "type" picks the list: 0 status, 1 term, 2 pay method.
 */
public class LoanMenuActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView menuList = null; // 列表显示

    private SimpleAdapter menuAdapter = null; // 适配器

    private ArrayList<HashMap<String, String>> menuItems = null;

    /**
     * Read once in onCreate and used by both buildMenuItems and onItemClick, so the list shown and
     * the setter called always agree.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_loan_menu);
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        // menuItems must exist before the adapter is built and must stay the same list, because
        // onItemClick indexes it by the clicked position.
        menuItems = buildMenuItems();
        menuList = (ListView) findViewById(R.id.loan_menu_listview);
        // Only the "text" key is bound to the row view; the "id" key stays in the map unseen, for
        // onItemClick to read.
        menuAdapter = new SimpleAdapter(this, menuItems,
                R.layout.item_loan_menuitem, new String[] { "text" },
                new int[] { R.id.loan_menu_text });
        menuList.setAdapter(menuAdapter);
        // Tapping outside the list closes the menu and keeps the current filter.
        findViewById(R.id.loan_menu_layout).setOnClickListener(this);
        menuList.setOnItemClickListener(this);
    }

    private void addItem(ArrayList<HashMap<String, String>> items, String text, String id) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("text", text);
        item.put("id", id);
        items.add(item);
    }

    /**
     * The same entries as InvestFragment.showFilterMenu; "0" means 不限 in every list.
     */
    private ArrayList<HashMap<String, String>> buildMenuItems() {
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        addItem(items, "不限", "0");
        // Any type other than 0 or 1 falls through to the pay method list.
        if (type == 0) {
            addItem(items, "招标中", "1");
            addItem(items, "复审中", "2");
            addItem(items, "还款中", "3");
            addItem(items, "还款完成", "4");
        } else if (type == 1) {
            addItem(items, "30天以内", "1");
            addItem(items, "1-3个月", "2");
            addItem(items, "4-6个月", "3");
            addItem(items, "6个月以上", "4");
        } else {
            addItem(items, "一次性还款", "1");
            addItem(items, "按月付息，到期还本", "2");
            addItem(items, "按月付息，按季还本", "3");
        }
        return items;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loan_menu_layout) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        if (position < menuItems.size()) {
            // For type 1, position 2 gives id "2" and text "1-3个月", so setTerm("2") and then
            // showCount("1-3个月") run.
            String filterId = menuItems.get(position).get("id");
            String filterText = menuItems.get(position).get("text");
            // PlanFragment.onResume reloads the list with the new filter after this finishes.
            if (type == 0)
                PlanFragment.getInstance().setStatus(filterId);
            else if (type == 1)
                PlanFragment.getInstance().setTerm(filterId);
            else
                PlanFragment.getInstance().setPayMethod(filterId);
            PlanFragment.getInstance().showCount(filterText);
            this.finish();
        }
    }
}
