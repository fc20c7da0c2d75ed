/*
 * Shows a fixed list of document-type filters for score records. A tap on an entry writes that
 * entry's id and text into the running ScoreRecordsActivity through its static getInstance() and
 * closes this screen. A tap on the outer layout closes the screen with no change. The entries are
 * the same as those built in ScoreRecordsActivity.showConditionMenu, so both lists must change
 * together.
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
 * 查询资料选择菜单列表
 *
 */
public class ScoreQueryMenuActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView menuList = null; // 列表显示

    private SimpleAdapter menuAdapter = null; // 适配器

    /**
     * Each entry maps "text" to the label shown and "id" to the value sent as the query filter.
     */
    private ArrayList<HashMap<String, String>> menuItems = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_loan_menu);
        initViews();
    }

    private void initViews() {
        menuItems = buildMenuItems();
        menuList = (ListView) findViewById(R.id.loan_menu_listview);
        // Only the "text" key is bound to the row view; "id" is read back in onItemClick.
        menuAdapter = new SimpleAdapter(this, menuItems,
                R.layout.item_loan_menuitem, new String[] { "text" },
                new int[] { R.id.loan_menu_text });
        menuList.setAdapter(menuAdapter);
        findViewById(R.id.loan_menu_layout).setOnClickListener(this);
        menuList.setOnItemClickListener(this);
    }

    private ArrayList<HashMap<String, String>> buildMenuItems() {
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item;

        // The "全部" entry uses id "0", the same as the default queryId in ScoreRecordsActivity, so
        // picking it restores the unfiltered list.
        item = new HashMap<String, String>();
        item.put("text", "全部");
        item.put("id", "0");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "央行征信报告");
        item.put("id", "00002");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "个人身份认证");
        item.put("id", "00003");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "驾驶证");
        item.put("id", "00004");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "学历学位证书");
        item.put("id", "00005");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "地税副本");
        item.put("id", "00006");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "国税副本");
        item.put("id", "00007");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "组织代码副本");
        item.put("id", "00008");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "注册成功");
        item.put("id", "00009");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "营业执照副本");
        item.put("id", "00010");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "房产证");
        item.put("id", "00011");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "银行卡认证");
        item.put("id", "00012");
        items.add(item);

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
        // Positions outside the list are ignored, e.g. with 12 entries position 12 does nothing.
        if (position < menuItems.size()) {
            String typeId = menuItems.get(position).get("id");
            String typeText = menuItems.get(position).get("text");
            // This needs ScoreRecordsActivity to have been created first. It only stores the
            // filter; the reload happens in that activity's onResume after this screen finishes.
            ScoreRecordsActivity.getInstance().setQueryId(typeId);
            ScoreRecordsActivity.getInstance().setQueryCondition(typeText);
            this.finish();
        }

    }
}
