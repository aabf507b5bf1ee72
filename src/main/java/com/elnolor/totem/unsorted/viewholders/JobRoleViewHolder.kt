/*
 * Binds one job role Attribute to a list row, showing its name and reporting taps.
 */
package com.elnolor.totem.unsorted.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.main.profile.jobrole.JobRoleInterface
import com.elnolor.totem.utils.extensions.clickAction

class JobRoleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val jobRoleName: TextView = itemView.findViewById(R.id.job_role_name)

    fun bind(jobRole: Attribute, jobRoleInterface: JobRoleInterface) {
        jobRoleName.text = jobRole.attributeName

        // The callback gets only attributeName, not the Attribute, and the lambda captures this
        // bind's role, so a recycled row reports its current one.
        itemView.clickAction { jobRoleInterface.jobRoleTapped(jobRole.attributeName) }
    }
}
