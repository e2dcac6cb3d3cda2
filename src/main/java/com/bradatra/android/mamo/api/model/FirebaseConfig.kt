/*
 * Groups six required Firebase setup strings, from the GCM sender id to the storage bucket.
 */
package com.bradatra.android.mamo.api.model

data class FirebaseConfig(
        val gcmSenderId: String,
        val apiKey: String,
        val clientId: String,
        val databaseURL: String,
        val applicationId: String,
        val storageBucket: String
)
