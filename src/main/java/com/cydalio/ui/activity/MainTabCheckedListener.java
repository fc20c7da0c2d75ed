/*
 * Maps the checked main-tab radio button to a tab index (home 0, plan 1, mine 2, anything else 0)
 * and shows that tab's fragment. Entering the mine tab from another tab is blocked while a gesture
 * check is required or no one is logged in. A login or gesture-unlock screen is started instead,
 * and the previous button is re-checked.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.cydalio.R;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectedTabIndex = 0;
        switch (checkedId) {
            case R.id.maintab_home_radiobtn:
                activity.selectedTabIndex = 0;
                break;
            case R.id.maintab_plan_radiobtn:
                activity.selectedTabIndex = 1;
                break;
            case R.id.maintab_mine_radiobtn:
                activity.selectedTabIndex = 2;
                break;
        }

        if (activity.selectedTabIndex == 2 && activity.checkedTabId != R.id.maintab_mine_radiobtn
                && (AppUtils.needGestureCheck || !AppSession.getInstance().isLoggedIn())) {

            String userNo = AppSession.getInstance().getUserNo();
            String password = AppSession.getPref(activity, "login_password");
            // The login screen is used when this user has no stored gesture pattern or no saved
            // password; otherwise the gesture-unlock screen is used. Both share
            // LOGIN_REQUEST_CODE.
            if (!activity.gestureLockController.hasPattern(userNo) || TextUtils.isEmpty(password))
                MainActivity.instance.startActivityForResult(new Intent(MainActivity.instance, LoginActivity.class), MainActivity.LOGIN_REQUEST_CODE);
            else
                MainActivity.instance.startActivityForResult(new Intent(activity, UnlockGesturePasswordActivity.class), MainActivity.LOGIN_REQUEST_CODE);
            // Re-checking the previous button re-enters this listener with the home or plan id,
            // which takes the else branch.
            activity.tabGroup.check(activity.checkedTabId);

        } else {
            activity.checkedTabId = checkedId;
            // Drives the PagerAdapter by hand: instantiate the item, make it primary, then
            // finishUpdate to commit the swap.
            Fragment fragment = (Fragment) activity.fragmentAdapter.instantiateItem(activity.contentLayout, activity.selectedTabIndex);
            activity.fragmentAdapter.setPrimaryItem(activity.contentLayout, activity.selectedTabIndex, fragment);
            activity.fragmentAdapter.finishUpdate(activity.contentLayout);
        }
    }
}
