/*
 * Shows a list of kudos receivers as RecyclerView rows, each bound from one User's id together
 * with the shared Kudos, the activity and the profile listener. The constructor fixes one row type
 * for the whole adapter. getItemViewType hands that type to onCreateViewHolder, which picks the
 * normal or the small layout, and onBindViewHolder passes each receiver to
 * KudosReceiverAwardImageViewHolder.bind. setKudos swaps the Kudos used by later binds.
 */
package com.elnolor.totem.main.kudos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.viewholders.KudosReceiverAwardImageViewHolder;

import java.util.List;

public class KudosReceiverAwardImageAdapter extends RecyclerView.Adapter<KudosReceiverAwardImageViewHolder> {

    private final List<User> mReceivers;
    private final Activity mActivity;
    /**
     * Public and reassignable through setKudos; rows already on screen keep the earlier Kudos
     * until they are bound again.
     */
    public Kudos mKudos;
    /**
     * Expected to be KUDOS_AWARD_NORMAL or KUDOS_AWARD_SMALL, since only those two values select a
     * layout in onCreateViewHolder.
     */
    public int mType;
    private final StartActivitiesInterface mProfileImageInterfaceListener;

    public static final int KUDOS_AWARD_NORMAL = 1;
    public static final int KUDOS_AWARD_SMALL = 2;

    public KudosReceiverAwardImageAdapter(
            Kudos kudos,
            List<User> recivers,
            Activity context,
            int type,
            StartActivitiesInterface profileImageInterfaceListener) {
        this.mType = type;
        this.mReceivers = recivers;
        this.mActivity = context;
        this.mKudos = kudos;
        this.mProfileImageInterfaceListener = profileImageInterfaceListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows of one adapter share one layout.
        return mType;
    }

    @Override
    public KudosReceiverAwardImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case KUDOS_AWARD_NORMAL:
                v = LayoutInflater.from(mActivity).inflate(R.layout.kudos_receiver_item, parent, false);
                break;
            case KUDOS_AWARD_SMALL:
                v = LayoutInflater.from(mActivity).inflate(R.layout.kudos_reciever_item_small, parent, false);
                break;
        }
        return new KudosReceiverAwardImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(KudosReceiverAwardImageViewHolder holder, int position) {
        // A null entry is not bound at all, so the recycled holder keeps whatever it showed
        // before.
        if (mReceivers.get(position) != null)
            holder.bind(mReceivers.get(position).getUserId(), mKudos, mProfileImageInterfaceListener, mActivity);
    }

    @Override
    public int getItemCount() {
        return mReceivers.size();
    }

    public void setKudos(Kudos kudos) {
        mKudos = kudos;
    }
}
