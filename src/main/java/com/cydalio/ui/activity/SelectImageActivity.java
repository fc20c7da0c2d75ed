/*
 * Shows a grid of twenty bundled avatar images and, after a photo-change request is answered,
 * records the new photo URL and closes. The title-bar button is handed this activity through
 * AvatarUploadClickListener, and the reply for CMD_modifyUserPhoto is handled in onResult.
 * serviceHelper and photoUrl have package access, so other classes in this package can read or set
 * them.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.ui.adapter.PortalImageAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectImageActivity extends BaseActivity {

    private GridView imageGrid = null;
    private List<String> imageNames = new ArrayList<String>();
    PortalImageAdapter imageAdapter = null;
    ApiClient serviceHelper = null;
    String photoUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip_select_image);
        serviceHelper = new ApiClient(this, this);
        setupViews();
    }

    private void setupViews() {

        titleBar.setTitle("选择头像");
        titleBar.showBackButton(true);

        LinearLayout optionLayout = (LinearLayout) titleBar.showRightButton(true);
        TextView optionText = (TextView) optionLayout.getChildAt(0);
        optionText.setText("选择");
        optionLayout.setOnClickListener(new AvatarUploadClickListener(this));

        imageGrid = (GridView) findViewById(R.id.id_gridView);
        // The loop runs from 1 to 20 inclusive, so grid positions 0 to 19 hold the names
        // member_pci1.gif through member_pci20.gif.
        for (long i = 1; i <= 20; i++) {
            imageNames.add("member_pci" + i + ".gif");
        }
        imageAdapter = new PortalImageAdapter(this, imageNames);
        imageGrid.setAdapter(imageAdapter);
    }


    @Override
    public void onResult(int cmdId, JSONObject response) {

        if (cmdId == ServiceCmd.CmdId.CMD_modifyUserPhoto.ordinal()) {
            String returnCode = serviceHelper.parseModifyUserPhotoResult(response);
            // Local state changes only when handleLoginStatusMessage returns false for the parsed
            // code; otherwise the activity stays open.
            if (!serviceHelper.handleLoginStatusMessage(returnCode)) {
                // The URL is kept in two places: under the stored key "PHOTO_URL" and in the
                // in-memory session user info.
                AppUtils.putValue("PHOTO_URL", photoUrl);
                AppSession.getInstance().getUserInfo().photo = photoUrl;
                finish();
            }
        }
    }


}
