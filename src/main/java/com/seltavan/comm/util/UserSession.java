/*
 * Process-wide session that keeps the signed-in user's UserInfo in memory and persists it as JSON
 * under key userInfo in the preferences file user. The info is read back lazily on first access,
 * saved only when it differs from the cached copy, and wiped on clear; each changing save and each
 * clear post a UserInfoChangedEvent on the default EventBus.
 */
package com.seltavan.comm.util;

import android.text.TextUtils;

import com.seltavan.comm.bean.UserInfo;
import com.seltavan.comm.event.UserInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class UserSession {

    public static final String TAG = UserSession.class.getSimpleName();
    public int changeType;
    public UserInfo userInfo;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile UserSession instance;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * 清除用户数据
     */
    public void clearUserInfo() {
        // With the field null, the next getUserInfo rereads storage, which clearPreferences has
        // just emptied, and so yields a blank UserInfo.
        changeType = 0;
        userInfo = null;
        SharedPreferencesUtils.clearPreferences("user");
        postUserInfoChanged();
    }


    public String getToken() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getToken() : "";
    }

    public String getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getOid() : "";
    }

    /**
     * 返回用户信息
     */
    public UserInfo getUserInfo() {
        // Storage is read only while the field is null; once set, even to the blank fallback
        // below, later calls reuse it until clearUserInfo resets it.
        if (userInfo == null) {
            try {
                // 先取json,再解析
                String mUserInfo = SharedPreferencesUtils.getString("user", "userInfo", null);
                Logger.debugTagged(TAG, "getUserInfo() called mUserInfo: " + mUserInfo);
                if (!TextUtils.isEmpty(mUserInfo)) {
                    // fromJson returns null on malformed JSON, which falls through to the blank
                    // fallback.
                    userInfo = JsonUtils.fromJson(mUserInfo, UserInfo.class);
                }
                Logger.errorTagged(TAG, "getUserInfo() userInfo : " + userInfo.toString());
            } catch (Exception e) {
                Logger.errorTagged(TAG, "getUserInfo() called e: " + e);
            }
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        // TextUtils.isEmpty treats null and empty alike, so a user with no token, such as the
        // blank fallback, counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public final void postUserInfoChanged() {
        final UserInfoChangedEvent event = new UserInfoChangedEvent(changeType);
        EventBus.getDefault().post(event);
    }

    /**
     * 保存用户数据（如果有变化）
     */
    public void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        Logger.debug("saveUserInfo() called with: info = [" + info + "], mUserInfo: " + userInfo);
        // Equality is decided by UserInfo.equals against the cached copy, which may still be null;
        // equal info skips both the write and the event.
        final boolean eq = info.equals(userInfo);
        Logger.debug("saveUserInfo() called with: equals = [" + eq + "]");
        if (!eq) {
            userInfo = info;
            persistUserInfo(info);
            postUserInfoChanged();
        }
    }


    /**
     * 持久化存储用户数据
     *
     * @param info 持久化存储的用户数据
     */
    public final void persistUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        try {
            // toJson returns an empty string on failure; that value is still written, and
            // getUserInfo treats an empty string as nothing stored.
            String userInfoJson = JsonUtils.toJson(info);
            Logger.debug("saveUserInfoJson() called with: info = [" + userInfoJson + "]");
            SharedPreferencesUtils.putString("user", "userInfo", userInfoJson);
        } catch (Exception e) {
            Logger.error("saveUserInfoJson() called with: e = " + e);
            e.printStackTrace();
        }
    }


}
