/*
 * Runs the short-video hot and follow fragments and VideoListActivity under Robolectric against an
 * AppBackendServer. It checks paging, pull-to-refresh, the three purchase outcomes, the skip
 * countdown, and the card and time rules of columns. Each test seeds the server with a user and
 * videos, builds the screen, then lets the main looper and settle run before asserting. Helpers
 * tap list rows, step the countdown through looper time, and move the default time zone so the
 * local clock reads a chosen hour. That zone is put back in finally.
 */
package appscreens

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import appbackend.AppBackendServer
import com.lorretec.lv.base.bean.UserInfo
import com.lorretec.lv.base.utils.SpUtils
import com.miveza.mh.ui.mine.activity.VipMemberActivity
import com.miveza.mh.ui.mine.activity.WalletActivity
import com.miveza.mh.ui.shortvideo.ShortVideoBaseFragment
import com.miveza.mh.ui.shortvideo.ShortVideoFollowFragment
import com.miveza.mh.ui.shortvideo.ShortVideoHotFragment
import com.miveza.mh.ui.shortvideo.VideoListActivity
import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The short-video fragments and VideoListActivity against the app backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own server with
     * empty users and videos, closed in tearDown.
     */
    private val server = AppBackendServer().start()

    @After
    fun tearDown() = server.close()

    @Test
    fun hotFeedPagesRefreshesBuysAndCountsDown() = feed(ShortVideoHotFragment(), 14)

    @Test
    fun followFeedPagesRefreshesBuysAndCountsDown() = feed(ShortVideoFollowFragment(), 12)

    /** Videos 1-12 by a followed author (1: 3 gold, 2: 9 gold, 3: 1 gold, others free), 13-14 by another. */
    private fun feed(f: ShortVideoBaseFragment, total: Int) {
        // Five gold covers video 1 at 3 gold, leaving the 2 checked after the buy, but not video 2
        // at 9 gold.
        val me = server.connectApp("t1", gold = 5)
        // Author 7 owns videos 1-12, so following it is what lets the follow feed reach 12 items
        // while the hot feed reaches all 14.
        me.follows += 7
        (1L..14L).forEach {
            // The price is the list entry at index id-1, and getOrElse gives 0 past the end: id 2
            // costs 9, and ids 4 onward are free; ids 1-12 get author 7, 13-14 author 8.
            server.videos += AppBackendServer.Video(it, "v$it", if (it <= 12) 7 else 8, listOf(3, 9, 1).getOrElse(it.toInt() - 1) { 0 })
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.fragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        settle()
        // After one page of 10, the page counter already points at the next page to load.
        assertEquals(10 to 2, f.videoAdapter.data.size to f.page)
        f.loadData(); settle()
        assertEquals(total to 3, f.videoAdapter.data.size to f.page)
        // A pull to refresh on the fragment's own layout reloads page 1.
        f.binding.refreshLayout.autoRefresh()
        // One second of looper time lets the refresh start its reload; afterwards the list holds
        // 10 items again, replaced rather than appended to the 14.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle()
        assertEquals(10 to 2, f.videoAdapter.data.size to f.page)

        click(f, 0) // buy ok
        assertTrue(f.loadingDialog.isShowing)
        settle()
        assertFalse(f.loadingDialog.isShowing)
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast())
        // A successful buy sets the row's reasonType to 0; the failed buy for lack of gold below
        // keeps 1.
        assertEquals(0, f.videoAdapter.getItem(0).reasonType)
        assertEquals(2, me.gold)
        countsDown(f.binding.skipView) { f.canSkip }
        assertNull(f.countDownTimer)

        click(f, 1); settle() // not enough gold: to the wallet
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast())
        assertEquals(WalletActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals(1, f.videoAdapter.getItem(1).reasonType)

        // Deleting video 3 on the server makes its buy fail for a reason other than gold, and the
        // balance must stay at 2.
        server.videos.removeIf { it.id == 3L }
        click(f, 2); settle() // other error
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast())
        assertEquals(2, me.gold)
    }

    private fun click(f: ShortVideoBaseFragment, position: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
        // fails the test; rows 0-2 lie on the first page.
        f.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun videoListCountsDownClosesAndAsksForTheCard() {
        server.connectApp("t1")
        val free = Robolectric.buildActivity(VideoListActivity::class.java, column(5)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        countsDown(free.binding.skipView) { free.canSkip }
        assertNull(free.countDownTimer)
        free.binding.closeView.performClick()
        assertTrue(free.isFinishing)

        // column 29 without the activity card: no countdown, the dialog offers the card
        val locked = Robolectric.buildActivity(VideoListActivity::class.java, column(29)).setup().get()
        // Without hasActivityCard14, the activity shows the card dialog instead of starting the
        // timer.
        assertNull(locked.countDownTimer)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("当前视频需要开通520活动卡才能观看~", dialog.text(R.id.tv_hint2))
        dialog.findViewById<View>(R.id.tv_submit)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(VipMemberActivity::class.java.name, shadowOf(locked).nextStartedActivity.component!!.className)

        SpUtils.getInstance().setUserInfo(UserInfo().apply { userId = 1; hasActivityCard14 = true })
        val carded = Robolectric.buildActivity(VideoListActivity::class.java, column(29)).setup().get()
        assertTrue(carded.countDownTimer != null)
    }

    @Test
    fun column30PlaysOnlyFrom22To2() {
        server.connectApp("t1")
        // The default time zone is process-wide, so it is saved here and restored in finally even
        // when an assertion fails.
        val saved = TimeZone.getDefault()
        try {
            // 23:30 and 1:30 both fall inside a window that wraps past midnight.
            atLocalHour(23)
            assertTrue(Robolectric.buildActivity(VideoListActivity::class.java, column(30)).setup().get().countDownTimer != null)
            atLocalHour(1)
            assertTrue(Robolectric.buildActivity(VideoListActivity::class.java, column(30)).setup().get().countDownTimer != null)
            atLocalHour(12)
            val out = Robolectric.buildActivity(VideoListActivity::class.java, column(30)).setup().get()
            assertNull(out.countDownTimer)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("当前视频只能在22:00~2:00之间观看~", dialog.text(R.id.tv_hint2))
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_submit)!!.visibility)
            dialog.findViewById<View>(R.id.tv_cancel)!!.performClick()
            assertFalse(dialog.isShowing)
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    /** A running skip countdown: the view shows whole seconds left, one less each second, then hides. */
    private fun countsDown(skipView: TextView, canSkip: () -> Boolean) {
        fun seconds() = skipView.text.toString().removeSuffix("s跳过").toInt()
        assertEquals(View.VISIBLE, skipView.visibility)
        val first = seconds()
        // Looper time is virtual: one second of idling must lower the shown count by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(first - 1, seconds())
        assertFalse(canSkip())
        // Five seconds in all must be enough for the countdown to finish, set canSkip and hide the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertTrue(canSkip())
        assertEquals(View.GONE, skipView.visibility)
    }

    private fun column(id: Int) = Intent().putExtra(VideoListActivity.EXTRA_COLUMN_ID, id)

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Makes the wall clock read [hour]:30 local time by choosing the default time zone's offset. */
    private fun atLocalHour(hour: Int) {
        val day = 24 * 3600_000L
        // The offset moves the UTC time of day to hour:30. For example, at 10:00 UTC with hour 23:
        // 84,600,000 - 36,000,000 = 48,600,000 (13.5 h). The outer mod with +day keeps a negative
        // difference between 0 and day.
        val offset = ((hour * 3600_000L + 1800_000L - System.currentTimeMillis() % day) % day + day) % day
        // Offsets past half a day are folded to negative: 13.5 h becomes -10.5 h, and 10:00 UTC
        // minus 10:30 reads 23:30 of the previous day.
        TimeZone.setDefault(SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "test"))
    }
}
