// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), a library that can't be had.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link that a dynamic link carries.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
