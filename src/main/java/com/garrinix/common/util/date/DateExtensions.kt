package com.garrinix.common.util.date

import android.text.format.DateUtils
import java.util.Date

/** Whether the date falls on today's calendar day. */
fun Date.isToday(): Boolean = DateUtils.isToday(time)
