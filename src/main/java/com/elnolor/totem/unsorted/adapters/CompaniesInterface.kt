/*
 * Callbacks from company rows: a bare selection event, and removal by id.
 */
package com.elnolor.totem.unsorted.adapters

interface CompaniesInterface {
    fun companySelected()
    fun companyRemoved(companyId: Int)
}
