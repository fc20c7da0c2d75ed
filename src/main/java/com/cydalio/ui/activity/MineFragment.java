/*
 * Drives the account tab: fund totals, user name and avatar, the shortcut grid, and prompts for
 * identity verification and bank card binding. loadAll sends the fund and user-info requests. It
 * also sends either the authentication query or, when the session has the bank card list cached,
 * the bank card request. Each reply comes back through onJsonLoaded by command ordinal, is parsed
 * into its model and refreshes the views. Failed fund, user or authentication requests replay that
 * model's cached JSON. The authentication reply chooses between the one-time real-name dialog and
 * the bank card check, which can end in the bind-card dialog.
 */
package com.cydalio.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.ActionSheet;
import com.cydalio.R;
import com.cydalio.model.AuthenModel;
import com.cydalio.model.FundModel;
import com.cydalio.model.ShortcutsModel;
import com.cydalio.model.UserBankModel;
import com.cydalio.model.UserModel;
import com.cydalio.ui.adapter.ShortcutAdapter;
import com.cydalio.ui.control.ConfirmDialog;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements ImageLoadingListener {

    /**
     * Built once in onCreateView and kept across view recreations. It uses portait_bg while
     * loading, for an empty URI and on failure, caches in memory and on disk, and rounds corners
     * with a radius of 100 pixels.
     */
    private DisplayImageOptions imageOptions;
    private ApiClient serviceRequest = null;
    private GridView shortcutsGrid = null;
    ShortcutsModel shortcutsModel = null;
    private ShortcutAdapter shortcutsAdapter = null;
    private FundModel fundModel = null;
    private UserModel userModel = null;
    private AuthenModel authenModel = null;

    private ImageView avatarView = null;
    private TextView sumMoneyText = null;
    private TextView balanceText = null;
    private TextView freezeText = null;
    private TextView usernameText = null;
    private TextView investmentText = null;
    private TextView payerTotalPaymentText = null;
    private TextView totalPaymentText = null;
    private ActionSheet actionSheet;
    private View rootView = null;

    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_mine, null);
        serviceRequest = new ApiClient(getActivity(), this);

        fundModel = new FundModel(getActivity());
        userModel = new UserModel(getActivity());
        authenModel = new AuthenModel(getActivity());

        initViews(contentView);
        bindListeners(contentView);

        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.portait_bg)
                    .showImageForEmptyUri(R.drawable.portait_bg)
                    .showImageOnFail(R.drawable.portait_bg)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(100))
                    .build();
        }
        return contentView;
    }

    /**
     * Public and may run before onCreateView, so it creates the ApiClient if none exists. The
     * requests are sent back to back, and each reply is handled on its own in onJsonLoaded.
     */
    public void loadAll() {
        if (serviceRequest == null)
            serviceRequest = new ApiClient(getActivity(), this);
        String userNo = AppSession.getInstance().getUser().userNo;
        String sessionId = AppSession.getInstance().getSessionId();
        serviceRequest.getFundInfo(userNo, sessionId);
        serviceRequest.getUserInfo(userNo, sessionId);

        // With bank cards cached, the authentication query is skipped, so the real-name dialog can
        // only follow a load where they are not cached.
        if (!AppSession.getInstance().isBankCardListCached())
            serviceRequest.queryAuthen(userNo, sessionId);
        else
            requestBankCards();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user is sent to the home tab. Otherwise data reloads only while tab index
        // 2, the mine radio button in MainTabCheckedListener, is selected.
        if (!AppSession.getInstance().isLoggedIn())
            MainActivity.getInstance().selectHomeTab();
        else if (MainActivity.getInstance().selectedTabIndex == 2)
            loadAll();
    }

    /**
     * The left title bar button leads to the message center and the right one to the More screen.
     * The shortcut items are loaded and bound to the grid, and the amount and profile views are
     * looked up.
     */
    void initViews(View rootView) {
        titleBar.initTitleBar(rootView);
        titleBar.setTitle(getString(R.string.maintab_mine));
        titleBar.getLeftButton(true).setOnClickListener(new MineMessageClickListener(this));
        titleBar.getRightButton(true).setOnClickListener(new MineMoreClickListener(this));
        shortcutsGrid = (GridView) rootView.findViewById(R.id.shortcuts_grid);
        shortcutsModel = new ShortcutsModel(getActivity(), true);
        shortcutsModel.loadItems();

        shortcutsAdapter = new ShortcutAdapter(getActivity(), shortcutsModel);
        shortcutsGrid.setAdapter(shortcutsAdapter);

        investmentText = (TextView) rootView.findViewById(R.id.mybid_total_investment);
        payerTotalPaymentText = (TextView) rootView.findViewById(R.id.mybid_payer_total_payment);
        totalPaymentText = (TextView) rootView.findViewById(R.id.mybid_total_payment);
        sumMoneyText = (TextView) rootView.findViewById(R.id.mybid_sum_money);
        balanceText = (TextView) rootView.findViewById(R.id.mybid_val_banlance);
        freezeText = (TextView) rootView.findViewById(R.id.mybid_freeze_amount);
        usernameText = (TextView) rootView.findViewById(R.id.mybid_username);
        avatarView = (ImageView) rootView.findViewById(R.id.mybid_userimg);
    }

    private void bindListeners(View rootView) {
        shortcutsGrid.setOnItemClickListener(new ShortcutItemClickListener(this));
    }

    /**
     * Redraws every field each time, since both the fund and user-info handlers call it. Amounts
     * come from fundModel, formatted by JUtils.formatMoneyOO behind a ¥ sign; the name and avatar
     * come from the session user, not userModel.
     */
    private void updateViews() {
        usernameText.setText(AppSession.getInstance().getUser().userName);
        investmentText.setText("￥" + JUtils.formatMoneyOO(fundModel.investment));

        payerTotalPaymentText.setText("￥" + JUtils.formatMoneyOO(fundModel.payerTotalPayment));

        totalPaymentText.setText("￥" + JUtils.formatMoneyOO(fundModel.totalPayment));
        sumMoneyText.setText("￥" + JUtils.formatMoneyOO(fundModel.sumMoney));
        // Besides being shown, the balance is copied into AppSession.
        AppSession.getInstance().setBalance(fundModel.balanace);
        balanceText.setText("￥" + JUtils.formatMoneyOO(fundModel.balanace));
        freezeText.setText("￥" + JUtils.formatMoneyOO(fundModel.freezeAmount));
        // The avatar address is the user's photo path appended to a fixed host. imageOptions shows
        // the placeholder while it loads or if it fails.
        String avatarURL = "http://www.lender.example/" + AppSession.getInstance().getUser().photo;
        ImageLoader.getInstance().displayImage(avatarURL, avatarView, imageOptions);
    }

    /**
     * A null result, for example a null from the cache after a failed request, only shows a toast.
     * A login-status error handled by ApiClient leaves the views unchanged.
     */
    private void onFundLoaded(JSONObject result) {
        if (result == null) {
            AppUtils.showToast(getActivity(), "加载数据异常!");
        } else {
            String errorMsg = serviceRequest.parseFundInfoResult(result, fundModel);
            // LoginStatus
            if (serviceRequest.handleLoginStatusMessage(errorMsg)) {
            } else {
                updateViews();
            }
        }
    }

    private void onUserInfoLoaded(JSONObject result) {
        // Logs the raw reply before the null check.
        JUtils.log(result);
        if (result == null) {
            AppUtils.showToast(getActivity(), "加载数据异常!");
        } else {
            String errorMsg = serviceRequest.parseUserInfoResult(result, userModel);
            // LoginStatus
            if (serviceRequest.handleLoginStatusMessage(errorMsg)) {
            } else {
                updateViews();
            }
        }
    }

    /**
     * On success the authentication details go into the session. An empty idNo while the tip is
     * still pending opens the real-name dialog and skips the bank card check this time; otherwise
     * the bank card request follows.
     */
    private void onAuthenLoaded(JSONObject result) {
        if (result == null) {
            AppUtils.showToast(getActivity(), "加载数据异常!");
        } else {
            String errorMsg = serviceRequest.parseAuthenQueryResult(result, authenModel);
            // LoginStatus
            if (serviceRequest.handleLoginStatusMessage(errorMsg)) {
            } else {
                AppSession.getInstance().saveAuthen(authenModel);
                if (TextUtils.isEmpty(authenModel.idNo) && MainActivity.getInstance().realNameTipPending) {
                    showRealNameDialog();
                } else {
                    requestBankCards();
                }
            }
        }
    }

    private void showRealNameDialog() {
        // Cleared first, so later authentication replies go straight to the bank card check.
        MainActivity.getInstance().realNameTipPending = false;
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("您还未进行身份认证,是否立刻去认证?或者稍后点击\"更多\"去认证");
        dialog.setNegativeButton("取消", null)
                .setPositiveButton("去认证", new IdentityAuthClickListener(this, dialog)).show();
    }

    @Override
    public void onJsonLoaded(int action, JSONObject result) {
        // Each reply's raw JSON is cached after its handler runs, whatever the parse reported, so
        // onLoadFailed can replay it. Bank card replies are not cached.
        super.onJsonLoaded(action, result);
        if (action == ServiceCmd.CmdId.CMD_getFundInfo.ordinal()) {
            onFundLoaded(result);
            fundModel.saveToCache(result);
        }
        if (action == ServiceCmd.CmdId.CMD_getUserInfo.ordinal()) {
            onUserInfoLoaded(result);
            userModel.saveToCache(result);
        }
        if (action == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
            onAuthenLoaded(result);
            this.authenModel.saveToCache(result);
        }
        if (action == ServiceCmd.CmdId.CMD_getBankCardList.ordinal()) {
            onBankCardsLoaded(result);
        }
    }

    @Override
    public void onLoadFailed(int cmd) {
        // Bank card failures have no cache fallback. If loadFromCache returns null, the handler
        // shows the error toast.
        if (cmd == ServiceCmd.CmdId.CMD_getFundInfo.ordinal()) {
            onFundLoaded(fundModel.loadFromCache());
        }
        if (cmd == ServiceCmd.CmdId.CMD_getUserInfo.ordinal()) {
            onUserInfoLoaded(userModel.loadFromCache());
        }
        if (cmd == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
            onAuthenLoaded(authenModel.loadFromCache());
        }
    }

    /**
     * Skipped when the per-user preference holds "false". Its key is userNo followed by
     * "is_show_bank_dialog", so user 1001 gives "1001is_show_bank_dialog".
     */
    public void requestBankCards() {
        if (!AppSession.getPref(getActivity(), AppSession.getInstance().getUserNo()
                + "is_show_bank_dialog").equals("false")) {
            this.serviceRequest.getBankCardList(
                    AppSession.getInstance().getUser().userNo, AppSession.getInstance().getSessionId());
        }
    }

    /**
     * Parses into a new UserBankModel whose record count is the only thing used: fewer than one
     * card opens the bind dialog.
     */
    public void onBankCardsLoaded(JSONObject result) {
        UserBankModel userBankModel = new UserBankModel(getActivity());
        String errorMsg = serviceRequest.parseBankCardListResult(result, userBankModel);
        // LoginStatus: the error is shown and the cards are unknown, so no bind prompt
        if (serviceRequest.handleLoginStatusMessage(errorMsg)) {
            return;
        } else {
            // 没有绑定的银行卡
            if (userBankModel.records.size() < 1)
                showBindBankDialog();
        }
    }

    private void showBindBankDialog() {
        JUtils.log("showBindBankDialog");
        // Checks the same per-user preference as requestBankCards before building the dialog.
        if (!AppSession.getPref(getActivity(),
                AppSession.getInstance().getUserNo() + "is_show_bank_dialog")
                .equals("false")) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("您还没有绑定银行卡,是否去绑定银行卡?")
                    .setNegativeButton("不再提示", new HideBankDialogClickListener(this, dialog))
                    .setPositiveButton("去绑定", new AddBankClickListener(this, dialog)).show();

        }
    }

    /**
     * Opens a bottom menu with three entries and a cancel button. It closes on a touch outside,
     * and item taps go to AwardMenuClickListener.
     */
    final void showActionSheet() {
        actionSheet = new ActionSheet(getActivity());
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("用户奖励", "我的推荐", "我的积分");
        actionSheet.setItemClickListener(new AwardMenuClickListener(this));
        actionSheet.showMenu();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Replaces the displayed avatar with a rounded copy made by AppUtils.roundBitmap; the
        // other loading callbacks do nothing.
        avatarView.setImageBitmap(AppUtils.roundBitmap(loadedImage));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
