package com.elnolor.totem.main.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.data.api.response.OfficeInformation
import com.elnolor.totem.unsorted.viewholders.OfficeInformationViewHolder
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Every office with today's status. The pinned office shows the pin icon; the others offer to be
 * pinned (POST office/{id}/pin). Each row opens its week in OfficeDaysActivity.
 */
class AllOfficesAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mOffices: List<OfficeInformation>,
    pinnedOffice: OfficeInformation,
) : RecyclerView.Adapter<OfficeInformationViewHolder>() {

    init {
        for (office in mOffices) {
            office.setPinned(office.officeId == pinnedOffice.officeId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficeInformationViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.office_information, parent, false)
        return OfficeInformationViewHolder(view, mActivity)
    }

    override fun getItemCount() = mOffices.size

    override fun onBindViewHolder(holder: OfficeInformationViewHolder, position: Int) {
        val office = mOffices[position]
        holder.bind(office, mContext)

        // Both branches set visibility because holders are recycled.
        if (office.pinned) {
            holder.mPinIcon.show()
            holder.mPinOfficeView.hide()
        } else {
            holder.mPinIcon.hide()
            holder.mPinOfficeView.show()
        }

        holder.mPinOfficeView.clickAction { pinOffice(office) }
        holder.mOfficeTimesView.clickAction {
            val intent = Intent(mActivity, OfficeDaysActivity::class.java)
            intent.putExtra("offices", office)
            mActivity.startActivity(intent)
        }
    }

    private fun pinOffice(office: OfficeInformation) {
        AppSingleton.getInstance().mOldAPIService.setPinnedOffice(office.officeId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
                if (response.isSuccessful) {
                    for (other in mOffices) {
                        other.setPinned(other === office)
                    }
                    notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.e(t)
            }
        })
    }
}
