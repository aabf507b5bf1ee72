/*
 * Shows today's weekday name above a list of every office's status, with one office marked as
 * pinned. Both the office list and the pinned office come from the launching intent's extras.
 * onCreate first reads the extras, then sets up the toolbar and finds the views, and only then
 * builds the adapter in setupOfficesData. It logs an offices-viewed event each time onCreate runs.
 */
package com.elnolor.totem.main.dashboard

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.response.OfficeInformation
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import java.text.DateFormatSymbols
import java.util.Calendar

class AllOfficesStatusActivity : TotemActivity() {
    private lateinit var mOfficesRV: RecyclerView
    private lateinit var mToolbarViewHolder: ToolbarViewHolder
    private lateinit var mOfficesAdapter: AllOfficesAdapter
    private lateinit var mToday: TextView
    private var mOfficesData: ArrayList<OfficeInformation> = ArrayList()
    private var mPinnedOffice: OfficeInformation = OfficeInformation()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_offices_status)
        // The extras and both parcelables are required; if any is missing, the !! operators throw
        // a NullPointerException and the screen fails to open.
        val b: Bundle = intent.extras!!
        this.mOfficesData = b.getParcelableArrayList("offices")!!
        this.mPinnedOffice = b.getParcelable("pinned_office")!!
        mToolbarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar))
        mToolbarViewHolder.setBackButtonClickListener {
            finish()
        }
        mToolbarViewHolder.setTitleText("Office status")


        mToday = findViewById(R.id.today_string)
        mOfficesRV = findViewById(R.id.offices_recyclerview)

        val currentTime: Calendar = Calendar.getInstance()
        // DAY_OF_WEEK is 1-based with Sunday as 1, and DateFormatSymbols.weekdays keeps an empty
        // entry at index 0, so the value indexes the array directly. For example, Monday gives 2,
        // and weekdays[2] is "Monday" in an English default locale.
        val day: Int = currentTime.get(Calendar.DAY_OF_WEEK)

        val dfs: DateFormatSymbols = DateFormatSymbols()
        val weekDays: Array<out String> = dfs.weekdays
        val nameOfToday: String = weekDays[day]
        mToday.text = nameOfToday

        setupOfficesData()

        EventsHelper.officesViewed()
    }

    /**
     * Must run after mOfficesRV is found and the extras are read, because the adapter takes
     * mOfficesData and mPinnedOffice as they are at this point.
     */
    private fun setupOfficesData() {
        mOfficesAdapter = AllOfficesAdapter(this, this, mOfficesData, mPinnedOffice)
        mOfficesRV.layoutManager = LinearLayoutManager(this)
        mOfficesRV.adapter = mOfficesAdapter
        mOfficesAdapter.notifyDataSetChanged()
    }
}
