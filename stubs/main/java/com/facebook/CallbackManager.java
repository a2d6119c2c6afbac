/* Stand-in for the Facebook SDK login (a sign-in service, so not rebuilt): only the members Fithub calls. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the login screen's result into the registered callback's onSuccess, onCancel or onError.
 * The result intent, handed back by the signing-in party, carries "error" for a failed login, or
 * the profile as "id", "name", "email" and "picture" (a URL).
 */
public interface CallbackManager {
    int LOGIN_REQUEST_CODE = 64206;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallback(FacebookCallback<LoginResult> callback);

    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            return new CallbackManager() {
                private FacebookCallback<LoginResult> mCallback;

                @Override public void registerCallback(FacebookCallback<LoginResult> callback) {
                    mCallback = callback;
                }

                @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != LOGIN_REQUEST_CODE || mCallback == null) return false;
                    if (data != null && data.getStringExtra("error") != null) {
                        mCallback.onError(new FacebookException(data.getStringExtra("error")));
                    } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
                        mCallback.onCancel();
                    } else {
                        JSONObject profile = new JSONObject();
                        try {
                            for (String key : new String[]{"id", "name", "email"}) {
                                profile.put(key, data.getStringExtra(key));
                            }
                            if (data.getStringExtra("picture") != null) {
                                profile.put("picture", new JSONObject().put("data",
                                        new JSONObject().put("url", data.getStringExtra("picture"))));
                            }
                        } catch (JSONException e) {
                            mCallback.onError(new FacebookException(e.getMessage()));
                            return true;
                        }
                        String id = data.getStringExtra("id");
                        mCallback.onSuccess(new LoginResult(new AccessToken("fb-token-" + id, profile)));
                    }
                    return true;
                }
            };
        }
    }
}
