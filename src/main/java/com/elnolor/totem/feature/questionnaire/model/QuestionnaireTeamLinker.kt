/*
 * Sugar ORM record linking a team_id column to a remote_id column, both defaulting to 0.
 */
package com.elnolor.totem.feature.questionnaire.model

import com.orm.SugarRecord
import com.orm.dsl.Column

class QuestionnaireTeamLinker(

    @Column(name = "team_id")
    var teamId: Int = 0,

    @Column(name = "remote_id")
    var remoteId: Int = 0

) : SugarRecord()
