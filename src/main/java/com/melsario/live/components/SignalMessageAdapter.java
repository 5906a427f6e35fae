/*
 * Shows live-session chat messages in a list, inflating a text or gift row for each item.
 * getItemViewType picks the layout from isGift, and getViewTypeCount lets the list recycle rows
 * per type. getView fills a row with the sender's name and avatar and the message text. Messages
 * from the DJ are drawn from the LiveSession given at construction. Tapping an avatar opens a
 * MiniProfileBottomMenu for that sender.
 */
package com.melsario.live.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.model.User;
import com.melsario.live.model.SignalMessage;
import com.melsario.profile.components.MiniProfileBottomMenu;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SignalMessageAdapter extends ArrayAdapter<SignalMessage> {

    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_GIFT = 1;

    /**
     * Maps each view type value to its row layout. Its size is also the view type count, so a new
     * type needs both a constant and an entry here.
     */
    private static final Map<Integer, Integer> viewTypes;
    static
    {
        Map<Integer, Integer> typesMap = new HashMap<>();
        typesMap.put(VIEW_TYPE_TEXT, R.layout.message_signal_text);
        typesMap.put(VIEW_TYPE_GIFT, R.layout.message_signal_gift);
        viewTypes = Collections.unmodifiableMap(typesMap);
    }

    private LiveSession liveSession;
    private Activity activity;

    /**
     * Passes 0 as the item layout because getView always inflates its own layouts and never uses
     * ArrayAdapter's default row.
     */
    public SignalMessageAdapter(Activity context, LiveSession liveSession) {
        super(context, 0);
        this.activity = context;
        this.liveSession = liveSession;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignalMessage message = getItem(position);

        View view = convertView;
        // A recycled row is reused as is. The list returns only rows of the same view type, so a
        // gift row is never bound as a text row.
        if (view == null) {
            int viewType = getItemViewType(position);
            view = LayoutInflater.from(getContext()).inflate(viewTypes.get(viewType), null);
        }

        ImageView imageCover = view.findViewById(R.id.imageSignalCover);
        TextView textViewSender = view.findViewById(R.id.senderText);
        TextView textViewMessage = view.findViewById(R.id.messageText);

        if (message != null && message.getSender() != null) {
            // Messages sent by the DJ carry the sender id "text-dj" and are shown with the session's DJ profile
            if (message.getSender().id != null && message.getSender().id.equals("text-dj")) {
                textViewSender.setText(liveSession.getDj().getName());
              // Puts the DJ badge to the left of the name with 8 pixels of padding. The other
              // branch clears it because a recycled row may still carry the badge.
              textViewSender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dj_badge, 0,0,0);
              textViewSender.setCompoundDrawablePadding(8);
                // Uses the DJ's avatar URL, and the picture URL only when the avatar is null.
                if (liveSession.getDj().getAvatarUrl() != null) {
                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(liveSession.getDj().getAvatarUrl(), imageCover);
                } else {
                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(liveSession.getDj().getPictureUrl(), imageCover);
                }

                // Replaces any listener left from an earlier binding. The profile is built from
                // the DJ's numeric id, name and picture URL.
                imageCover.setOnClickListener((v) -> {
                    User user = new User(liveSession.getDj().getMelnevexNumericId(), liveSession.getDj().getName(), liveSession.getDj().getPictureUrl());
                    MiniProfileBottomMenu profileMenu = new MiniProfileBottomMenu(activity, user, null, liveSession);
                    profileMenu.show();
                });

            } else {
                textViewSender.setText(message.getSender().alias);
                textViewSender.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                if (message.getSender().avatarUrl != null && !message.getSender().avatarUrl.equals("")) {
                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(message.getSender().avatarUrl, imageCover);
                } else {
                    // Clears the image so a reused row does not keep the previous sender's avatar
                    // when this sender's avatarUrl is null or empty.
                    imageCover.setImageDrawable(null);
                }
                
                imageCover.setOnClickListener((v) -> {
                    User user = new User(message.getSender().melnevexNumericId, message.getSender().alias, message.getSender().avatarUrl);
                    MiniProfileBottomMenu profileMenu = new MiniProfileBottomMenu(activity, user, null, liveSession);
                    profileMenu.show();
                });                
            }
        }

        textViewMessage.setText(message.getText());

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        SignalMessage item = getItem(position);
        // Gift messages give 1 and all others give 0, matching the keys in viewTypes.
        return item.isGift() ? VIEW_TYPE_GIFT : VIEW_TYPE_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.size();
    }
    
}
