/*
 * Binds a list of notifications to rows of the notifications screen. Each bind sets the relative
 * time, an avatar (replaced by a badge image when a badge id resolves in the local database), the
 * message, the read state and a click listener. A switch on the type then sets the type icon and
 * action text. Both challenge types are excluded from the position callback. Started challenges
 * instead get their own texts, images and a listener that opens a challenge screen directly.
 */
package com.elnolor.totem.main.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Badge;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Notification;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.feature.challenges.data.response.challenge.ChallengeDataModel;
import com.elnolor.totem.feature.challenges.presentation.screen.deleted.ChallengeDeletedActivity;
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity;
import com.elnolor.totem.unsorted.viewholders.NotificationsItemViewHolder;
import com.elnolor.totem.utils.callback.NotificationsAdapterInterface;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import java.util.List;

import org.joda.time.DateTime;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsItemViewHolder> {

    /**
     * The caller's list is kept by reference, so the adapter shows whatever that list holds; the
     * caller must notify the adapter when it changes.
     */
    private final List<Notification> notifications;
    private final Context context;
    private final Activity activity;
    private final NotificationsAdapterInterface listener;

    public NotificationsAdapter(Activity activity, List<Notification> notifications, NotificationsAdapterInterface listener) {

        this.activity = activity;
        // Layout inflation, strings and drawables come from the base context, while the activity
        // itself is kept for starting screens.
        this.context = activity.getBaseContext();
        this.notifications = notifications;
        this.listener = listener;
    }

    @Override
    public int getItemCount() { return notifications.size(); }

    @Override
    public NotificationsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.notifications_item, parent, false);

        return new NotificationsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationsItemViewHolder holder, final int position) {

        Notification model = notifications.get(position);

        // The checked display timestamp is wrapped in a Joda DateTime, which the helper turns into
        // a span relative to now.
        holder.dateTV.setText(DateTimeHelper.getTimeSpanFromNow(new DateTime(model.getCheckedDisplayTs())));

        // Clearing the image when there is no url stops a recycled row from showing a previous
        // notification's avatar.
        if (model.getImageUrl() != null) {
            BitmapsHelper.resizeAndSetProfileUri(Uri.parse(model.getImageUrl()), holder.profileImageDV);
        } else {
            holder.profileImageDV.setImageDrawable(null);
        }

        // Both a null id and 0 mean no badge. A badge that is found replaces the avatar set above;
        // an id with no stored badge leaves that avatar.
        if (model.getUserBadgeId() != null && model.getUserBadgeId() != 0) {
            Badge badge = DatabaseHelper.getBadge(model.getUserBadgeId());
            if (badge != null) {
                BitmapsHelper.resizeAndSetProfileUri(Uri.parse(badge.getImageUrl()), holder.profileImageDV);
            }
        }
        holder.descriptionTV.setText(model.getMessage());
        // The position is read when the click happens rather than at bind, so inserts or removals
        // since binding do not change which item is reported. NO_POSITION means the row has no
        // adapter position yet or is being removed, and the click is dropped. The two challenge
        // types never reach the callback.
        holder.setUpClickListener(view -> {
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION
                    && !model.getType().equals("challenge_completed") && !model.getType().equals("challenge_started")) {
                listener.onItemClicked(currentPosition);
            }
        });
        holder.setReadState(model.isRead());

        // Types not listed here show no icon and no action text. Each case sets only its
        // own subset of views.
        holder.typeIcon.setImageDrawable(null);
        holder.actionTV.setText("");
        // The type must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (model.getType()) {
            case "post_mention":
            case "post_comment_mention":
            case "kudos_mention":
            case "kudos_comment_mention":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_comment));
                holder.actionTV.setText(context.getString(R.string.notification_action_mention));

                break;

            // The like count comes from the liked post's or kudos's list of like ids, picked by
            // its class type; the cast relies on that type. The plain like text is the default and
            // stays for zero or one like, while 3 ids give the counted text formatted with 3. This
            // branch also requires getLikes to be non-null before counting.
            case "post_comment_like":
            case "kudos_comment_like":

                holder.actionTV.setText(context.getString(R.string.like));
                if (model.getPostOrKudos() != null && model.getPostOrKudos().getLikes() != null) {

                    if (model.getPostOrKudos().getClassType() == FeedObjectContent.FeedObjectType.POST) {
                        Post post = (Post) model.getPostOrKudos();
                        if (post.getLikesIDs().size() == 1) {
                            holder.actionTV.setText(context.getString(R.string.like));
                        }
                        if (post.getLikesIDs().size() > 1) {
                            holder.actionTV.setText(context.getString(R.string.likes_with_count, post.getLikesIDs().size()));
                        }
                    } else if (model.getPostOrKudos().getClassType() == FeedObjectContent.FeedObjectType.KUDOS) {
                        Kudos kudos = (Kudos) model.getPostOrKudos();
                        if (kudos.getLikesIDs().size() == 1) {
                            holder.actionTV.setText(context.getString(R.string.like));
                        }
                        if (kudos.getLikesIDs().size() > 1) {
                            holder.actionTV.setText(context.getString(R.string.likes_with_count, kudos.getLikesIDs().size()));
                        }
                    }
                }
                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like));

                break;

            // Counts the same way as the comment-like case but without the getLikes check, so only
            // a null post or kudos falls back to the plain like text.
            case "kudos_liked":
            case "post_liked":

                holder.actionTV.setText(context.getString(R.string.like));
                if (model.getPostOrKudos() != null) {

                    if (model.getPostOrKudos().getClassType() == FeedObjectContent.FeedObjectType.POST) {
                        Post post = (Post) model.getPostOrKudos();
                        if (post.getLikesIDs().size() == 1) {
                            holder.actionTV.setText(context.getString(R.string.like));
                        }
                        if (post.getLikesIDs().size() > 1) {
                            holder.actionTV.setText(context.getString(R.string.likes_with_count, post.getLikesIDs().size()));
                        }
                    } else if (model.getPostOrKudos().getClassType() == FeedObjectContent.FeedObjectType.KUDOS) {
                        Kudos kudos = (Kudos) model.getPostOrKudos();
                        if (kudos.getLikesIDs().size() == 1) {
                            holder.actionTV.setText(context.getString(R.string.like));
                        }
                        if (kudos.getLikesIDs().size() > 1) {
                            holder.actionTV.setText(context.getString(R.string.likes_with_count, kudos.getLikesIDs().size()));
                        }
                    }
                }
                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like));

                break;

            case "post_comment_for_commenter":
            case "kudos_comment_for_commenter":
            case "post_comment_published":
            case "kudos_comment_published":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_comment));
                // Zero and one comment both show the singular text, and 4 comments show the
                // counted text with 4. Without a post or kudos, the generic plural text is used.
                if (model.getPostOrKudos() != null) {
                    int commentsCount = model.getPostOrKudos().getComments().size();
                    if (commentsCount == 1 || commentsCount == 0) {
                        holder.actionTV.setText(context.getString(R.string.comment));
                    } else {
                        holder.actionTV.setText(context.getString(R.string.comments_with_count, commentsCount));
                    }
                } else {
                    holder.actionTV.setText(context.getString(R.string.comments));
                }

                break;

            case "kudos_received":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_small));
                holder.actionTV.setText(context.getString(R.string.kudos_received));

                break;

            case "news_article_published":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news_icon));
                holder.actionTV.setText(context.getString(R.string.notification_news_post));

                break;

            // Unlike the fixed-text cases, the action line shows the notification's own title, and
            // the description is set again to the same message.
            case "questionnaire_insight_started":
                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_circle_aqua));
                holder.actionTV.setText(model.getTitle());
                holder.descriptionTV.setText(model.getMessage());
                break;

            case "questionnaire_started":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_circle_aqua));
                holder.actionTV.setText(context.getString(R.string.notification_action_questionnaire_started));

                break;

            // This reads the same item as model. Without a challenge nothing is set, so the row
            // keeps the cleared icon and empty action, and clicks do nothing because the generic
            // listener skips this type.
            case "challenge_started":
                ChallengeDataModel challenge = notifications.get(position).getChallenge();
                if (challenge != null) {
                    bindChallengeViewHolder(holder, challenge);
                }
                break;

            // Only text and icon are set here; the generic listener ignores clicks on completed
            // challenges.
            case "challenge_completed":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.challenges_ic_warning));
                holder.actionTV.setText(context.getString(R.string.notification_action_challenge_completed));

                break;

            case "badge_unlocked":

                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_badge));
                holder.actionTV.setText(context.getString(R.string.badge_unlocked));

                break;
        }
    }

    /**
     * Overrides the generic row content for a started challenge. The description becomes a
     * sentence formatted with the challenge title, and the avatar becomes a fixed challenge image,
     * replacing any url or badge image set earlier in the bind.
     */
    private void bindChallengeViewHolder(NotificationsItemViewHolder holder, ChallengeDataModel challenge) {
        holder.actionTV.setText(context.getString(R.string.notification_challenge_started_title));
        holder.descriptionTV.setText(context.getString(R.string.notification_challenge_started_description, challenge.getTitle()));
        holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.challenges_ic_warning));
        holder.profileImageDV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.challenges_ic_notification));

        // Set after the generic listener, this one opens a screen instead of calling the adapter's
        // listener. Starting from the activity rather than the base context avoids the new-task
        // flag Android requires for starts from a non-activity context.
        holder.setUpClickListener(view -> {
            Intent intent;
            // A deleted challenge opens the deleted screen with no extras; otherwise the detail
            // screen receives the id under challenge_id.
            if (challenge.isDeletedNullSafe()) {
                intent = new Intent(activity, ChallengeDeletedActivity.class);
            } else {
                intent = new Intent(activity, ChallengesDetailActivity.class);
                intent.putExtra("challenge_id", challenge.getId());
            }
            activity.startActivity(intent);
        });
    }
}
