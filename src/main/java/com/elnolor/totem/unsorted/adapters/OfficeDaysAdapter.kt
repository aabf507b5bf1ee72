/*
 * Lists each day of an office's weekly schedule and highlights today's card. The row count comes
 * from scheduledWeek while each row's data comes from getSpecificDay(position), so both must cover
 * the same positions.
 */
package com.elnolor.totem.unsorted.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.OfficeInformation
import com.elnolor.totem.unsorted.viewholders.OfficeDaysViewHolder

import java.text.DateFormatSymbols
import java.util.Calendar

class OfficeDaysAdapter(private val mContext: Context, private val mSelectedOffice: OfficeInformation) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.office_days_information, parent, false)
        return OfficeDaysViewHolder(view)
    }

    override fun getItemCount() = mSelectedOffice.daySchedule.scheduledWeek.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as OfficeDaysViewHolder) {
            val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, and weekdays holds names at those same
            // indices with index 0 empty. On a Wednesday, 4 picks "Wednesday" in an English
            // locale, so a match needs dayName spelled as in the device locale.
            val weekdays = DateFormatSymbols().weekdays; val weekDay = weekdays[currentDay]

            // Both branches set a color because cards are recycled; without the white branch a
            // card once highlighted would stay blue at its new position.
            if (mSelectedOffice.daySchedule.getSpecificDay(position).dayName.equals(weekDay, ignoreCase = true)) {
                mOfficeDayCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.duck_egg_blue))
            } else
                mOfficeDayCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white))

            bind(mSelectedOffice.daySchedule.getSpecificDay(position), mContext)
        }
    }
}
