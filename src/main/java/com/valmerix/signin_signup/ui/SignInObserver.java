package com.valmerix.signin_signup.ui;

import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.ServerErrors;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The answer to an email sign-in: a user with a token is kept and the screen finishes the
 * sign-in; a refusal re-enables the button and shows the server's reason and the help sheet.
 */
public class SignInObserver extends LoginHolder implements Observer<UserData> {
    public SignInObserver(LoginActivity loginActivity) {
        super(loginActivity);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UserData user) {
        if (user.getToken() == null || user.getToken().isEmpty()) {
            fail(loginActivity.getString(R.string.something_went_wrong));
            return;
        }
        loginActivity.setUserData(user);
        loginActivity.getUserCacheManager().saveUserData(user);
        loginActivity.animateButtonReset();
    }

    @Override
    public void onError(Throwable e) {
        fail(ServerErrors.message(loginActivity, e));
    }

    @Override
    public void onComplete() {
    }

    private void fail(String message) {
        loginActivity.setLoginEnabled(true);
        loginActivity.getBinding().btnLogin.setText(R.string.sign_in);
        Toast.makeText(loginActivity, message, Toast.LENGTH_LONG).show();
        loginActivity.showLoginErrorDialog();
    }
}
