/*
 * Resolves a file inside a datastore folder under the app's files directory.
 */
package app.datastore

import android.content.Context
import java.io.File

fun Context.dataStoreFile(fileName: String): File =
  File(applicationContext.filesDir, "datastore/$fileName")
