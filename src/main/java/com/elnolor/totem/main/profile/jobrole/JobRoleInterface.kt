/*
 * Receives taps on job roles and, optionally, filtered job lists.
 */
package com.elnolor.totem.main.profile.jobrole

import com.elnolor.totem.data.api.response.Attribute

interface JobRoleInterface {
    fun jobRoleTapped(name: String)

    fun jobRoleFilter(filteredList: ArrayList<Attribute>) {}
}
