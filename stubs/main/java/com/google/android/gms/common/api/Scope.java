/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.common.api;

/** An access scope that the sign-in asks for; the stand-in grants every one. */
public final class Scope {

    public Scope(String scopeUri) {
    }
}
