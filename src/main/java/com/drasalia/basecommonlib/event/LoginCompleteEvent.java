package com.drasalia.basecommonlib.event;

/** Posted when a login or token refresh has been saved. */
public class LoginCompleteEvent {
    public boolean isRegisterToLogin;

    public LoginCompleteEvent() {
    }

    public LoginCompleteEvent(boolean isRegisterToLogin) {
        this.isRegisterToLogin = isRegisterToLogin;
    }
}
