package com.elnolor.totem.data.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model that represent a job role
 */
class JobRoleResponse {

    /**
     * Stays null, not empty, when "job_roles" is absent.
     */
    @Expose
    @SerializedName("job_roles")
    var jobsList: List<Attribute>? = null

}
