/*
 * Turns countdown messages from LoanInfoFragment's CountdownThread into updates of that fragment's
 * bid button and tip view. Each message carries the remaining milliseconds as a Long in obj. A
 * what of 0 counts down to the bid opening and a what of 1 counts down to the bid close. Views are
 * changed only here, on the handler's looper thread, so the background thread never touches them
 * directly.
 */
package com.cydalio.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.cydalio.R;

class CountdownHandler extends Handler {
    final LoanInfoFragment owner;

    CountdownHandler(LoanInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Opening countdown: once the remaining time reaches zero or below, the button becomes
        // usable and the tip is hidden.
        if(msg.what == 0){
			long remaining = (Long) msg.obj;
			if(remaining <= 0){
                owner.bidButton.setEnabled(true);
                owner.bidButton.setBackgroundResource(R.drawable.commit_btn_bg);
                owner.bidButton.setText("投资");
                owner.tipView.setVisibility(View.GONE);
			}else{
				// The division is already integer division on a long. For example, 125000 ms gives
				// minutes 2, leaves 5000 ms, and gives seconds 5, which shows as "05".
				int minutes = (int) Math.floor(remaining / (60 * 1000));
				long seconds = remaining - (minutes * 60 * 1000L);
				seconds = (int) Math.floor(seconds / 1000);
				
				String html = "开标剩余时间：还有<font color='#e9680d'>" + minutes + "</font>分<font color='#e9680d'>" + (seconds < 10 ? ("0" + seconds) : seconds) + "</font>秒";
			
				owner.tipView.setText(Html.fromHtml(html));
			}
		}else if(msg.what == 1){
			long remaining = (Long) msg.obj;
			// Bidding has closed, so the button is disabled again with the greyed background.
			if(remaining <= 0){
                owner.tipView.setVisibility(View.GONE);
                owner.bidButton.setEnabled(false);
                owner.bidButton.setBackgroundResource(R.drawable.commit_btn2);
			}else{
				// Each unit is taken out of what the larger units leave. For example, 90061000 ms
				// gives days 1, leaving 3661000, then hours 1, leaving 61000, then minutes 1 and
				// seconds 1.
				int days = (int) Math.floor(remaining / (24 * 60 * 60 * 1000));
				long hours = remaining - (days * 24 * 60 * 60 * 1000L);
				hours = (long) Math.floor(hours / (60 * 60 * 1000));
				long minutes = remaining - ((days * 24 * 60 * 60 * 1000L) + (hours * 60 * 60 * 1000));
				minutes = (long) Math.floor(minutes / (60 * 1000));
				long seconds = remaining - ((days * 24 * 60 * 60 * 1000L) + (hours * 60 * 60 * 1000) + (minutes * 60 * 1000));
				seconds = seconds / 1000;
				// Only the seconds are padded to two digits. Days, hours and minutes show as plain
				// numbers.
				String html = "竞标剩余时间：还有<font color='#e9680d'>" + days + "</font>天<font color='#e9680d'>" + hours + "</font>小时" + "<font color='#e9680d'>" + minutes + "</font>分" + "<font color='#e9680d'>" + (seconds < 10 ? ("0" + seconds) : seconds) + "</font>秒";
				owner.tipView.setText(Html.fromHtml(html));
			}
		}
    }
}
