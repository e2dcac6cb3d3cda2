/*
 * Names a store's file by appending .preferences_pb and resolving it through datastoreFile.
 */
package app.preferences

import android.content.Context
import datastore.datastoreFile
import java.io.File

fun Context.preferencesFile(name: String): File = datastoreFile("${name}.preferences_pb")
