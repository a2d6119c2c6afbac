package com.lorreto.fithub.data.models;

import android.net.Uri;

/**
 * An OAuth token for a linked source, as the server hands it back: in the Moves code exchange,
 * and as the token, refreshToken and expiresIn query parameters of the redirect that ends the
 * Fitbit, Jawbone and Misfit sign-in. Google Fit has none, so its fields stay null and 0.
 */
public class AccessToken {

  String token;
  String refreshToken;
  long expiresIn;

  public AccessToken() {
  }

  public String getToken() {
    return token;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public long getExpiresIn() {
    return expiresIn;
  }

  /**
   * Reads the token from the redirect's query; a missing or malformed expiresIn reads 0.
   */
  public static AccessToken buildFromURI(Uri uri) {
    AccessToken accessToken = new AccessToken();
    accessToken.token = uri.getQueryParameter("token");
    accessToken.refreshToken = uri.getQueryParameter("refreshToken");
    try {
      accessToken.expiresIn = Long.parseLong(uri.getQueryParameter("expiresIn"));
    } catch (NumberFormatException e) {
      accessToken.expiresIn = 0;
    }
    return accessToken;
  }
}
