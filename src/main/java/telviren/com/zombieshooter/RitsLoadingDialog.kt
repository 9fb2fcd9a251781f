/*
 * Shows a centered loading dialog whose boarder view spins while the fragment is resumed. The
 * setters must be called before the dialog is created, because onCreateDialog reads their values
 * once while building and caching the Dialog. onResume starts the spin and onPause stops it.
 * onDismiss drops the cached Dialog so that the next show builds a fresh one.
 */
package telviren.com.zombieshooter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

class RitsLoadingDialog : DialogFragment() {

    private var mDialog: Dialog? = null
    private var operatingAnim: Animation? = null
    private var boarder: View? = null
    private var text: String? = null
    private var isClickCancelAble = false
    private var isCancelAble = false
    /**
     * Zero keeps the layout's own background, and any nonzero ARGB value replaces it.
     */
    private var color = 0

    val isShowing: Boolean
        get() = mDialog?.isShowing == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Dialog is built only when none is cached, so setters called later take effect only
        // after onDismiss clears it.
        if (mDialog == null) {
            mDialog = Dialog(activity!!, R.style.rits_loading_dialog)
            mDialog!!.setContentView(R.layout.rits_loading_dialog)
            mDialog!!.setCanceledOnTouchOutside(isClickCancelAble)
            isCancelable = isCancelAble
            val window = mDialog!!.window!!
            window.setGravity(Gravity.CENTER)
            // Makes one full turn about the view's own center every 2000 ms, repeating forever at
            // constant speed.
            operatingAnim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            operatingAnim!!.repeatCount = Animation.INFINITE
            operatingAnim!!.duration = 2000
            operatingAnim!!.interpolator = LinearInterpolator()
            val decorView = window.decorView
            val layout = decorView.findViewById<RelativeLayout>(R.id.background)
            if (color != 0) {
                layout.setBackgroundColor(color)
            }
            boarder = decorView.findViewById(R.id.boarder)
            decorView.findViewById<TextView>(R.id.text).text = text
        }
        return mDialog!!
    }

    override fun onResume() {
        super.onResume()
        // This depends on onCreateDialog having already set boarder.
        boarder!!.animation = operatingAnim
    }

    override fun onPause() {
        super.onPause()
        // Resetting rewinds the rotation so the next onResume starts again from angle zero.
        operatingAnim!!.reset()
        boarder!!.clearAnimation()
    }

    fun setText(value: String) {
        text = value
    }

    fun setClickCancelAble(clickCancelAble: Boolean) {
        isClickCancelAble = clickCancelAble
    }

    fun setCancelAble(cancelAble: Boolean) {
        isCancelAble = cancelAble
    }

    fun setBackgroundColor(color: Int) {
        this.color = color
    }

    /**
     * Does nothing when no Dialog is cached, for example before the first show or after a dismiss.
     */
    fun closeDialog() {
        if (mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        mDialog = null
        System.gc()
    }
}
