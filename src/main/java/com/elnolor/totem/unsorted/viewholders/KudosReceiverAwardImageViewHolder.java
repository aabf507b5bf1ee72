/*
 * Binds one receiver cell showing a user's name, profile image and the kudos value icon. bind
 * loads the user on a background thread, then posts the name, image and profile click to the UI
 * thread. It also starts a second thread that looks up the value icon. Stale results after
 * recycling are dropped by two separate guards: a generation counter for the profile post, and an
 * identity check against mBoundKudos for the icon post.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import java.util.List;

import timber.log.Timber;

public class KudosReceiverAwardImageViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView mReceiverUserProfileImageDV;
    private final TextView mUserNameTV;

    private final SimpleDraweeView mKudosValueIcon;

    // Both are only read and written on the UI thread.
    private int mBindGeneration;
    private Kudos mBoundKudos;

    public KudosReceiverAwardImageViewHolder(View itemView) {
        super(itemView);
        mReceiverUserProfileImageDV = itemView.findViewById(R.id.receiver_user_profile_image);
        mKudosValueIcon = itemView.findViewById(R.id.kudos_value_icon);
        mUserNameTV = itemView.findViewById(R.id.receiver_user_name);
    }

    public void bind(Integer userID, Kudos kudos, StartActivitiesInterface profileImageInterfaceListener, Activity activity) {
        // Incremented and captured on the UI thread. The profile post applies only if no later
        // bind has bumped it.
        final int generation = ++mBindGeneration;
        // The icon callback compares against this reference by identity. A rebind with the same
        // Kudos object still lets an older lookup's icon through.
        mBoundKudos = kudos;
        Thread profileThread = new Thread() {
            @Override
            public void run() {
                super.run();

                final User userByUserId = DatabaseHelper.getUserByUserId(userID);

                // An unknown user leaves the cell showing whatever it held before, and no
                // value-icon lookup is started.
                if (userByUserId == null) {
                    return;
                }

                // Called from the background thread once the user exists. It starts its own
                // thread, so the icon and profile posts can arrive in either order.
                enableOrDisableKudosValues(kudos, activity);
                activity.runOnUiThread(() -> {
                    if (generation != mBindGeneration) {
                        return;
                    }
                    mUserNameTV.setText(userByUserId.getName());

                    // An empty URL skips the image load, leaving the previous image in place.
                    if (!userByUserId.getImageUrl().isEmpty()) {
                        BitmapsHelper.resizeAndSetProfileUri(Uri.parse(userByUserId.getImageUrl()), mReceiverUserProfileImageDV);
                    }

                    if (profileImageInterfaceListener != null) {
                        ViewExtensionsKt.javaClickAction(mReceiverUserProfileImageDV, v -> {
                            // Skip when this user's profile is already the last one shown.
                            if (TotemSharedPreferences.getPrefs().getLastVisibleUserId() != userByUserId.getUserId()) {
                                // Opens the profile with the source tag "kudos post" unless that
                                // user is already the last visible profile.
                                profileImageInterfaceListener.startProfileActivity(userByUserId.getUserId(), "kudos post");
                            }
                        });
                    }
                });
            }
        };
        profileThread.start();
    }

    private void enableOrDisableKudosValues(Kudos feedElement, Activity activity) {
        Thread dbThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Any exception in the lookup is only logged and the icon is left unchanged. This
                // includes the loop throwing when getKudosValue returns null.
                try {
                    if (new TotemSharedPreferences().getIsKudosValuesEnabled()) {
                        final List<KudosValue> kudosValue = DatabaseHelper.getKudosValue();
                        for (KudosValue value: kudosValue) {
                            if (value.getRemoteId() == feedElement.getKudosValueId()) {
                                activity.runOnUiThread(() -> {
                                    // The icon is set only if this kudos is still the one most
                                    // recently bound to the cell.
                                    if (feedElement == mBoundKudos) {
                                        mKudosValueIcon.setImageURI(Uri.parse(value.getUrl()));
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e("There was no kudos values in this session user");
                }
            }
        };
        dbThread.start();
    }
}
