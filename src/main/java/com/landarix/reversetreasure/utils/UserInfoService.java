/*
 * Manages the signed-in user through one preference entry, "LOGIN_INFO", which holds a serialized
 * LoginModel.Data. saveLoginInfo writes that entry, converting WeChat login data first, and logout
 * blanks it. getLoginData reads the entry back, and the token and id getters and isLoggedIn are
 * derived from that read. The class also keeps a privacy-prompt flag and closes screens by walking
 * the lifecycle tracker's activity list.
 */
package com.landarix.reversetreasure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.easy.component.ibase.EasyActivityLifecycleCallbacks;
import com.easy.component.utils.SPUtils;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.im.HuanxinHelper;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.main.even.MainEvenBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息
 */

public class UserInfoService {

    /**
     * 获取刷新token
     */
    public static String getRefreshToken2(Context context) {
        String RefreshToken = "";
        try {
            // Any failure along the chain, such as no stored login or a null auth, is printed and
            // leaves the result as an empty string.
            RefreshToken = getLoginData(context).getAuth().getRefreshToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RefreshToken;
    }

    public static String getToken2(Context context) {
        try {
            // Returns null rather than an empty string on failure, so callers must handle both
            // null and empty.
            return getLoginData(context).getToken();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMemberId(Context context) {
        String id = "";
        try {
            id = getLoginData(context).getMember().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Throws when the stored string is empty, as it is after logout, because ObjectInputStream
     * cannot read a stream header from zero bytes; the public getters catch this.
     */
    public static LoginModel.Data getLoginData(Context context) throws Exception {
        LoginModel.Data data;
        String dataStr = (String) SPUtils.get(context, "LOGIN_INFO", "");
        data = (LoginModel.Data) Utils.deserializeFromString(dataStr);
        return data;
    }

    //关闭主界面以外的全部界面，并向主界面发送事件
    public static void finishActivitiesExceptMain(Context context) {
        // 遍历全部Activity
        for (final Activity activity : EasyActivityLifecycleCallbacks.getInstance().getActivityList()) {
            // MainActivity stays open and is sent a MainEvenBus(0) event instead; one event is
            // posted for each MainActivity instance in the list.
            if (activity instanceof MainActivity) {
                EventBus.getDefault().post(new MainEvenBus(0));
            } else {
                activity.finish();
            }
        }
    }

    public static boolean isLoggedIn(Context context) {
        try {
            // Both member id and token must be non-empty; the getters already turn read failures
            // into empty or null values, which isEmpty treats as logged out.
            if (!TextUtils.isEmpty(getMemberId(context)) && !TextUtils.isEmpty(getToken2(context))) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isPrivacyShown(Context context) {
        return (Boolean) SPUtils.get(context, "isShowPrivacy", false);
    }

    public static void logout(Context context) {
        // The stored login is blanked first, so any isLoggedIn check made while the screens close
        // already returns false.
        SPUtils.put(context, "LOGIN_INFO", "");
        Intent gotoLoginActivty = new Intent();
        // NEW_TASK allows the login screen to be started from a context that is not an Activity.
        gotoLoginActivty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoLoginActivty.setClass(context, LoginActivity.class);
        context.startActivity(gotoLoginActivty);
        //停止推送
        JPushInterface.stopPush(context);
        HuanxinHelper.getInstance().lastNotifyTime = 0;
        //退出其他页面
        for (final Activity activity : EasyActivityLifecycleCallbacks.getInstance().getActivityList()) {
            //如果是登录页面，回到登录界面，不用关闭
            if (activity instanceof LoginActivity) {
                // Login screens are skipped, so an open login screen is not finished here.
                continue;
            }
            activity.finish();
        }
    }

    public static void setPrivacyShown(Context context) {
        SPUtils.put(context, "isShowPrivacy", true);
    }

    public static void loginAndOpenMain(ReverseTreasureBaseActivity activity, Object data) {
        try {
            // If saving throws, for example on an unexpected data type, navigation is skipped and
            // the user stays on the current screen.
            saveLoginInfo(activity, data);
            activity.launchActivity(MainActivity.class);
            activity.closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存登陆信息
    public static void saveLoginInfo(ReverseTreasureBaseActivity activity, Object data) throws Exception {
        LoginModel.Data bean;
        //微信登录返回的数据结构不同，需要做转换
        if (data instanceof LoginModel.Data) {
            bean = (LoginModel.Data) data;
        } else {
            bean = new LoginModel.Data();
            WeixinLoginModel.WeixinLoginData weChatTempData = (WeixinLoginModel.WeixinLoginData) data;
            WeixinLoginModel.Memeber weChatMemeber = weChatTempData.getMemeber();
            LoginModel.Member member = new LoginModel.Member();
            member.setId(weChatMemeber.getId());
            member.setMemberLevelId(weChatMemeber.getMemberLevelId());
            member.setUsername(weChatMemeber.getUsername());
            member.setNickname(weChatMemeber.getNickname());
            member.setPhone(weChatMemeber.getPhone());
            member.setStatus(weChatMemeber.getStatus());
            member.setCreateTime(weChatMemeber.getCreateTime());
            // Only the token and the member fields above are copied; no auth is set on this path.
            bean.setToken(weChatTempData.getToken());
            bean.setMember(member);
        }
        //保存登录信息
        SPUtils.put(activity, "LOGIN_INFO", Utils.serializeToString(bean));
    }

}
