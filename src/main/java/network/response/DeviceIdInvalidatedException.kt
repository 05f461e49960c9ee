/*
 * Unchecked exception for a device ID invalidated by the server, whose default message names
 * status 409.
 */
package network.response

class DeviceIdInvalidatedException(
    message: String = "Device ID invalidated by server (409)"
): RuntimeException(message)
