/*
 * Lists the user's investments for a year and month picked on two wheels in a confirm dialog.
 * Pull-down reloads from the first page and the footer loads more through an InvestmentModel that
 * the adapter shares. The dialog opens when the screen starts and again from the query button. It
 * is built once and then reused, so wheel positions carry over. Its wheel listeners and two
 * confirm buttons (by start-interest month or by receipt month) are separate listener classes that
 * are given this activity. loadData sends dateRange's two entries and the refresh flag to the
 * model, with a QueryMyBidLoadCallback.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.telmetro.view.zbd.WheelView;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentModel;
import com.cydalio.ui.adapter.QueryMyBidAdapter;
import com.cydalio.ui.control.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 投标时间查询
 */
public class QueryMyBidActivity extends BaseActivity implements View.OnClickListener,
    AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener
{
  QueryMyBidAdapter adapter;
  PullToRefreshView refreshView;
  ConfirmDialog dialog;

  private WheelView yearWheel;
  private WheelView monthWheel;

  TextView queryButton;

  /**
   * Both default to the current year and to a two-digit month "01" to "12" when the dialog is
   * first built.
   */
  String year = null;
  String month = null;

  /**
   * Starts as two nulls. loadData passes whatever the array holds at call time as the model's
   * first two arguments.
   */
  String[] dateRange = new String[2];

  InvestmentModel model = null;
  AutoLoadListView listView = null;

  /**
   * Set to true when a pull-down starts a load.
   */
  boolean refreshing = false;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_query_mybid);

    initViews();
    initData();
  }

  private void initViews()
  {
    this.titleBar.setTitle("我的投资");
    this.titleBar.setBackVisible(true);

    this.refreshView = (PullToRefreshView) findViewById(R.id.mybid_listcontent);
    this.listView = (AutoLoadListView) findViewById(R.id.mybid_listview);
    this.queryButton = (TextView) findViewById(R.id.btn_query);

  }

  private void initData()
  {
    this.model = new InvestmentModel(this);
    this.adapter = new QueryMyBidAdapter(this,this.model);
    this.listView.setAdapterWithFooter(adapter);

    this.refreshView.setOnHeaderRefreshListener(this);
    this.listView.setOnFooterLoadingListener(this);

    this.queryButton.setOnClickListener(this);

    this.showQueryDialog();

  }

  private void showQueryDialog()
  {
    // The dialog is built only on the first call. Later calls show the same dialog, keeping its
    // wheels' current positions.
    if (this.dialog == null)
    {
      Calendar calendar = Calendar.getInstance();
      int currentYear = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is 0-based, so January is 0. That value picks months[0] = "01" and is also
      // the month wheel's index.
      int currentMonth = calendar.get(Calendar.MONTH);

      this.year = currentYear + "";
      String[] months = new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
          "11", "12" };
      this.month = months[currentMonth];

      List<String> yearList = new ArrayList<String>();
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_yyyymm_wheel, null);

      this.yearWheel = (WheelView) view.findViewById(R.id.wv_yyyy);
      int firstYear = 2014;
      // Worked example for 2016: count = 3, so the loop runs i = 0 to 3 and lists 2014 to 2017,
      // one more entry than count.
      int count = currentYear - firstYear + 1;
      // The wheel lists 2014 to next year, since receipts fall in the coming months; the entry
      // equal to currentYear is preselected, at index currentYear - 2014.
      for (int i = 0; i <= count; i++)
      {
        int year = firstYear + i;
        yearList.add(year + "");
        if (year == currentYear)
        {
          // The selection is set while the list is still being built, before setItems, using the
          // index that matches currentYear.
          this.yearWheel.setSeletion(i);
        }
      }
      this.yearWheel.setOffset(1);
      this.yearWheel.setItems(yearList);
      this.yearWheel.setOnWheelViewListener(new StartYearWheelListener(this));

      this.monthWheel = (WheelView) view.findViewById(R.id.wv_mm);
      this.monthWheel.setOffset(1);
      this.monthWheel.setSeletion(currentMonth);
      this.monthWheel.setItems(Arrays.asList(months));
      this.monthWheel.setOnWheelViewListener(new StartMonthWheelListener(this));

      this.dialog = new ConfirmDialog(this);
      this.dialog.setCustomView(view);
      this.dialog.setTitle("温馨提示");
      // setPositiveButton returns the dialog, so setNegativeButton can be chained. Each button has
      // its own listener class.
      this.dialog.setPositiveButton("按起息年月查询", new StartYearMonthConfirmListener(this))
          .setNegativeButton("按收款年月查询", new ReceiveYearMonthConfirmListener(this));
    }
    // Shown on every call, including the first, right after it is built.
    this.dialog.show();
  }

  void loadData(boolean refresh)
  {
    model.loadMyInvestments(this.dateRange[0], this.dateRange[1], refresh,
        new QueryMyBidLoadCallback(this));
  }

  final void updateNoDataTips()
  {
    // The check uses <= 0, so any empty list hides the whole pull-to-refresh container, and with
    // it the list's gestures.
    if (model.getLoanItems().size() <= 0)
    {
      findViewById(R.id.mybid_nodata_tips).setVisibility(View.VISIBLE);
      findViewById(R.id.mybid_listcontent).setVisibility(View.GONE);
    }
    else
    {
      findViewById(R.id.mybid_nodata_tips).setVisibility(View.GONE);
      findViewById(R.id.mybid_listcontent).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFooterLoading(AutoLoadListView view)
  {
    this.loadData(false);
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView view)
  {
    // The flag is set before the load starts, so it is already true when loadData runs.
    this.refreshing = true;
    this.loadData(true);
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.btn_query:
      {
        this.showQueryDialog();
      }
        break;
      default:
        break;
    }
  }
}
