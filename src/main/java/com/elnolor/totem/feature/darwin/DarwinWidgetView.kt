package com.elnolor.totem.feature.darwin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnolor.totem.R
import com.elnolor.totem.databinding.DarwinWidgetViewBinding
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.show
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

class DarwinWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Makes the widget visible; the button opens DarwinActivity and the info icon shows a tooltip.
     */
    fun setUpConnectState() {
        binding.apply {
            show()
            darwinButton.clickAction {
                val intent = Intent(context, DarwinActivity::class.java)
                context.startActivity(intent)
            }
            val balloon = Balloon.Builder(context).apply {
                setArrowSize(10)
                setPaddingLeft(15)
                setPaddingRight(15)
                setPaddingTop(10)
                setPaddingBottom(10)
                setCornerRadius(10f)
                // This tooltip closes by itself after 1000 ms.
                setAutoDismissDuration(1000L)
                setText("Connect your benefits account to\naccess and manage your benefits.")
                setTextColorResource(R.color.white)
                setTextSize(12f)
                setBackgroundColorResource(R.color.black_90)
                setBalloonAnimation(BalloonAnimation.FADE)
                // Ties the tooltip to a lifecycle so it is dismissed along with it.
                setLifecycleOwner(lifecycleOwner)
            }.build()
            darwinInfo.clickAction {
                balloon.showAlignTop(darwinInfo)
            }
        }
    }

    /**
     * Unlike the connect state, the button opens the web view from the given activity.
     */
    fun setUpExploreState(activity: Activity) {
        binding.apply {
            show()
            darwinButton.clickAction {
                goToWebView(activity)
            }
            val balloon = Balloon.Builder(context).apply {
                setArrowSize(10)
                setPaddingLeft(15)
                setPaddingRight(15)
                setPaddingTop(10)
                setPaddingBottom(10)
                setCornerRadius(10f)
                // This tooltip has no timer; it closes on a tap inside or outside it.
                setDismissWhenTouchOutside(true)
                setDismissWhenClicked(true)
                setText("Explore your benefits account to access\n& manage your benefits through Acme.")
                setTextColorResource(R.color.white)
                setTextSize(12f)
                setBackgroundColorResource(R.color.black_90)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(lifecycleOwner)
            }.build()
            darwinInfo.clickAction {
                balloon.showAlignTop(darwinInfo)
            }
        }
    }

    private fun goToWebView(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                DarwinWebViewActivity::class.java
            )
        )
    }

    /**
     * Inflates the layout into this view during construction, so binding is ready before either
     * setUp method runs.
     */
    private val binding: DarwinWidgetViewBinding = DarwinWidgetViewBinding.bind(
        View.inflate(context, R.layout.darwin_widget_view, this)
    )
}
