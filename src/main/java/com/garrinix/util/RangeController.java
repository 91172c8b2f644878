/*
 * Snaps a RangeSeekBar selection to one whole interval of a monthly, quarterly or yearly period.
 * The slider spans 0 to totalRange, split into 12, 4 or yearCount equal intervals. selectRange
 * moves both thumbs to one interval's bounds and reports its index to BenchmarkFragment. setPeriod
 * and setYearCount pick a fresh interval, and onRangeChanged turns a thumb drag into an interval.
 */
package com.garrinix.util;

import app.insight.BenchmarkFragment;

public class RangeController
{
    private RangeSeekBar<Integer> slider;
    private BenchmarkFragment rangeListener;
    private int yearCount;
    private int totalRange;
    private int minValue = 0;
    private int selectedMin = 0;
    private int selectedMax = 100;
    private Period period;
    private boolean zeroBased;

    public RangeController(RangeSeekBar<Integer> slider, Period initialPeriod, BenchmarkFragment rangeListener, boolean zeroBased)
    {
        this.slider = slider;
        this.period = initialPeriod;
        this.rangeListener = rangeListener;
        this.zeroBased=zeroBased;
    }

    private void selectRange(int offset, float range)
    {
        // -1 is what indexFor gives when no interval contains the value.
        if (offset == -1)
        {
            DebugLog.logLong("DA", "Range = -1 some error occured.................");
            return;
        }

        // Monthly: 120 / 12 = 10, so offset 3 sets the thumbs to 30 and 40.
        float intervalSize = totalRange / range;

        selectedMin = Math.round(offset * intervalSize);
        selectedMax = Math.round((offset + 1) * intervalSize);
        slider.setSelectedMinValue(selectedMin);
        slider.setSelectedMaxValue(selectedMax);
        rangeListener.onIntervalSelected(offset);
    }

    private void refresh()
    {
        slider.resetSelectedValues();
        updateRangeBounds();
        int periodCount = getPeriodCount();
        float dividingFactor = getDividingFactor();
        if (dividingFactor == -1 || periodCount == -1)
        {
            DebugLog.logLong("DA", "dividingFactor || intervalSize = -1 some error occured.................");
            return;
        }
        // Picks the first interval when zeroBased. Otherwise it picks the last, from the count
        // ReportHelper lists for the period; with four quarters that is offset 3, thumbs 30 and
        // 40.
        if(zeroBased){
            selectRange(0,dividingFactor);
        }else {
            selectRange(periodCount - 1, dividingFactor);
        }
    }

    private void updateRangeBounds()
    {
        switch (period)
        {
            case MONTHLY:
                totalRange = 120;
                break;
            case QUARTERLY:
                totalRange = 40;
                break;
            case YEARLY:
                totalRange = yearCount * 10;
                break;
        }
        slider.setRange(minValue, totalRange);
    }

    public void setYearCount(int yearCount)
    {
        this.yearCount = yearCount;
        updateRangeBounds();
        // Selects the interval at years.size() - 1 out of yearCount intervals, whatever period or
        // zeroBased is set.
        selectRange(ReportHelper.years.size() - 1, yearCount);
    }

    public void setPeriod(Period p)
    {
        this.period = p;
        refresh();
    }

    public void onRangeChanged(int minValue, int maxValue)
    {
        if (minValue == selectedMin && maxValue == selectedMax)
        {
            return;
        }
        // If the min thumb moved, its value picks the interval; otherwise the max thumb's does.
        boolean minChanged = minValue != selectedMin;
        float dividingFactor = getDividingFactor();
        if (dividingFactor == -1)
        {
            DebugLog.logLong("DA", "dividingFactor = -1 some error occured.................");
            return;
        }
        // Monthly: dragging the min to 37 gives interval 3, so the thumbs snap to 30 and 40.
        int mornthOffset = minChanged ? indexFor(minValue, dividingFactor) : indexFor(maxValue, dividingFactor);

        selectRange(mornthOffset, dividingFactor);
    }

    private int getPeriodCount()
    {
        switch (period)
        {
            case MONTHLY:
                return ReportHelper.cachedNames.size();
            case QUARTERLY:
                return ReportHelper.quarters.size();
            case YEARLY:
                return ReportHelper.years.size();
        }
        return -1;
    }

    private int indexFor(int value, float range)
    {
        // Interval i covers (i*size, (i+1)*size], so a boundary value belongs to the lower one:
        // with size 10, 30 gives 2 and 31 gives 3. 0 gives 0, and values above totalRange give -1.
        for (float partition = 0; partition < range; partition++)
        {
            if (value > (totalRange / range) * partition && value <= (partition + 1) * (totalRange / range)) return (int) partition;
            if (value == 0) return 0;
        }
        return -1;
    }

    private float getDividingFactor()
    {
        switch (period)
        {
            case MONTHLY:
                return 12;
            case QUARTERLY:
                return 4;
            case YEARLY:
                return yearCount;
        }
        return -1;
    }

    public static enum Period
    {
        /**
         * WEEKLY and DAILY have no case in the switches, so they give -1 and leave totalRange
         * unchanged.
         */
        MONTHLY, QUARTERLY, YEARLY, WEEKLY, DAILY
    }
    ;
}
