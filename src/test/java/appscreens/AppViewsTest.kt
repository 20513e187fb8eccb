/*
 * Robolectric tests for several views and helpers: the scrolling marquee, the album grid's camera
 * and media clicks, medal lookup against a catalog, the loader factory, and
 * DelegatingIntegerProperty driving an animation. A plain Activity built before each test hosts
 * the views, and the tests advance the main looper by hand to run timed work.
 */
package appscreens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.util.IntProperty
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loader.AppLoaderFactory
import app.loader.ModelData
import app.loader.manager.LoadOptions
import app.loader.manager.RequestManager
import app.model.loader.ModelLoader
import com.blankj.utilcode.util.Utils
import com.lorretec.lv.base.bean.DisplayConfigBean
import com.lorretec.lv.base.bean.DisplayConfigBean.ConfigBean.MedalsBean
import com.lorretec.lv.base.bean.UserInfo
import com.lorretec.lv.base.bean.ad.AdBaseInfoBean
import com.luck.picture.lib.entity.LocalMedia
import com.miveza.mh.adapter.AlbumAdapter
import com.miveza.mh.bean.AnnData
import com.miveza.mh.bean.RecentHot
import com.miveza.mh.utils.DisplayMedalHelper
import com.miveza.mh.view.announceMarque.MarqueeClickListener
import com.miveza.mh.view.announceMarque.MarqueeView
import lib.view.animation.DelegatingIntegerProperty
import org.dsq.library.util.AlbumHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The marquee, the album grid's clicks, medals, the loader factory and IntegerProperty. */
@RunWith(RobolectricTestRunner::class)
class AppViewsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Attaches the view and forces an exact 1000 by 400 measure and layout, so the children have
     * positions without a real frame pass.
     */
    private fun <T : ViewGroup> show(view: T): T {
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 400)
        return view
    }

    /**
     * Returns the text of child i, which is assumed to be a TextView.
     */
    private fun ViewGroup.textAt(i: Int) = (getChildAt(i) as TextView).text.toString()

    @Test
    fun marqueeShowsThreeKindsScrollsAndClicks() {
        val clicks = mutableListOf<String>()
        val mv = MarqueeView(activity)
        mv.setOnMarqueeClickListener(object : MarqueeClickListener {
            override fun marqueeClickListener(str: String) { clicks += str }
            override fun onAdClick(adData: AdBaseInfoBean) { clicks += "ad " + adData.title }
        })
        // Two items produce three children, the list followed by the first item again, each text
        // prefixed with #.
        mv.setMarqueeAdapter(listOf(RecentHot("a"), RecentHot("b")))
        show(mv)
        assertEquals(listOf("#a", "#b", "#a"), (0..2).map { mv.textAt(it) })
        // Clicking child 1 reports the raw text b, without the #.
        mv.getChildAt(1).performClick()
        assertEquals(listOf("b"), clicks)
        val left = mv.getChildAt(0).left
        // Advancing 100 ms of looper time must move the first child to the left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(mv.getChildAt(0).left < left) // 2 px every 20 ms

        // Switching to the chat adapter rebuilds the children, and the single notice appears at
        // index 1.
        mv.setMarqueeChatAdapter(listOf(AnnData("notice")))
        show(mv)
        assertEquals("notice", mv.textAt(1))

        mv.setSquareMarqueeAdapter(listOf("x", "y").map { AdBaseInfoBean().apply { title = it } })
        show(mv)
        assertEquals(listOf("x", "y", "x"), (0..2).map { mv.textAt(it) })
        mv.getChildAt(2).performClick() // position 2 of 2 ads opens the first
        // The clicks accumulate: the earlier b, then the ad click reported with its title.
        assertEquals(listOf("b", "ad x"), clicks)

        // Off the window the marquee stops; attached again it scrolls on.
        activity.setContentView(View(activity))
        val stopped = mv.getChildAt(0).left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(stopped, mv.getChildAt(0).left)
        activity.setContentView(mv)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(mv.getChildAt(0).left < stopped)
    }

    @Test
    fun albumCameraItemAsksPermissionsAndMediaItemOpensTheAlbum() {
        // With 9 as the selection limit and one item already selected, child 0 acts as the camera
        // entry and the three media follow it.
        val adapter = AlbumAdapter(activity, 9, mutableListOf(LocalMedia()))
        adapter.setList((0L..2L).map { LocalMedia().apply { id = it } })
        val grid = show(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter })
        val app = shadowOf(activity)

        grid.getChildAt(2).performClick()
        val album: Intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_PICK, album.action)
        // The album intent carries position 2, limit 9 and selected count 1; -1 would mean the
        // extra is missing.
        assertEquals(listOf(2, 9, 1), listOf(AlbumHelp.EXTRA_POSITION, AlbumHelp.EXTRA_MAX_SELECT_NUM, AlbumHelp.EXTRA_SELECTED_COUNT).map { album.getIntExtra(it, -1) })

        grid.getChildAt(0).performClick() // denied
        assertNull(app.nextStartedActivity)
        assertEquals("需要相机和存储权限才能拍照", ShadowToast.getTextOfLatestToast())

        // Once camera and storage permissions are granted, the same click starts image capture
        // instead of showing the toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        grid.getChildAt(0).performClick()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.nextStartedActivity.action)
    }

    @Test
    fun medalsResolveFromTheCatalogElseFallBack() {
        fun medal(code: String) = MedalsBean().apply { medalCode = code }
        // stored is not in the catalog; it is only the user's saved fallback medal.
        val (gold, silver, stored) = listOf(medal("gold"), medal("silver"), medal("stored"))
        // The codes include a blank, an unknown and a repeated one to exercise filtering.
        val user = UserInfo().apply { displayMedalCodes = listOf("silver", "", "none", "gold", "silver"); displayMedals = listOf(stored) }
        DisplayMedalHelper.updateCatalog(DisplayConfigBean().apply {
            imgDomain = "https://img.localhost/"
            config = DisplayConfigBean.ConfigBean().apply { medals = listOf(gold, silver, medal("gold")) }
        })
        assertEquals("https://img.localhost/", DisplayMedalHelper.getCatalogImgDomain())
        // Blank and unknown codes drop out, while the order and the repeated silver are kept.
        assertEquals(listOf(silver, gold, silver), DisplayMedalHelper.resolveDisplayMedals(user))
        user.displayMedalCodes = listOf("none")
        // When no code matches, the user's stored displayMedals come back; a null user gives an
        // empty list.
        assertEquals(listOf(stored), DisplayMedalHelper.resolveDisplayMedals(user))
        assertEquals(emptyList<MedalsBean>(), DisplayMedalHelper.resolveDisplayMedals(null))

        // A null catalog clears the image domain to empty, so even gold falls back to the stored
        // medal.
        DisplayMedalHelper.updateCatalog(null)
        user.displayMedalCodes = listOf("gold")
        assertEquals("", DisplayMedalHelper.getCatalogImgDomain())
        assertEquals(listOf(stored), DisplayMedalHelper.resolveDisplayMedals(user))
    }

    @Test
    fun loaderFactoryBuildsAModelLoaderPerCall() {
        val factory = AppLoaderFactory()
        val model = ModelData("https://img.localhost/a.png")
        val options = LoadOptions()
        val manager = RequestManager()
        // The result is cast to ModelLoader to read back the four arguments it was built with.
        val loader = factory.createLoader(model, options, manager, activity) as ModelLoader
        assertEquals(listOf(model, options, manager, activity), listOf(loader.model, loader.options, loader.manager, loader.context))
        // A second call returns a different object, so the loader is not reused.
        assertNotSame(loader, factory.createLoader(model, options, manager, activity))
    }

    @Test
    fun integerPropertyAnimatesThroughItsDelegate() {
        val view = View(activity)
        // The anonymous IntProperty reads and writes scrollX, and the animator has to reach it
        // through the wrapper.
        val property = DelegatingIntegerProperty("scrollX", object : IntProperty<View>("scrollX") {
            override fun setValue(target: View, value: Int) = target.setScrollX(value)
            override fun get(target: View) = target.scrollX
        })
        ObjectAnimator.ofInt(view, property, 0, 40).apply { duration = 100 }.start()
        // 200 ms of looper time covers the 100 ms animation, so it ends at 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(40, view.scrollX)
        // set is not overridden by this subclass, and the read-back goes through the delegate's
        // get.
        property.set(view, 7)
        assertEquals(7, property.get(view))
    }
}
