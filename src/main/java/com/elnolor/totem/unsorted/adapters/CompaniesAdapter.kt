/*
 * Feeds a list of Token items into a RecyclerView, one companies_list row per item, each drawn by
 * a CompaniesViewHolder. Every row receives the same listener and the same companyIds list object,
 * so whatever a row does with that list is seen by all rows and by the caller.
 */
package com.elnolor.totem.unsorted.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Token
import com.elnolor.totem.unsorted.viewholders.CompaniesViewHolder

class CompaniesAdapter(val context: Context, val companies: List<Token>,
                       val companiesListener: CompaniesInterface,
                       val companyIds: ArrayList<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.companies_list, parent, false)
        return CompaniesViewHolder(view, context)
    }

    override fun getItemCount() = companies.size

    /**
     * The cast holds because onCreateViewHolder only ever builds CompaniesViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CompaniesViewHolder).bind(companies[position], companiesListener, companyIds)
    }
}
