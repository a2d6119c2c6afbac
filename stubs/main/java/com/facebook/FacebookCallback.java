/* Stand-in for the Facebook SDK login (a sign-in service, so not rebuilt): only the members Fithub calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
