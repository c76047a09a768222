/*
 * Binds LoginActivity's phone input, password input and login button by resource id: inject
 * fetches each required view from the source via the ButterKnife finder and casts it into its
 * field, and reset clears the three fields to null.
 */
package com.symetec.hbox.ui.account;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.views.EditTextWithDel;

public class LoginActivity$$ViewInjector {
  public static void inject(Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362104, "field 'userId'");
    target.userIdInput = (EditTextWithDel) view;
    view = finder.findRequiredView(source, 2131362105, "field 'userPwd'");
    target.userPwdInput = (EditTextWithDel) view;
    view = finder.findRequiredView(source, 2131362110, "field 'btnLogin'");
    target.loginButton = (Button) view;
  }

  public static void reset(LoginActivity target) {
    target.userIdInput = null;
    target.userPwdInput = null;
    target.loginButton = null;
  }
}
