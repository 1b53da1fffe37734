/*
 * Event signalling that user info changed, carrying a loginFrom code that defaults to 0.
 */
package com.velvania.comm.event;

/**
 * 用户信息发生变化的事件
 */

public class UserInfoChangedEvent {

    public int loginFrom = 0;

    public UserInfoChangedEvent() {

    }

    public UserInfoChangedEvent(int loginFrom) {
        this.loginFrom = loginFrom;
    }
}
