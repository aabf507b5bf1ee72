/*
 * Shows a fixed list of job attributes in a RecyclerView. It inflates job_role_view_holder rows
 * and binds each one through JobRoleViewHolder with the shared JobRoleInterface. Each getFilter
 * call builds a new JobRoleFilter over the same full list, so filtering never changes what this
 * adapter shows. Filtered results leave only through the interface.
 */
package com.elnolor.totem.main.profile.jobrole

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.unsorted.viewholders.JobRoleViewHolder

class JobRolesAdapter(
    val context: Context, 
    private val jobs: List<Attribute>, 
    private val jobRoleInterface: JobRoleInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.job_role_view_holder, parent, false)
        return JobRoleViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return jobs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which only ever creates JobRoleViewHolder
        // instances.
        val itemViewHolder = holder as JobRoleViewHolder
        val currentItem = jobs[position]
        itemViewHolder.bind(currentItem, jobRoleInterface)
    }

    override fun getFilter(): Filter {
        return JobRoleFilter(jobs, context, jobRoleInterface)
    }
}
