/* Stand-in for the Facebook SDK login (a sign-in service, so not rebuilt): only the members Fithub calls. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
