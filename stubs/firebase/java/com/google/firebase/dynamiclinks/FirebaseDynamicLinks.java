// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), a library that can't be had.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * No Dynamic Links service is reached: a link is resolved from the intent alone. A dynamic link in the
 * intent's data whose "link" query parameter names a deep link gives that link; any other intent gives
 * no pending dynamic link (null).
 */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        // The task is already complete on return, whereas the library's completes only after it
        // has resolved the link.
        return Tasks.forResult(link == null || link.isEmpty() ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
