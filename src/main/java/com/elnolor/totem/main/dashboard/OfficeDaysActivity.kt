/*
 * Shows one office's name and a list of its day entries, using the office passed in the launching
 * intent. onCreate sets up the toolbar and views, reads the office, and then builds an
 * OfficeDaysAdapter from that single office. It logs an office-times-viewed event each time
 * onCreate runs, including when the activity is recreated.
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
import com.elnolor.totem.unsorted.adapters.OfficeDaysAdapter
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder

class OfficeDaysActivity : TotemActivity() {
    private lateinit var mOfficeDaysRV: RecyclerView
    private lateinit var mOfficeName: TextView
    private lateinit var mOfficesAdapter: OfficeDaysAdapter
    private var mSelectedOffice: OfficeInformation = OfficeInformation()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_office_days)

        mOfficeName = findViewById(R.id.office_name)
        mOfficeDaysRV = findViewById(R.id.office_days_recyclerview)
        val mToolbarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar))
        mToolbarViewHolder.setBackButtonClickListener {
            finish()
        }
        mToolbarViewHolder.setTitleText("Office status")

        val b = intent.extras
        // The "offices" key holds one office here, not a list. If the extras or the parcel are
        // absent, the safe call yields null and !! throws.
        mSelectedOffice = b?.getParcelable("offices")!!

        mOfficeName.text = mSelectedOffice.name

        mOfficesAdapter = OfficeDaysAdapter(this, mSelectedOffice)
        mOfficeDaysRV.layoutManager = LinearLayoutManager(this)
        mOfficeDaysRV.adapter = mOfficesAdapter
        mOfficesAdapter.notifyDataSetChanged()

        EventsHelper.officesTimesViewed()
    }
}
