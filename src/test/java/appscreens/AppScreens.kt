// Helpers for tests and the example that drive the app's screens under Robolectric against AppBackendServer.
package appscreens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import appbackend.AppBackendServer
import base.http.AppHttp
import com.blankj.utilcode.util.Utils
import com.lorretec.lv.base.utils.SpUtils
import com.miveza.mh.ui.shortvideo.ShortVideoFollowFragment
import com.miveza.mh.ui.shortvideo.ShortVideoHotFragment
import com.miveza.mh.ui.shortvideo.VideoListActivity
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Logs in a new user of [server] (sets the token AppHttp sends) and points AppHttp at the server. */
fun AppBackendServer.connectApp(token: String, gold: Int = 0, imUserId: String? = null): AppBackendServer.User {
    Utils.init(RuntimeEnvironment.getApplication())
    AppHttp.setBaseUrl(baseUrl)
    SpUtils.getInstance().put("token", token)
    return addUser(token, gold, imUserId)
}

/** Waits (10 s at most) until AppHttp has no call running, then runs the main looper's due tasks. */
fun settle() {
    val field = AppHttp::class.java.getDeclaredField("CLIENT").apply { isAccessible = true }
    val dispatcher = (field.get(null) as OkHttpClient).dispatcher
    val end = System.nanoTime() + 10_000_000_000L
    while (dispatcher.runningCallsCount() > 0) {
        check(System.nanoTime() < end) { "app request did not finish" }
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * For the README example (call it inside a Robolectric test): starts the app backend stand-in with a few
 * videos, opens VideoListActivity and the hot and follow short-video fragments against it, and returns what
 * they show, one line each.
 */
fun openVideoScreens(): List<String> = AppBackendServer().start().use { server ->
    val user = server.connectApp("example", gold = 5)
    (1L..3L).forEach { server.videos += AppBackendServer.Video(it, "video $it", authorId = it.toInt(), price = if (it == 2L) 3 else 0) }
    user.follows += 1
    val lines = mutableListOf<String>()
    val list = Robolectric.buildActivity(VideoListActivity::class.java, Intent().putExtra(VideoListActivity.EXTRA_COLUMN_ID, 1)).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    lines += "VideoListActivity: skip view shows ${list.get().binding.skipView.text}"
    list.get().binding.closeView.performClick()
    lines += "VideoListActivity: closed ${list.get().isFinishing}"
    list.destroy()
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    for (fragment in listOf(ShortVideoHotFragment(), ShortVideoFollowFragment())) {
        host.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        lines += fragment.javaClass.simpleName + ": " + fragment.videoAdapter.data.joinToString {
            it.title + if (it.reasonType != 0) " (to buy)" else ""
        }
    }
    lines
}
