package com.drasalia.usercenter.event;

/** Posted sticky after a registration; the login screen fills in the account and logs in. */
public class RegisterSuccessEvent {
    public String username;
    public String password;

    public RegisterSuccessEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
