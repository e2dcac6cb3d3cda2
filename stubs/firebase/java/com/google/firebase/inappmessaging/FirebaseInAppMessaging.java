// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), a library that can't be had.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the click listeners; no campaign is ever fetched or shown, so none of them is called.
 */
public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }

    /** What a tap on a shown message's action does: each click listener hears of it. */
    public void messageClicked(com.google.firebase.inappmessaging.model.InAppMessage message, com.google.firebase.inappmessaging.model.Action action) {
        for (FirebaseInAppMessagingClickListener listener : new ArrayList<>(clickListeners)) {
            listener.messageClicked(message, action);
        }
    }
}
