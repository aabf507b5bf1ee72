/*
 * Fills one event row with a title, a description, a date line, an icon and an optional challenge
 * progress bar. The date line depends on whether the event is all-day and whether it stays within
 * one date. bind also builds a calendar-insert intent with the same title, description and times,
 * and launches it when the row is tapped. The isHorizontal flag switches margins, line limits and
 * the visibility of the progress text between a compact side-by-side layout and a full-width one.
 */
package com.elnolor.totem.main.dashboard.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Event;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import org.joda.time.DateTime;

public class EventViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitleTV;
    private final TextView mDescriptionTV;
    private final TextView mChallengeProgressTextIV;
    private final TextView mDateTV;
    private final SimpleDraweeView mIconSD;
    private final Context mContext;
    private final View mainView;
    private final MagicProgressBar mChallengeProgressBar;

    public EventViewHolder(View itemView, Context context) {
        super(itemView);

        // Kept so the row's click handler can launch the calendar intent.
        mContext = context;
        mTitleTV = itemView.findViewById(R.id.event_title);
        mDescriptionTV = itemView.findViewById(R.id.event_description);
        mDateTV = itemView.findViewById(R.id.event_date);
        mIconSD = itemView.findViewById(R.id.event_icon);
        mainView = itemView;
        mChallengeProgressTextIV = itemView.findViewById(R.id.challenge_progress_text);
        mChallengeProgressBar = itemView.findViewById(R.id.challenge_progress_bar);

        // The title colour is applied once here rather than on each bind, because it comes from
        // the app-wide colour service and does not depend on the event.
        mTitleTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
    }

    public void bind(Event event, boolean isHorizontal) {
        // A fresh intent is made on each bind, so a recycled holder never launches an earlier
        // event's data. The click lambda captures this reference, so the extras added further down
        // are already present when the tap happens.
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT);
        ViewExtensionsKt.javaClickAction(mainView, (view) -> {
            mContext.startActivity(calendarIntent);
        });


        mTitleTV.setText(event.getTitle());

        // ACTION_INSERT with Events.CONTENT_URI asks the calendar app to open its new-event
        // screen, prefilled from these extras.
        calendarIntent.setData(Events.CONTENT_URI);
        calendarIntent.putExtra(Events.TITLE, event.getTitle());
        calendarIntent.putExtra(Events.DESCRIPTION, event.getDescription());
        mDescriptionTV.setText(event.getDescription());

        // All-day events go through getUTCDateTime before the day comparison and formatting. Timed
        // events use their timestamps as given.
        if (event.isAllDay()) {
            calendarIntent.putExtra(Events.ALL_DAY, true);
            DateTime startDate = DateTimeHelper.getUTCDateTime(event.getStartTs());
            DateTime endDate = DateTimeHelper.getUTCDateTime(event.getEndTs());
            // Comparing at start of day checks calendar dates, not instants. An all-day event that
            // starts and ends on the same date shows one date and passes only a begin time.
            // Otherwise it shows "start to end" and passes both times.
            if (startDate.withTimeAtStartOfDay().isEqual(endDate.withTimeAtStartOfDay())) {
                mDateTV.setText(DateTimeHelper.getStringDateWithTodayTomorrow(startDate, "EEE, d MMM"));
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getMillis());
            } else {
                String startDateString = DateTimeHelper.getStringDateWithTodayTomorrow(startDate, "EEE, d MMM");
                String endDateString = DateTimeHelper.getStringDateWithTodayTomorrow(endDate, "EEE, d MMM");
                mDateTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_to_end,
                        startDateString, endDateString));
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getMillis());
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getMillis());
            }

        } else {
            // A timed event that stays on one date shows that date once, with its start and end
            // times. An event that crosses midnight falls to the else branch and shows both dates,
            // each with its time.
            if (event.getStartTs().withTimeAtStartOfDay().isEqual(event.getEndTs().withTimeAtStartOfDay())) {
                String startDateString = DateTimeHelper.getStringDateWithTodayTomorrow(event.getStartTs(), "EEE, d MMM");
                String startTimeString = DateTimeHelper.getStringTimeWithUserSetting(event.getStartTs());
                String endTimeString = DateTimeHelper.getStringTimeWithUserSetting(event.getEndTs());

                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTs().getMillis());
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTs().getMillis());
                mDateTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_to_end_with_time_same_day
                        , startDateString, startTimeString, endTimeString));
            } else {
                String startDateString = DateTimeHelper.getStringDateWithTodayTomorrow(event.getStartTs(), "EEE, d MMM");
                String endDateString = DateTimeHelper.getStringDateWithTodayTomorrow(event.getEndTs(), "EEE, d MMM");
                String startTimeString = DateTimeHelper.getStringTimeWithUserSetting(event.getStartTs());
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTs().getMillis());
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTs().getMillis());
                String endTimeString = DateTimeHelper.getStringTimeWithUserSetting(event.getEndTs());

                mDateTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_to_end_with_time, startDateString, startTimeString,
                        endDateString, endTimeString));
            }
        }

        // Show icon if available
        if (event.getIconUrl() != null) {
            mIconSD.setImageURI(Uri.parse(event.getIconUrl()));
        } else {
            // A null URI clears the image, so a recycled row does not keep the icon of the event
            // it showed before.
            mIconSD.setImageURI((Uri) null);
        }
        // New params are built on each bind and replace the description's previous ones, so the
        // margins and rules set here don't build up across binds.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The compact layout limits the title to two lines and the description to one, both ending
        // in an ellipsis, and places the description to the right of the icon.
        if (isHorizontal) {
            mTitleTV.setMaxLines(2);
            mTitleTV.setEllipsize(TextUtils.TruncateAt.END);
            mDescriptionTV.setMaxLines(1);
            mDescriptionTV.setEllipsize(TextUtils.TruncateAt.END);

            params.setMargins((int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10),
                    (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_4),
                    (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.default_margin),
                    (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_8));
            params.addRule(RelativeLayout.RIGHT_OF, R.id.event_icon);
        } else {
            // The full-width layout has no RIGHT_OF rule and a dp_0 left margin, so the
            // description is not placed beside the icon.
            params.setMargins((int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_0),
                    (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10),
                    (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.default_margin),
                    (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_14));
        }

        // Both layouts keep the description under the date line.
        params.addRule(RelativeLayout.BELOW, R.id.event_date);
        mDescriptionTV.setLayoutParams(params);
        // The progress UI is shown only for a challenge whose goal is non-null and above zero.
        // Every other case hides both the text and the bar, because a recycled holder may have
        // shown them for an earlier event.
        if (event.isChallenge()) {
            if (event.getGoal() != null) {
                if (event.getGoal() > 0) {
                    // The bar's height comes from dp_8. Its margins and anchoring differ by layout
                    // below.
                    RelativeLayout.LayoutParams paramsChallenge = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_8));
                    // The compact layout shows only the bar, beside the icon and under the
                    // description. The full-width layout also shows a progress-of-goal text and
                    // places the bar beneath that text.
                    if (isHorizontal) {
                        mChallengeProgressTextIV.setVisibility(View.GONE);
                        mChallengeProgressBar.setVisibility(View.VISIBLE);
                        paramsChallenge.setMargins((int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10),
                                (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10),
                                (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.default_margin),
                                (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10));
                        paramsChallenge.addRule(RelativeLayout.RIGHT_OF, R.id.event_icon);
                        paramsChallenge.addRule(RelativeLayout.BELOW, R.id.event_description);
                    } else {
                        mChallengeProgressTextIV.setVisibility(View.VISIBLE);
                        mChallengeProgressBar.setVisibility(View.VISIBLE);
                        String progressCompleted = TotemApplication.Companion.getAppContext().getString(R.string.challenge_progress, event.getProgress(), event.getGoal());
                        mChallengeProgressTextIV.setText(progressCompleted);
                        paramsChallenge.setMargins((int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_0),
                                (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10),
                                (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.default_margin),
                                (int) TotemApplication.Companion.getAppContext().getResources().getDimension(R.dimen.dp_10));
                        paramsChallenge.addRule(RelativeLayout.BELOW, R.id.challenge_progress_text);
                    }
                    mChallengeProgressBar.setLayoutParams(paramsChallenge);
                    // The bar's background is the fixed gray_pale colour, and its fill uses the
                    // same UI_TITLE colour as the title.
                    mChallengeProgressBar.setFlat(false);
                    mChallengeProgressBar.setBackgroundColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray_pale));
                    mChallengeProgressBar.setFillColor(ColorService.getColor(AppColor.UI_TITLE));
                    // The goal > 0 check above rules out a zero divisor. The float cast keeps the
                    // fraction, so progress 3 of goal 4 gives 0.75.
                    float smoothPercent = (float) event.getProgress() / event.getGoal();
                    mChallengeProgressBar.setSmoothPercent(smoothPercent);
                } else {
                    mChallengeProgressTextIV.setVisibility(View.GONE);
                    mChallengeProgressBar.setVisibility(View.GONE);
                }
            } else {
                mChallengeProgressTextIV.setVisibility(View.GONE);
                mChallengeProgressBar.setVisibility(View.GONE);
            }
        } else {
            mChallengeProgressTextIV.setVisibility(View.GONE);
            mChallengeProgressBar.setVisibility(View.GONE);
        }
    }

}
