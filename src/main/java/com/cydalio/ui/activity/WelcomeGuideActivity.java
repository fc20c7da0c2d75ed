/*
 * Shows a swipeable guide of three images with a page indicator; its start button records that the
 * guide was seen and opens the main screen. The adapter receives this activity as its click
 * listener, so taps inside the pages arrive in onClick, and onPageSelected redraws the indicator
 * for each newly selected page. The stored "guide_shown" flag is what WelcomeActivity reads to
 * skip this screen on later starts.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cydalio.R;
import com.cydalio.ui.adapter.GuidePagerAdapter;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

public class WelcomeGuideActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private int[] guideImages = new int[] { R.drawable.welcome_guide_1,
            R.drawable.welcome_guide_2, R.drawable.welcome_guide_3 };
    private LinearLayout indicatorLayout;
    private ViewPager guidePager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        initViews();
    }

    private void initViews() {
        guidePager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_pager_indicator);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, guideImages,
                this);
        guidePager.setAdapter(adapter);
        guidePager.setOnPageChangeListener(this);
        guidePager.setCurrentItem(0);
        // The indicator is drawn here for page 0, so it is correct before any page change reaches
        // onPageSelected.
        AppUtils.setIndicator(this, indicatorLayout, 0, guideImages.length,
                R.drawable.indicator, R.drawable.indicator_sel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.use_now_btn) {
            // The flag is written before leaving, so the next start goes from the splash screen
            // straight to the main screen.
            AppSession.setPref(this, "guide_shown", "true");
            openActivityAndFinish(MainActivity.class);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppUtils.setIndicator(this, indicatorLayout, position, guideImages.length,
                R.drawable.indicator, R.drawable.indicator_sel);
    }

}
