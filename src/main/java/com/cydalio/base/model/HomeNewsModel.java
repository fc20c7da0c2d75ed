/*
 * Loads a page of news notices for the home screen and collects them as News objects. loadNews
 * sends the page number and size held in the model, and parseNews, reached through a
 * NewsListListener, reads the total count and appends each item to the news list. Paging is left
 * to the caller through setPageNo and setPageSize; nothing here advances the page.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.base.DBCache;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.News;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeNewsModel extends BaseModel {
    /**
     * Defaults ask for page 1 with 3 records, sent as PAGENO "1" and RECNUM "3" after string
     * concatenation.
     */
    private int pageSize = 3;
    private int pageNo = 1;
    private int totalCount = 0;

    List<News> news = new ArrayList<News>();

    public HomeNewsModel(Context context) {
        super(context);
    }

    public void loadNews(final HttpResponseCallBack callBack) {
        mHttp.setUrl("https://mobile.lending.example:8087/app/News/newsList");
        mHttp.setParams(null);
        mHttp.addParams("PAGENO", pageNo + "");
        mHttp.addParams("RECNUM", pageSize + "");
        mHttp.addParams("PRT_BLNTYP", "02");
        mHttp.get(new NewsListListener(this, callBack));
    }

    void parseNews(JSONObject jsonObject) {
        if (jsonObject != null) {
            String msgCode = jsonObject.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    JSONObject body = getBody(jsonObject);
                    // TotalCount defaults to "0" when absent; non-numeric text makes parseInt
                    // throw, which skips the items below and leaves totalCount unchanged.
                    setTotalCount(Integer.parseInt(body
                            .optString("TotalCount", "0")));
                    JSONArray list = getJsonArray(jsonObject);

                    DBCache.getInstance(mContext);
                    for (int i = 0; i < list.length(); i++) {
                        // A null entry makes the next line throw; items added before it stay in
                        // the list and the rest are skipped.
                        JSONObject item = list.optJSONObject(i);
                        News newsItem = new News();
                        newsItem.setTitle(item.optString("tOPIC"));
                        newsItem.setTime(item.optString("sHOW_TIME"));
                        newsItem.setId(item.optString("aNC_ID"));
                        // The list is appended to and never cleared here, so loading the same page
                        // twice adds its items twice.
                        news.add(newsItem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String msg = jsonObject.optString("message");
                AppUtils.showToast(mContext, msg);
            }
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

}
