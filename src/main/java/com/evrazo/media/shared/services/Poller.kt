/*
 * Runs a repeating fetch loop inside a coroutine. Each round requests data through the inherited
 * makeRequest, hands the result to onPoll, and sends any failure to onError, then waits frequency
 * milliseconds before the next round. A small state machine in startPolling sets this order. The
 * loop runs until its Job is no longer active.
 */
package com.evrazo.media.shared.services

import com.evrazo.media.shared.interfaces.services.DataAPI
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class Poller<T>(
    widgetPath: String,
    productName: String,
    private val frequency: Long = 15000,
    private val onPoll: (T) -> Unit,
    private val onError: (Exception?) -> Unit,
    dataAPI: DataAPI<T>,
    additionalParameters: Map<String, String> = HashMap()
) : PollerBase<T>(
    widgetPath = widgetPath,
    productName = productName,
    dataAPI = dataAPI,
    additionalParameters = additionalParameters
) {

    /**
     * Uses the same 15000 ms interval as the primary constructor's default.
     */
    constructor(
        widgetPath: String,
        productName: String,
        onPoll: (T) -> Unit,
        onError: (Exception?) -> Unit,
        dataAPI: DataAPI<T>,
        additionalParameters: Map<String, String> = HashMap()
    ) : this(widgetPath, productName, 15000, onPoll, onError, dataAPI, additionalParameters)

    suspend fun startPolling() {
        var exception: Exception? = null
        var data: T? = null
        // 1: request, 2: deliver result, 0: report error, 3: wait before the next request
        var event = 1

        while (true) {
            when (event) {
                1 -> {
                    // Checked before every request, so a cancelled job makes no further network
                    // calls.
                    if (!coroutineContext[Job]!!.isActive) break
                    event = try {
                        data = makeRequest()
                        2
                    } catch (e: Exception) {
                        // Failures still pass through the wait in state 3, so repeated errors
                        // never retry in a tight loop.
                        exception = e
                        0
                    }
                }

                0 -> {
                    if (!coroutineContext[Job]!!.isActive) break
                    onError(exception)
                    event = 3
                }

                2 -> {
                    event = try {
                        // This break leaves the while loop itself, not just the when.
                        if (!coroutineContext[Job]!!.isActive) break
                        @Suppress("UNCHECKED_CAST")
                        onPoll(data as T)
                        3
                    } catch (e: Exception) {
                        exception = e
                        0
                    }
                }

                3 -> {
                    // delay is cancellable, so cancelling here ends the loop with a cancellation
                    // exception rather than through a break.
                    delay(frequency)
                    event = 1
                }
            }
        }
    }

}
