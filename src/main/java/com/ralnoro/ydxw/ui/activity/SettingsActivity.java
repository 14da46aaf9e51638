/*
 * Shows the settings screen. A switch writes TRIBUTE_TURN_OFF_KEY at once on each change, and a
 * set of rows is dispatched by id to other screens, web pages, the app market or logout. Logout
 * runs in order: a confirmation dialog, then the logout request with a loading dialog, then
 * clearUserData on success. clearUserData wipes the in-memory and cached user, the stored client
 * id, the cookies and the login state, then closes the screen. On a failed request only an error
 * toast appears and the user data stays.
 */
package com.ralnoro.ydxw.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.listener.DialogActionListener;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.ui.widget.SwitchButton;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.DialogHelper;
import com.blankj.utilcode.util.NotificationUtils;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class SettingsActivity extends BaseActivity {


    @BindView(R.id.sb_tribute)
    SwitchButton sbTribute;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        initTitleBar("设置");
        // The default is true, so the switch starts on when the key has never been saved.
        sbTribute.setChecked(AppApplication.getSPUtils().getBoolean("TRIBUTE_TURN_OFF_KEY", true));
        // The method reference matches the listener's (view, checked) signature. It can be static
        // because it only touches shared preferences.
        sbTribute.setOnCheckedChangeListener(SettingsActivity::saveTributeSetting);

    }


    private static void saveTributeSetting(SwitchButton view, boolean isChecked) {
        AppApplication.getSPUtils().put("TRIBUTE_TURN_OFF_KEY", isChecked);
    }
    /**
     * Each id listed here needs a case below; an id without one falls to default and does nothing.
     */
    @OnClick({R.id.ll_change_pwd, R.id.ll_edit_info, R.id.ll_font_size, R.id.ll_clean_cache, R.id.ll_mark, R.id.ll_advice, R.id.ll_paper, R.id.ll_about, R.id.ll_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_pwd://修改密码
                ActivityLauncher.start(this,UpdatePassWordActivity.class);
                break;
            case R.id.ll_edit_info://编辑资料
              ActivityLauncher.start(this,PersonalUpdateInfoActivity.class);
                break;
            case R.id.ll_font_size://字体大小
                ActivityLauncher.start(this, SettingFontSizeActivity.class);

                break;
            case R.id.ll_clean_cache://清理缓存
                ToastUtils.showLong("清除成功");
                break;
            case R.id.ll_mark://应用评分
                CommonUtils.openAppMarket(this, AppUtils.getAppPackageName());
                break;
            case R.id.ll_advice://建议与反馈
                ContentNavigator.openWebPage("建议与反馈", AppConfig.serverConfig.h5_url.feedback);
                break;
            case R.id.ll_paper://隐私协议
                ContentNavigator.openWebPage("隐私协议", AppConfig.serverConfig.h5_url.regProtocol);
                break;
            case R.id.ll_about:///关于我们
                ContentNavigator.openWebPage("关于我们", AppConfig.serverConfig.h5_url.about);
                break;
            case R.id.ll_quit://退出
                confirmLogout();
                break;
            default:
                break;
        }
    }

    /**
     * 确认是否退出登录
     */
    private void confirmLogout() {
        // Only onSure acts; cancelling leaves the user logged in.
        DialogHelper.showNormalOkCancelDialog(this, "您确定要退出登录吗？", new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {

                logout();
            }
        });
    }

    /**
     * The loading dialog is stopped in both callbacks, so it closes whether the request succeeds
     * or fails.
     */
    private void logout() {
        LoadingDialog.show();
        ApiClient.getInstance().logout(new SimpleCallBack<List<ResultData>>() {
            @Override
            public void onSuccess(List<ResultData> resultDatas) {
                clearUserData();
                LoadingDialog.stop();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                LoadingDialog.stop();
            }
        });


    }

    /**
     * Clears the in-memory user first, then the cached copy, the stored GT_CLIENT_ID and all
     * cookies, so later requests carry no session. The log afterwards reads the cache back to show
     * it is empty.
     */
    private void clearUserData() {
        AppConfig.userInfo = null;
        UserCacheManager.deleteUserInfo();
        AppApplication.getSPUtils().put("GT_CLIENT_ID", "");
        EasyHttp.getCookieJar().removeAll();
        CommonUtils.resetLoginState();
        NotificationUtils.cancel(101);
        NotificationUtils.cancel(108);
        Log.e("TAG", "退出后用户数据：" + UserCacheManager.getUserInfo());
        ActivityLauncher.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity after super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}
