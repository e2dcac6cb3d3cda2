package datastore

import android.content.Context
import java.io.File

/**
 * Returns the file with the given name inside the app's `datastore` directory.
 */
fun Context.datastoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
