/*
 * A custom layout that shows one challenge tag on a post being created, with the challenge's title
 * on a card tinted with its color. The caller calls bind with the model, the shared flag and a
 * removal callback. Tapping close reports the removal and then hides the tag itself.
 */
package com.elnolor.totem.feature.challenges.presentation.createpost

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnolor.totem.R
import com.elnolor.totem.databinding.ChallengesPostTagViewBinding
import com.elnolor.totem.feature.challenges.presentation.model.ChallengePostTagPresentationModel
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideIf
import com.elnolor.totem.utils.extensions.show

class ChallengePostTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * View.inflate with this as root attaches the layout to this view, so bind attaches the
     * binding to the inflated content.
     */
    private val binding: ChallengesPostTagViewBinding =
        ChallengesPostTagViewBinding.bind(inflate(context, R.layout.challenges_post_tag_view, this))

    fun bind(
        challenge: ChallengePostTagPresentationModel,
        isShared: Boolean,
        removeChallengeInterface: ChallengePostCardInterface
    ) {
        binding.run {
            // This undoes a hide left by an earlier close tap, so a reused view shows up again
            // when it is bound.
            root.show()
            postTagLayout.setCardBackgroundColor(challenge.color)
            nameTextView.text = challenge.title
            closeButton.run {
                // The isShared flag is the condition that hideIf checks for the close button.
                hideIf { isShared }
                // The callback runs before the hide, and the caller must drop the challenge from
                // its own data.
                clickAction {
                    removeChallengeInterface.removeChallenge()
                    root.hide()
                }
            }
        }
    }

    companion object {
        interface ChallengePostCardInterface {
            fun removeChallenge()
        }
    }
}
