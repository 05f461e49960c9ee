/*
 * Error reporting that a notification, named by its id, was already handled.
 */
package app.errors

import expo.modules.kotlin.exception.CodedException

class NotificationAlreadyHandledException(private val notificationId: String) :
    CodedException("Failed to handle notification $notificationId, it has already been handled.")
