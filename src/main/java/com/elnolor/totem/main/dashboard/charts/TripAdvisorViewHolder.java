/*
 * Fills a TripAdvisor line-graph card with the average score and, when a review exists, its title,
 * comment, a five-star rating row and a tap target that opens the review URL. Graphs of any other
 * type leave the views as they were. mChart and mContext are inherited from GraphItemViewHolder.
 */
package com.elnolor.totem.main.dashboard.charts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.main.dashboard.DashboardElement;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class TripAdvisorViewHolder extends GraphItemViewHolder {
    private final TextView mGraphAverage;
    private final TextView mReviewTitle;
    private final TextView mReviewText;
    private final LinearLayout mReviewScoreContainer;
    private final RelativeLayout mReviewContainer;

    public TripAdvisorViewHolder(View itemView, Context context, Activity activity) {
        super(itemView, activity, context);
        this.mGraphAverage = itemView.findViewById(R.id.graph_average);
        this.mReviewTitle = itemView.findViewById(R.id.review_title);
        this.mReviewText = itemView.findViewById(R.id.review_text);
        this.mReviewScoreContainer = itemView.findViewById(R.id.review_score_container);
        this.mReviewContainer = itemView.findViewById(R.id.review_container);
    }

    public void setTripAdvisorGraph(final Graph graph, LineData lineData) {
        // getType() must not be null, because equals is called on its result.
        if (graph.getType().equals(Graph.LINE_GRAPH_TRIPADVISOR_TYPE)) {
            if(graph.getAverage() == null) {
                this.mGraphAverage.setText("-");
            }
            else {
                this.mGraphAverage.setText(String.valueOf(graph.getAverage()));
            }

            if (graph.getTripAdvisorReview() != null) {
                this.mReviewTitle.setText(graph.getTripAdvisorReview().getTitle());
                this.mReviewText.setText(graph.getTripAdvisorReview().getComment());

                // Chart touch is turned off when a review is shown and the data sets have a last
                // entry. It is never turned back on in this method.
                if (DashboardElement.getLastEntry(lineData.getDataSets()) != null) {
                    this.mChart.setTouchEnabled(false);
                }

                // Clearing the container first keeps the row at exactly five stars when the holder
                // is bound again.
                this.mReviewScoreContainer.removeAllViews();

                float rating = graph.getTripAdvisorReview().getRating();
                // Each pass tests the remaining rating and then subtracts one. A rating of 3.5
                // gives full, full, full, then 0.5 gives half, then -0.5 gives empty. Only an
                // exact remainder of 0.5 draws a half star, so 3.7 gives three full stars and two
                // empty ones.
                for (int i = 0; i < 5; i++) {
                    ImageView ratingStar = new ImageView(mContext);
                    if (rating >= 1) {
                        ratingStar.setBackgroundResource(R.drawable.ic_tripadvisor_rating_full);
                    } else if (rating == 0.5) {
                        ratingStar.setBackgroundResource(R.drawable.ic_tripadvisor_rating_half);
                    } else {
                        ratingStar.setBackgroundResource(R.drawable.ic_tripadvisor_rating_empty);
                    }
                    rating -= 1;
                    this.mReviewScoreContainer.addView(ratingStar);
                }
                mReviewContainer.setVisibility(View.VISIBLE);
                // The URL is read at tap time. A null URL makes the tap do nothing; otherwise the
                // event is logged and the link opens through an ACTION_VIEW intent.
                ViewExtensionsKt.javaClickAction(this.mReviewContainer, v -> {
                    if (graph.getTripAdvisorReview().getUrl() != null) {
                        EventsHelper.tripAdvisorTapped();
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(graph.getTripAdvisorReview().getUrl()));
                        mContext.startActivity(launchIntent);
                    }
                });
            } else {
                mReviewContainer.setVisibility(View.GONE);
            }
        }
    }
}
