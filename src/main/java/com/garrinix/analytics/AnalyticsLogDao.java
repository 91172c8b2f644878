/*
 * Declares the AnalyticsLog operations: getAll, deleteByDates and insert take a Continuation,
 * while getOldest, deleteAll and count return their result directly to the caller.
 */
package com.garrinix.analytics;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AnalyticsLogDao {
    Object getAll(Continuation<? super List<AnalyticsLogBean>> continuation);

    List<AnalyticsLogBean> getOldest(int count);

    int deleteAll();

    int count();

    Object deleteByDates(List<String> dates, Continuation<? super Unit> continuation);

    Object insert(AnalyticsLogBean analyticsLogBean, Continuation<? super Long> continuation);
}
