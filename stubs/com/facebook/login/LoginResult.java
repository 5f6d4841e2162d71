// Stand-in for the Facebook SDK's sign-in result (com.facebook.login.LoginResult). Nobody can sign
// in here, so none is ever made.
package com.facebook.login;

public class LoginResult {

    private LoginResult() {
    }
}
