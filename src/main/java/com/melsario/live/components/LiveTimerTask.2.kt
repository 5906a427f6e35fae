package com.melsario.live.components

import android.widget.TextView

import com.melsario.R

import java.util.Calendar
import java.util.Date
import java.util.TimerTask

class LiveTimerTask(
        private val activity: LiveUgcSessionActivity,
        private val liveDate: Date) : TimerTask() {

    /**
     * Runs on the Timer thread, so view work is posted to the UI thread.
     */
    override fun run() {
        activity.runOnUiThread {
            activity.mTime++
            val currentDate: Date = Calendar.getInstance().time
            // Elapsed time comes from wall-clock difference, not from mTime, so missed ticks don't
            // drift the display.
            val longDiff = currentDate.time - liveDate.time
            // Example: 3725000 ms gives "01:02:05"; hours are not capped at 24.
            val timeStr = String.format("%02d:%02d:%02d",
                    longDiff / 1000 / 3600,
                    longDiff / 1000 % 3600 / 60,
                    longDiff / 1000 % 60)
            // Looked up on every tick; throws if the layout lacks textTimeCount.
            val textTimeCount = activity.findViewById<TextView>(R.id.textTimeCount)
            textTimeCount.text = timeStr
        }
    }
}
