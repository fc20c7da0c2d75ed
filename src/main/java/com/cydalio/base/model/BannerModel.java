/*
 * Loads banners through a request answered by CachedModelListener, turns the response into a list
 * of Banner entries, and can rebuild a JSON object from the model's cache. parseBanners replaces
 * the list contents on each successful response, so the count and list getters reflect only the
 * latest one.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Banner;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel extends BaseModel {
    List<Banner> banners;

    /**
     * The list starts empty, so getBannerCount is 0 before any load.
     */
    public BannerModel(Context context) {
        super(context);
        setBanners(new ArrayList<Banner>());
    }

    public void loadBanners(HttpResponseCallBack callback) {

        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/selBanner/Banner");
        mHttp.get(new CachedModelListener(this, callback));
    }

    void parseBanners(JSONObject json) {
        if (json != null) {
            if (json.optString("msgCode").equals("000000")) {
                try {
                    JSONArray arr = getJsonArray(json);
                    // Clearing after getJsonArray returns means a failure there keeps the old
                    // banners; a null array leaves the list empty.
                    banners.clear();
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        Banner banner = new Banner();
                        String url = item.optString("IMG_URL");
                        JUtils.log(url);
                        banner.setIMG_URL(url);
                        banner.setLNK_URL(item.optString("LNK_URL"));
                        banner.setSRT_NO(item.optString("SRT_NO"));
                        banner.setTOPIC(item.optString("TOPIC"));
                        banners.add(banner);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught; the list may hold the entries added before the
                    // failure.
                    JUtils.e(e.getMessage());
                }

            } else {
                // Non-success responses leave the banners as they were and show the server
                // message.
                String msg = json.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    public JSONObject getCachedBanners() {
        JSONObject json = null;
        try {
            // Returns null when the cached text is not a JSON object, so callers must check before
            // use.
            json = new JSONObject(getCache());
        } catch (JSONException e) {
            JUtils.e(e.getMessage());
        }
        return json;
    }

    public int getBannerCount() {
        return banners.size();
    }


    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
