package examples.host

import examples.ReactHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Runs the React host example under the host application. */
@RunWith(RobolectricTestRunner::class)
class ReactHostExample {
    @Test
    fun run() = ReactHost.run()
}
