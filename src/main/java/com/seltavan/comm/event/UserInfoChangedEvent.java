/*
 * Event object carrying a loginFrom code, which stays 0 when built with the no-argument
 * constructor.
 */
package com.seltavan.comm.event;

public class UserInfoChangedEvent {

    public int loginFrom = 0;

    public UserInfoChangedEvent() {
    }

    public UserInfoChangedEvent(int loginFrom) {
        this.loginFrom = loginFrom;
    }
}
