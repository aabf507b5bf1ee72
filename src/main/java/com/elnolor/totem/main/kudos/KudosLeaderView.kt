/*
 * Fills one leaderboard row from a LeaderBoardUser: a medal chosen by rank, the name and kudos
 * count tinted through ColorService, a profile image when a URL is given, and a tap handler. A
 * user without a profile hides the row instead of filling it.
 */
package com.elnolor.totem.main.kudos

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.AppColor
import com.elnolor.totem.data.api.response.LeaderBoardUser
import com.elnolor.totem.data.godcache.ColorService
import com.elnolor.totem.databinding.KudosLeaderViewBinding
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.legacy.BitmapsHelper

class KudosLeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Inflates the layout with this view as its parent and binds to the result, so the view is its
   * own layout root.
   */
  private val binding = KudosLeaderViewBinding.bind(inflate(context, R.layout.kudos_leader_view, this))

  fun onBind(user: LeaderBoardUser, callback: () -> Unit) {
    when (user.userProfile) {
      null -> {
        hide()
      }
      else -> {
        val userProfile = user.userProfile!!

        binding.rank.setImageResource(
                when (user.rank) {
                  1 -> R.drawable.ic_medal_gold
                  2 -> R.drawable.ic_medal_silver
                  else -> R.drawable.ic_medal_bronze
                })

        binding.userName.apply {
          text = userProfile.name
          setTextColor(ColorService.getColor(AppColor.UI_TITLE))
        }

        // An empty imageUrl skips the load, leaving the image view as it was.
        if (userProfile.imageUrl.isNotEmpty()) BitmapsHelper.resizeAndSetProfileUri(Uri.parse(userProfile.imageUrl), binding.userProfileImage)

        binding.kudos.apply {
          this.text = user.kudos.toString()
          setTextColor(ColorService.getColor(AppColor.UI_TINT))
        }

        this.clickAction { callback() }
      }
    }
  }


}
