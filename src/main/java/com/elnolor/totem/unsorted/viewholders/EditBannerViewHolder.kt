/*
 * Wraps a banner view that is not a RecyclerView row. It finds the title and marker views once,
 * and each title update also repaints the marker with the color ColorService returns for the
 * toolbar background.
 */
package com.elnolor.totem.unsorted.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.AppColor
import com.elnolor.totem.data.godcache.ColorService

class EditBannerViewHolder(view: View, val context: Context) {
    private val bannerTitle: TextView = view.findViewById(R.id.title)
    private val bannerPillar: MaterialCardView = view.findViewById(R.id.decorated_marker)

    fun setBannerTitle(title: String) {
        bannerPillar.setCardBackgroundColor(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND))
        bannerTitle.text = title
    }
}
