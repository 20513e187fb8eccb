/*
 * Runs under Robolectric and checks two things: the simulated device reports SDK level 35, and an
 * id from the app's generated R class maps back to its resource entry name.
 */
package smoke

import android.os.Build
import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun robolectricStartsAtSdk35AndResolvesAppIds() {
        assertEquals(35, Build.VERSION.SDK_INT)
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("tv_submit", resources.getResourceEntryName(R.id.tv_submit))
    }
}
