package com.melsario.live.components

import android.widget.TextView

import com.melsario.R

import java.util.Calendar
import java.util.Date
import java.util.TimerTask

/**
 * Ticks once a second for both live rooms (LiveUgcSessionActivity is a LiveSessionActivity).
 */
class LiveTimerTask(private val liveActivity: LiveSessionActivity, private val liveDate: Date) : TimerTask() {
    override fun run() {
        // Views may only be touched on the UI thread, while the timer runs on its own thread.
        liveActivity.runOnUiThread {
            liveActivity.mTime++
            val currentTime = Calendar.getInstance().time
            // Seconds elapsed since the live started. Elapsed time comes from the wall-clock
            // difference, not from mTime, so missed ticks don't drift the display.
            val diff = (currentTime.time - liveDate.time) / 1000

            // Hours are not wrapped at 24, so 90061 seconds shows as 25:01:01.
            val s = String.format("%02d:%02d:%02d",
                    diff / (60 * 60),
                    (diff % 3600) / 60,
                    diff % 60)

            // Looked up on every tick; throws if the layout lacks textTimeCount.
            liveActivity.findViewById<TextView>(R.id.textTimeCount).text = s

        }
    }
}
