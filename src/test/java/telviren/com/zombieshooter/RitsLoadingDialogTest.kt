/*
 * Robolectric tests drive a RitsLoadingDialog through a resumed FragmentActivity and check its
 * spinner animation, background colour, cancel settings and text across repeated shows. The show
 * helper idles the main looper, so the dialog exists before any assertion runs.
 */
package telviren.com.zombieshooter

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.animation.*
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RitsLoadingDialogTest {
    /**
     * One resumed activity per test instance hosts every dialog that test shows.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment transaction runs asynchronously, so without idling the dialog would still be
     * null here.
     */
    private fun show(loading: RitsLoadingDialog) =
        loading.also { it.show(host.get().supportFragmentManager, null); idle() }.dialog!!

    @Test
    fun showSpinsWhileResumed() {
        val dialog = show(RitsLoadingDialog())
        val boarder = dialog.findViewById<View>(R.id.boarder)
        val anim = boarder.animation as RotateAnimation
        assertEquals(2000L, anim.duration)
        assertEquals(Animation.INFINITE, anim.repeatCount)
        // Pausing the host must clear the border's rotation.
        host.pause()
        assertNull(boarder.animation)
    }

    @Test
    fun backgroundColour() {
        for (color in listOf(0xFFFF0000.toInt(), 0)) {
            val dialog = show(RitsLoadingDialog().apply { setBackgroundColor(color) })
            val background = dialog.findViewById<View>(R.id.background).background as ColorDrawable
            // Zero falls back to the default 0xCC333333; any other colour is used as given.
            assertEquals(if (color == 0) 0xCC333333.toInt() else color, background.color)
        }
    }

    @Test
    fun cancelSettings() {
        for (cancel in listOf(false, true)) {
            val dialog = show(RitsLoadingDialog().apply { setCancelAble(cancel); setClickCancelAble(cancel) })
            assertEquals(cancel, shadowOf(dialog).isCancelableOnTouchOutside)
            // With cancel false, back press is ignored and the dialog stays showing.
            dialog.onBackPressed()
            idle()
            assertEquals(!cancel, dialog.isShowing)
        }
    }

    @Test
    fun closeDialogThenShowAgainWithNewText() {
        val loading = RitsLoadingDialog()
        // Closing before any show must not throw.
        loading.closeDialog()
        for (text in listOf("Loading", "Saving")) {
            loading.setText(text)
            val dialog = show(loading)
            assertTrue(loading.isShowing)
            assertEquals(text, dialog.findViewById<TextView>(R.id.text).text.toString())
            loading.closeDialog()
            idle()
            // The fragment must be fully detached so the same instance can be shown again with new
            // text.
            assertFalse(dialog.isShowing || loading.isAdded || loading.isShowing)
        }
    }
}
