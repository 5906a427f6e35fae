/*
 * Shows live sessions in a RecyclerView as square horizontal cards or vertical rows, chosen once
 * by the constructor type. Binding fills the title, the DJ's name, avatar and badge, and a status
 * label. The label's look depends on whether the scheduled start has passed, as judged by
 * isLiveNow, and on whether the session is a rerun. Sessions that have not started show a schedule
 * text built by scheduleText with help from dayIsTomorrow. Taps go to the LiveListener with the
 * item and its bound position.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.LiveListener;
import com.melsario.kingdom.model.LiveSession;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class LiveSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List mItems;
    protected LiveListener mListener;
    /**
     * TYPE_HORIZONTAL selects the square live-room card; any other value selects the vertical
     * layout for every row.
     */
    protected int mType;
    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;
    public static final String TYPE_CREATOR = "creator";
    /**
     * Compared with LiveSession.getType to decide whether the DJ badge and the live badge icon are
     * shown.
     */
    public static final String TYPE_MELSARIO = "melsario";
    protected Activity mActivity;

    public LiveSessionAdapter(Activity activity, List items, LiveListener listener, int type) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mType == TYPE_HORIZONTAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_live_room, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_session_vertical, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LiveSession item = (LiveSession) mItems.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextTitle.setText(item.getTitle());
        // The name, badge and avatar are bound only when a DJ is present. Otherwise they are
        // cleared so the recycled holder does not keep the previous row's DJ views.
        if (item.getDj() != null) {
            if (item.getType().equals(TYPE_MELSARIO)) {
                viewHolder.mImageBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mImageBadge.setVisibility(View.GONE);
            }
            viewHolder.mTextName.setText(item.getDj().getName());
            // An avatar URL that is null or empty falls back to the DJ's picture URL; both go
            // through the same rounded-corner loader.
            if (item.getDj().getAvatarUrl() != null && !item.getDj().getAvatarUrl().equals("")) {
                ImageLoaderManager.getInstance().loadImageWithRoundedCorner(item.getDj().getAvatarUrl(), viewHolder.mImageDj);
            } else {
                ImageLoaderManager.getInstance().loadImageWithRoundedCorner(item.getDj().getPictureUrl(), viewHolder.mImageDj);
            }
        } else {
            viewHolder.mImageBadge.setVisibility(View.GONE);
            viewHolder.mTextName.setText("");
            viewHolder.mImageDj.setImageDrawable(null);
        }
        // Each branch sets background, text colour, size, caps, icon and padding, so a recycled
        // label never keeps another session's styling. Started non-reruns show uppercase Live at
        // size 14. Reruns show Rerun at size 12 with identical styling whether started or not.
        // Upcoming non-reruns show the schedule text with a calendar icon.
        if (isLiveNow(item.getScheduledDate())) {
            viewHolder.mTextLiveNow.setBackgroundResource(R.drawable.selector_bg_red_round_corner);
            viewHolder.mTextLiveNow.setTextColor(ContextCompat.getColor(mActivity, R.color.soft_white));
            viewHolder.mTextLiveNow.setTextSize(14);
            viewHolder.mTextLiveNow.setAllCaps(true);
            viewHolder.mTextLiveNow.setText("Live");
            if (item.getType().equals(TYPE_MELSARIO)) {
                // Only melsario-type sessions get the live badge icon; other sessions have the
                // icon and its padding cleared.
                viewHolder.mTextLiveNow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_fungai_live_badge, 0, 0, 0);
                viewHolder.mTextLiveNow.setCompoundDrawablePadding(8);
            } else {
                viewHolder.mTextLiveNow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.mTextLiveNow.setCompoundDrawablePadding(0);
            }
            // A rerun that has already started overrides the Live styling set just above,
            // including the melsario badge.
            if (item.isRerun()) {
                viewHolder.mTextLiveNow.setBackgroundResource(R.drawable.selector_bg_white_corner);
                viewHolder.mTextLiveNow.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_black));
                viewHolder.mTextLiveNow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_rerun, 0, 0, 0);
                viewHolder.mTextLiveNow.setCompoundDrawablePadding(8);
                viewHolder.mTextLiveNow.setTextSize(12);
                viewHolder.mTextLiveNow.setAllCaps(false);
                viewHolder.mTextLiveNow.setText("Rerun");
            }
        } else {
            viewHolder.mTextLiveNow.setBackgroundResource(R.drawable.selector_bg_white_corner);
            viewHolder.mTextLiveNow.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_black));
            viewHolder.mTextLiveNow.setCompoundDrawablePadding(8);
            viewHolder.mTextLiveNow.setTextSize(12);
            viewHolder.mTextLiveNow.setAllCaps(false);
            if (item.isRerun()) {
                viewHolder.mTextLiveNow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_rerun, 0, 0, 0);
                viewHolder.mTextLiveNow.setText("Rerun");
            } else {
                viewHolder.mTextLiveNow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar, 0, 0, 0);
                viewHolder.mTextLiveNow.setText(scheduleText(item.getScheduledDate()));
            }
        }

        viewHolder.itemView.setOnClickListener(v -> mListener.onClicked(item, position));
        ImageLoaderManager.getInstance().loadLiveRoomCoverWithRoundedCorner(item.getPictureUrl(), viewHolder.mImageCover, 10);
    }

    /**
     * Turns a start time into a display label. Null or unparsable input gives an empty string. A
     * time that falls today reads like Today at 18:30, and one that falls tomorrow like Tomorrow
     * at 18:30. Anything else shows the full month name, the day number and the time, always in
     * English and in the device's default time zone.
     */
    private String scheduleText(String scheduleDate) {
        Date date;
        // The Z letter expects a numeric offset such as +0000 after the seconds.
        String pattern = "yyyy-MM-dd'T'HH:mm:ssZ";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        SimpleDateFormat displayFormat;
        if (scheduleDate == null) {
            return "";
        }
        try {
            date = simpleDateFormat.parse(scheduleDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        if (date == null) {
            return "";
        }
        // DateUtils.isToday and dayIsTomorrow both work in the device's time zone, so the label
        // follows the viewer's calendar day rather than the offset in the string.
        if (DateUtils.isToday(date.getTime())) {
            displayFormat = new SimpleDateFormat("'Today at' HH:mm", Locale.ENGLISH);
        } else if (dayIsTomorrow(new DateTime(date))) {
            displayFormat = new SimpleDateFormat("'Tomorrow at' HH:mm", Locale.ENGLISH);
        } else {
            displayFormat = new SimpleDateFormat("MMMM d 'at' HH:mm", Locale.ENGLISH);
        }
        return date != null ? displayFormat.format(date) : "";
    }

    /**
     * Compares calendar days rather than a 24-hour window. Both times are cut to midnight in the
     * default zone first, so 00:01 tomorrow counts as tomorrow while 23:59 tonight does not.
     */
    private boolean dayIsTomorrow(DateTime dateTime) {
        DateTime tomorrow = new DateTime().withTimeAtStartOfDay().plusDays(1);
        return dateTime.withTimeAtStartOfDay().equals(tomorrow);
    }

    /**
     * Treats a session as live from its start onward with no end: any parseable start at or before
     * the current instant returns true, while null, unparsable or future times return false. It is
     * static and reads no adapter state.
     */
    public static boolean isLiveNow(String startTime) {
        Date date = null;
        if (startTime == null) {
            return false;
        }
        String pattern = "yyyy-MM-dd'T'HH:mm:ssZ";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            date = simpleDateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return false;
        }
        // The Timestamp wrappers carry the same millisecond values, so this is a plain millisecond
        // comparison in which an equal time counts as live.
        Timestamp timestamp = new Timestamp(date.getTime());
        Date now = new Date();
        Timestamp timestampNow = new Timestamp(now.getTime());
        return timestampNow.getTime() >= timestamp.getTime();
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Both layouts must supply every id looked up here, since one holder class serves both.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextLiveNow;
        public TextView mTextName;
        public ImageView mImageDj;
        public ImageView mImageBadge;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextTitle = itemView.findViewById(R.id.text_title);
            mTextLiveNow = itemView.findViewById(R.id.text_live_now);
            mTextName = itemView.findViewById(R.id.text_dj_name);
            mImageDj = itemView.findViewById(R.id.image_dj_cover);
            mImageBadge = itemView.findViewById(R.id.image_dj);
        }
    }

}
