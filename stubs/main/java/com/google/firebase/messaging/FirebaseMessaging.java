/* Stand-in for Firebase (not served; a Google cloud service): only the members Fithub calls. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The topics this install receives pushes for. */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> mTopics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public void subscribeToTopic(String topic) { mTopics.add(topic); }

    public void unsubscribeFromTopic(String topic) { mTopics.remove(topic); }

    /** What the push sender sees: the topics this install is subscribed to. */
    public Set<String> getSubscribedTopics() { return mTopics; }
}
