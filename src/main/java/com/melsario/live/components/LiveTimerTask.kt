package com.melsario.live.components

import android.widget.TextView

import com.melsario.R

import java.util.Calendar
import java.util.Date
import java.util.TimerTask

class LiveTimerTask(private val liveActivity: LiveSessionActivity, private val liveDate: Date) : TimerTask() {
    override fun run() {
        // Views may only be touched on the UI thread, while the timer runs on its own thread.
        liveActivity.runOnUiThread {
            liveActivity.mTime++
            val currentTime = Calendar.getInstance().time
            // Seconds elapsed since the live started
            val diff = (currentTime.time - liveDate.time) / 1000

            // Hours are not wrapped at 24, so 90061 seconds shows as 25:01:01.
            val s = String.format("%02d:%02d:%02d",
                    diff / (60 * 60),
                    (diff % 3600) / 60,
                    diff % 60)

            liveActivity.findViewById<TextView>(R.id.textTimeCount).text = s

        }
    }
}
