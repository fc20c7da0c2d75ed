/*
 * Opens ReceivePrizeActivity for one prize. It passes the address held in the adapter's AwardModel
 * (province, city and zone codes, each in two forms, plus the address) and the prize's cash ID
 * under "cashNo".
 */
package com.cydalio.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydalio.base.entity.Award;
import com.cydalio.ui.activity.ReceivePrizeActivity;

class AwardClickListener implements View.OnClickListener{

	final AwardAdapter adapter;
	private final Award  award;
	
	AwardClickListener(AwardAdapter adapter, Award award){
		this.adapter = adapter;
		this.award = award;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an Activity: it is cast to start this screen for a result
		// with request code 1, which returns to that activity.
		Intent intent = new Intent(this.adapter.context,ReceivePrizeActivity.class);
		
		intent.putExtra("prov", adapter.awardData.getConfirmedProvinceCode());
		intent.putExtra("provCd", adapter.awardData.getProvinceCode());
		intent.putExtra("city",adapter.awardData.getConfirmedCityCode());
		intent.putExtra("cityCd", adapter.awardData.getCityCode());
		intent.putExtra("zone", adapter.awardData.getConfirmedZoneCode());
		intent.putExtra("zoneCd", adapter.awardData.getZoneCode());
		intent.putExtra("addr", adapter.awardData.getAddress());
		
		intent.putExtra("cashNo", award.getCashID());
		
		((Activity) adapter.context).startActivityForResult(intent,1);
		
	}

}
