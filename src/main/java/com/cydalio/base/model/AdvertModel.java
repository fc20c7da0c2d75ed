/*
 * Requests an image advert from a fixed endpoint with typ set to img and hands the reply to
 * ImageUrlListener along with this model and the caller's callback; advertImg is only held here
 * through its getter and setter.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;

public class AdvertModel extends BaseModel {

	String advertImg;
	
	public AdvertModel(Context context) {
		super(context);
	}

	public void loadAdvert(HttpResponseCallBack callback)
	{
		mHttp.setUrl("https://mobile.lending.example:8087/app/selAdvert/Advert");
		mHttp.addParams("typ", "img");
		mHttp.get(new ImageUrlListener(this, callback));
	}

	public String getAdvertImg() {
		return advertImg;
	}

	public void setAdvertImg(String advertImg) {
		this.advertImg = advertImg;
	}
}
