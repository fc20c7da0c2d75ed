/*
 * Drives two countdowns on the detail screen from messages whose obj holds the remaining
 * milliseconds as a Long. What 0 counts down to the bid opening; at zero it reveals the bid
 * layout, shows the bid progress percentage and enables the action button. What 1 counts down to
 * the bidding deadline; at zero it hides the timer and disables the button. Because
 * dispatchMessage is overridden, handleMessage and message callbacks are bypassed.
 */
package com.cydalio.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.cydalio.R;

class ZaiZhuanDetailHandler extends Handler {
	final ZaiZhuanDetailActivity activity;

	ZaiZhuanDetailHandler(ZaiZhuanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (msg.what == 0) {
			Long remainTime = (Long) (msg.obj);
			if (remainTime <= 0) {
				activity.bidLayout.setVisibility(View.VISIBLE);
				activity.countdownView.setTextColor(activity.getResources().getColor(
						R.color.money_orange_color));
				activity.countdownView.setTextSize(30f);
				SpannableString spannableString = new SpannableString(
						activity.detailModel.getDetail().getBidSchd() + "%");
				// The smaller 16dp size covers only the trailing '%': for a schedule of "85" the
				// text is "85%" and the span runs from index 2 to 3.
				spannableString.setSpan(
						new AbsoluteSizeSpan(16, true),
						activity.detailModel.getDetail()
								.getBidSchd().length(), activity.detailModel.getDetail()
								.getBidSchd().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.countdownView.setText(spannableString);
				activity.actionButton.setEnabled(true);
			} else {
				int minute = (int) Math.floor(remainTime / (1000 * 60));
				// Only times under ten minutes update the text; longer waits leave the view
				// unchanged.
				if (minute <= 9) {
					Long otherMinuteDiff = remainTime - minute * 1000 * 60;
					int sec = (int) Math.floor(otherMinuteDiff / 1000);
					String show = "开标剩余时间：还有<font color='#e9680d'>" + minute
							+ "</font>分<font color='#e9680d'>" + (sec < 10 ? ("0" + sec) : sec)
							+ "</font>秒";
					activity.countdownView.setText(Html.fromHtml(show));
				}
			}

		} else if (msg.what == 1) {
			Long remainTime = (Long) (msg.obj);

			if (remainTime <= 0) {
				activity.timeView.setVisibility(View.GONE);
				activity.actionButton.setEnabled(false);
			} else {
				// Splits the milliseconds into days, hours, minutes and seconds. For example,
				// 90061000 ms gives 1 day, 1 hour, 1 minute and second "01"; seconds under ten get
				// a leading zero.
				int day = (int) Math.floor(remainTime / (1000 * 60 * 60 * 24));
				Long otherDayDiff = remainTime - day * 1000L * 60 * 60 * 24;

				int hour = (int) Math.floor(otherDayDiff / (1000 * 60 * 60));
				Long otherHourDiff = otherDayDiff - hour * 1000 * 60 * 60;

				int minute = (int) Math.floor(otherHourDiff / (1000 * 60));
				Long otherMinuteDiff = otherHourDiff - minute * 1000 * 60;

				int sec = (int) Math.floor(otherMinuteDiff / 1000);

				String show = "竞标剩余时间：还有<font color='#e9680d'>" + day
						+ "</font>天<font color='#e9680d'>" + hour
						+ "</font>小时<font color='#e9680d'>" + minute
						+ "</font>分<font color='#e9680d'>" + (sec < 10 ? ("0" + sec) : sec)
						+ "</font>秒";
				activity.timeView.setText(Html.fromHtml(show));
			}

		}
	};
}
