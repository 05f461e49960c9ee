package examples.host

import examples.ReactHost
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Runs the React host example under the host application. */
@RunWith(RobolectricTestRunner::class)
class ReactHostExample {
    @Test
    fun run() = ReactHost.run()

    @After
    fun stop() = stopKoin()
}
