/*
 * Shows the screen for a deleted challenge: onCreate inflates the view binding and sets it as
 * content, then wires the toolbar back button to close this screen and a button that opens the
 * challenges list. The binding must be assigned before setUpView reads it, which the order in
 * onCreate ensures.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.deleted

import android.content.Intent
import android.os.Bundle
import com.elnolor.totem.R
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.databinding.ChallengesActivityDeletedBinding
import com.elnolor.totem.feature.challenges.presentation.screen.list.ChallengesListActivity
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.extensions.clickAction

class ChallengeDeletedActivity : TotemActivity() {

    private lateinit var binding: ChallengesActivityDeletedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengesActivityDeletedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        setUpView()
    }

    private fun setUpToolBar() {
        // The toolbar holder is built from a view looked up in the layout set just above, so this
        // must run after setContentView.
        ToolbarViewHolder(findViewById(R.id.coordinatorLayout)).setBackButtonClickListener {
            finish()
        }
    }

    private fun setUpView() {
        binding.viewOtherButton.clickAction {
            openChallengesListScreen()
        }
    }

    private fun openChallengesListScreen() {
        // No intent flags are set and this screen is not finished, so it stays in the back stack
        // under the list.
        val intent = Intent(this, ChallengesListActivity::class.java)
        startActivity(intent)
    }
}
