/*
 * Builds a security settings screen with three radio tabs (login password, pay password, security
 * question) over a ViewPager of three layouts in the same order. initViews gathers the tabs and
 * sets up the BannerPagerAdapter; bindListeners then attaches SecurityPageChangeListener to the
 * pager and SecurityTabCheckListener to the radio group, each given this activity.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydalio.R;
import com.cydalio.ui.adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全设置
 *
 */
public class SecuritySettingsActivity extends BaseActivity {

    private RadioGroup tabGroup;
    List<RadioButton> tabButtons;
    ViewPager pager = null;
    private BannerPagerAdapter pagerAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_security_settings);
        initViews();
        // Must run after initViews, because it uses pager and tabGroup, which are only assigned
        // there.
        bindListeners();
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.security_settings_title));
        titleBar.setBackVisible(true);

        tabButtons = new ArrayList<RadioButton>();
        tabGroup = (RadioGroup) this.findViewById(R.id.security_settings_group);
        tabButtons.add((RadioButton) findViewById(R.id.security_login_password));
        tabButtons.add((RadioButton) findViewById(R.id.security_pay_password));
        tabButtons.add((RadioButton) findViewById(R.id.security_question));

        // Index i here is the page for tab i in tabButtons, so both lists must keep the same
        // order.
        List<Integer> layouts = new ArrayList<>();
        layouts.add(R.layout.pager_security_login_password);
        layouts.add(R.layout.pager_security_pay_password);
        layouts.add(R.layout.pager_security_question);

        pager = (ViewPager) this.findViewById(R.id.security_viewpager);
        pagerAdapter = new BannerPagerAdapter(layouts, this);
        pager.setAdapter(pagerAdapter);
    }

    private void bindListeners() {
        pager.setOnPageChangeListener(new SecurityPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new SecurityTabCheckListener(this));
    }
}
