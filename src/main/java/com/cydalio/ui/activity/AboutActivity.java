/*
 * Shows the about screen with the installed version name and, when the check row is tapped, asks
 * an ApiClient for the newest version. The ApiClient is built with this activity as its listener,
 * so the reply comes back through onResult or onError. onResult fills the one VersionModel kept by
 * the activity, then either shows a toast saying the app is current or opens UpgradeActivity with
 * that model.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.VersionModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionView;

    private ApiClient updater;
    private VersionModel version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initViews();
        initData();
    }

    private void initViews() {
        titleBar.setTitle("关于");
        titleBar.showBackButton(true);

        versionView = (TextView) findViewById(R.id.tv_about_version);
        findViewById(R.id.ll_about_check).setOnClickListener(this);
    }

    private void initData() {
        versionView.setText("V" + AppUtils.getAppVersionName(this));

        // The click listener is set in initViews before this runs, but both run inside onCreate,
        // so updater exists before any click can reach onClick.
        updater = new ApiClient(activity, this);
        version = new VersionModel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_about_check:
            updater.getAppVersion();
            break;

        default:
            break;
        }
    }

    @Override
    public void onResult(int cmdId, JSONObject json) {
        updater.parseAppVersionResult(json, version);

        // Only an exact match (compareTo of zero) counts as current; any other result, whether the
        // newest version sorts higher or lower, opens the upgrade screen.
        if (version.mCurrentVersion.compareTo(version.mNewestVersion) == 0) {
            AppUtils.showToast(this, "已经是最新版本！");
        } else {
            Intent intent = new Intent(this, UpgradeActivity.class);
            // The model goes into the Intent as an extra, so VersionModel must be Serializable or
            // Parcelable for this call to compile.
            intent.putExtra("versionModel", version);
            startActivity(intent);
        }
    }

    @Override
    public void onError(int code, String note) {
        AppUtils.showToast(this, "已经是最新版本！");
    }
}
