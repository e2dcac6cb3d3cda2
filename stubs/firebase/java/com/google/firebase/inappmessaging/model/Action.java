// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), a library that can't be had.
package com.google.firebase.inappmessaging.model;

/**
 * What a tap on an in-app message does: open its action URL.
 */
public class Action {

    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
