/*
 * Shows a splash image while an advert loads, then checks the app version and sends the user on to
 * the guide or the main screen. onCreate starts the advert load with a WelcomeImageCallback;
 * checkVersion is not called in this class, so the version request starts only when other code
 * calls it. The version reply arrives in onResult, a failed request in onError, and the return
 * from the upgrade screen in onActivityResult. Each of these paths ends in navigateNext, which
 * finishes this screen.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.AdvertModel;
import com.cydalio.model.VersionModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.a_2;
import com.umeng.socialize.utils.Log;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    ImageView welcomeImage;
    private ApiClient upgradeHelper;
    private VersionModel versionModel;

    AdvertModel configLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        welcomeImage = (ImageView) findViewById(R.id.welcome_image);
        welcomeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setGestureCheckEnabled(false);

        configLoader = new AdvertModel(this);
        // The image loader is initialised once, before the advert load starts. The load and the
        // delayed entry run once per screen, not again when the upgrade screen returns.
        ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));
        configLoader.loadAdvert(new WelcomeImageCallback(this));
    }

    /**
     * Must run before any version reply is handled, because onResult reads upgradeHelper and
     * versionModel, which stay null until this method creates them.
     */
    final void checkVersion() {
        setupSdks();
        upgradeHelper = new ApiClient(this, this);
        versionModel = new VersionModel();
        upgradeHelper.getAppVersion();
    }

    /**
     * Turns off the debug and log flags and passes the session's channel to a_2.b before the
     * version request is sent.
     */
    private void setupSdks() {
        com.umeng.analytics.c.e(false);
        JUtils.setDebugModel(false);
        Log.LOG = false;
        a_2.b(AppSession.getInstance().getChannel());
        a_2.a(true);
        com.umeng.analytics.c.d(this);
    }

    /**
     * The guide is skipped only when the stored "guide_shown" value is exactly "true", which
     * WelcomeGuideActivity writes when its start button is pressed; a missing value sends the user
     * to the guide.
     */
    private void navigateNext() {
        if ("true".equals(AppSession.getPref(this, "guide_shown"))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isFristIn", true);
            startActivity(intent);
            this.finish();
        } else
            openActivityAndFinish(WelcomeGuideActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as unhandled and never calls super, so the base class's key handling
        // is bypassed on this screen.
        return false;
    }

    @Override
    public void onResult(int cmdId, JSONObject data) {
        JUtils.log(data);
        upgradeHelper.parseAppVersionResult(data, versionModel);
        android.util.Log.v("version", "cur:" + versionModel.mCurrentVersion + "  new:"
                + versionModel.mNewestVersion);
        // A current version at or above the newest goes straight on; otherwise the upgrade screen
        // opens with request code 1 and this screen waits for its result.
        if (versionModel.mCurrentVersion.compareTo(versionModel.mNewestVersion) >= 0) {
            navigateNext();
        } else {
            Intent intent = new Intent(this, UpgradeActivity.class);
            intent.putExtra("versionModel", versionModel);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onError(int cmdId, String err) {
        // A failed version check still lets the user in instead of leaving them on the splash
        // screen.
        navigateNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from request 1 continues, so the user moves on however the upgrade
        // screen was left.
        if (requestCode == 1)
            navigateNext();
    }

}
