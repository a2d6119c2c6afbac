/* Stand-in for Firebase (not served; a Google cloud service): only the members Fithub calls. */
package com.google.firebase.iid;

import java.util.UUID;

/** This install's push token: made once, then the same for the life of the process. */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String mToken = UUID.randomUUID().toString();

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    public String getToken() { return mToken; }
}
