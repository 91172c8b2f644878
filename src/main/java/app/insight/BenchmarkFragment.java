/*
 * Drives a benchmark screen: it fetches a list of benchmarks, lets the user pick one and a time
 * slot on a range bar, then draws that benchmark's scores as a grid of table cells, horizontal
 * bars or pie charts. Replies to the three requests (benchmark list, benchmark detail, insight
 * pages) come back through handleMessage, keyed on message.arg1, and are handled on the UI thread.
 * The chosen benchmark (selectedInsight), the current interval code and the last request body
 * (requestJson) are shared state. A detail request can only be sent after a list item has been
 * clicked, and an insight-page request only after a detail request has built requestJson. Footer
 * labels come from static lists in ReportHelper that the list reply refills.
 */
package app.insight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.BenchmarkAdapter;
import com.garrinix.spc.model.Attachment;
import com.garrinix.spc.model.BenchmarkRow;
import com.garrinix.spc.model.CatalogData;
import com.garrinix.spc.model.ItemGroup;
import com.garrinix.spc.model.ReportData;
import com.garrinix.spc.model.ResourceList;
import com.garrinix.spc.model.ScoreValues;
import com.garrinix.spc.model.SectionGroup;
import com.garrinix.spc.model.SelectOption;
import com.garrinix.spc.request.BenchmarkDetailRequest;
import com.garrinix.spc.request.BenchmarkInsightsRequest;
import com.garrinix.spc.request.BenchmarksRequest;
import com.garrinix.spc.response.BenchmarkHandler;
import com.garrinix.spc.response.ReportPageParser;
import com.garrinix.spc.response.ScorecardDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;
import com.garrinix.util.DensityScale;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.RangeController;
import com.garrinix.util.RangeSeekBar;
import com.garrinix.util.ReportHelper;
import com.garrinix.util.VerticalTextView;

import app.ui.fragment.BaseFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Uses BaseFragment's progress dialog, back-press and message hooks, and builds most of the detail
 * grid in code rather than from layout files.
 */
public class BenchmarkFragment extends BaseFragment {

    /**
     * Inflated once in onCreateView and kept, so a view recreated from the back stack reuses the
     * same tree and the listeners already attached to it.
     */
    private View rootView;
    private ListView benchmarkList;
    private BenchmarkAdapter benchmarkAdapter;
    private BenchmarkAdapter insightAdapter;
    /**
     * Holds the latest detail reply; updateInsightsList reads its attachments, so the insights
     * overlay stays empty until a detail reply has arrived.
     */
    private CatalogData benchmarkData;

    /**
     * Every benchmark from the last list reply; the filter toggle switches the list back to this
     * when it is turned off.
     */
    private List<Attachment> allInsights;
    /**
     * The subset of allInsights whose name equals exactly "Learning", rebuilt on each list reply.
     */
    private List<Attachment> learningInsights;

    /**
     * Section i of a detail reply takes colorSchemes[i] for both its side-bar colour and its cell
     * palette, so sections are coloured in this order.
     */
    private ColorScheme colorSchemes[] = {ColorScheme.BLUE, ColorScheme.GREEN, ColorScheme.ORANGE};

    /**
     * Each palette has ten entries and shares the same first entry. A sub-section row s takes
     * entry s, and pie slices take the entry at their score-map position.
     */
    private int orangeColors[] = {
            Color.parseColor("#DDDEE0"),
            Color.parseColor("#FFE8B2"),
            Color.parseColor("#F2D591"),
            Color.parseColor("#F2C761"),
            Color.parseColor("#F2B830"),
            Color.parseColor("#F2A900"),
            Color.parseColor("#D99800"),
            Color.parseColor("#BF8600"),
            Color.parseColor("#A67400"),
            Color.parseColor("#8C6200")
    };

    private int greenColors[] = {
            Color.parseColor("#DDDEE0"),
            Color.parseColor("#C6FF7F"),
            Color.parseColor("#B6F26D"),
            Color.parseColor("#A6F249"),
            Color.parseColor("#8DE026"),
            Color.parseColor("#78BE20"),
            Color.parseColor("#68A61C"),
            Color.parseColor("#588C18"),
            Color.parseColor("#487314"),
            Color.parseColor("#38590F")
    };

    private int blueColors[] = {
            Color.parseColor("#DDDEE0"),
            Color.parseColor("#BFEEFF"),
            Color.parseColor("#AFE6FA"),
            Color.parseColor("#96DFFA"),
            Color.parseColor("#79D2F2"),
            Color.parseColor("#5BC2E7"),
            Color.parseColor("#52ABCC"),
            Color.parseColor("#4796B3"),
            Color.parseColor("#336B7F"),
            Color.parseColor("#145066")
    };

    /**
     * One entry per year from the list reply. Its labels become the year slots, and the first
     * entry's values and keys supply the month and quarter labels.
     */
    private List<ResourceList> intervals;
    /**
     * Set only when a slot is picked while the interval is YEARLY. Finer intervals reuse it as the
     * year for their date range and show it above the bar.
     */
    private String selectedYear;

    /**
     * Built in onActivityCreated around the range seek bar with this fragment and the
     * right-to-left flag. Its period is reset whenever the interval changes.
     */
    private RangeController seekBarController;

    private PopupWindow intervalPopup;

    /**
     * Upper-case interval code. Starts as YEARLY, is reset to YEARLY on each list click and is
     * replaced by the tag of a popup item. The switch in onIntervalSelected and the check at its
     * start compare it case-sensitively.
     */
    private String interval = "YEARLY";

    /**
     * The benchmark last clicked in the list. Its mime type selects the detail endpoint, and
     * onIntervalSelected does nothing while it is null.
     */
    private Attachment selectedInsight;

    /**
     * Body of the last detail request. Insight clicks send it again so that insight pages cover
     * the same date range.
     */
    private String requestJson;

    private ViewPager insightPager;

    /**
     * Maps the interval code to the controller's period, ignoring case. Any unrecognised code
     * falls back to YEARLY, the same as the field's initial value.
     */
    private RangeController.Period periodOfInterval() {
        if (interval.equalsIgnoreCase("yearly")) {
            return RangeController.Period.YEARLY;
        }
        if (interval.equalsIgnoreCase("quarterly")) {
            return RangeController.Period.QUARTERLY;
        }
        if (interval.equalsIgnoreCase("monthly")) {
            return RangeController.Period.MONTHLY;
        }
        if (interval.equalsIgnoreCase("weekly")) {
            return RangeController.Period.WEEKLY;
        }
        if (interval.equalsIgnoreCase("daily")) {
            return RangeController.Period.DAILY;
        }
        return RangeController.Period.YEARLY;
    }

    /**
     * The arguments bundle is empty; the fragment reads all its data from network replies.
     */
    public static BenchmarkFragment newInstance() {

        Bundle args = new Bundle();
        BenchmarkFragment fragment = new BenchmarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the insights overlay from the attachments of the last detail reply. The adapter and
     * click listener are created once, and later calls only swap the data and notify.
     */
    private void updateInsightsList() {
        if (benchmarkData != null && benchmarkData.getAttachments() != null) {
            List<Attachment> attachments = benchmarkData.getAttachments();
            hideProgressDialog();
            TextView noInsights = (TextView) rootView.findViewById(R.id.noInsights);
            ListView insightsList = (ListView) rootView.findViewById(R.id.lstInsights);
            // An empty attachment list shows the "no insights" label in place of the list.
            if (attachments == null || attachments.size() == 0) {
                insightsList.setVisibility(View.GONE);
                noInsights.setVisibility(View.VISIBLE);
            } else {
                noInsights.setVisibility(View.GONE);
                insightsList.setVisibility(View.VISIBLE);
                if (insightAdapter == null) {
                    insightAdapter = new BenchmarkAdapter((SPCActivity) getActivity(), attachments, true);
                    insightsList.setAdapter(insightAdapter);
                    insightsList.setOnItemClickListener(new InsightItemClickListener());
                } else {
                    insightAdapter.setBenchmarks(attachments);
                    insightAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilds the footer under the range bar as alternating one-density-pixel separators and
     * equal-weight labels, starting and ending with a separator. For example, three labels give
     * seven children: bar, label, bar, label, bar, label, bar.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void populateIntervalFooter() {

        // Despite the variable name, this holds a resolved colour value, and it is used as the
        // separator background.
        int backgroundResourceId = AppResources.getResources().getColor(android.R.color.darker_gray);

        LinearLayout lytBenchmarkFooter = (LinearLayout) rootView.findViewById(R.id.lytBenchmarkFooterIntervals);
        lytBenchmarkFooter.removeAllViews();
        // Separators are one pixel scaled for density and take the full height. They have no
        // weight, so only the labels share the leftover width.
        LayoutParams params1 = new LayoutParams(DensityScale.scaleForDensity(getActivity(), 1),
                LayoutParams.MATCH_PARENT);
        TextView txt1 = new TextView(getActivity());
        txt1.setLayoutParams(params1);
        txt1.setGravity(Gravity.CENTER_HORIZONTAL);
        txt1.setBackgroundColor(backgroundResourceId);
        lytBenchmarkFooter.addView(txt1);

        // Weight 1 with zero width makes every label an equal share of the footer. The same params
        // object is shared by every label view.
        LayoutParams params2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);

        List<String> labels = getIntervalLabels(interval);

        // For right-to-left yearly footers, the years list has already been reversed in
        // handleMessage. Walking it backwards here lays the labels out in ascending sorted order
        // again, and the layout then mirrors them for the right-to-left direction.
        if (AppResources.getResources().getBoolean(R.bool.is_right_to_left) && interval.equalsIgnoreCase("YEARLY")) {

            for (int i = labels.size() - 1; i >= 0; i--) {

                String value = labels.get(i);

                TextView txt2 = new TextView(getActivity());
                txt2.setLayoutParams(params2);
                txt2.setGravity(Gravity.CENTER_HORIZONTAL);
                txt2.setText(value);
                txt2.setTextColor(Color.DKGRAY);
                lytBenchmarkFooter.addView(txt2);

                TextView txt3 = new TextView(getActivity());
                txt3.setLayoutParams(params1);
                txt3.setGravity(Gravity.CENTER_HORIZONTAL);
                txt3.setBackgroundColor(backgroundResourceId);
                lytBenchmarkFooter.addView(txt3);
            }
        } else {
            // Every other interval, and yearly in left-to-right layouts, adds labels in list
            // order.
            for (String value : labels) {
                TextView txt2 = new TextView(getActivity());
                txt2.setLayoutParams(params2);
                txt2.setGravity(Gravity.CENTER_HORIZONTAL);
                txt2.setText(value);
                txt2.setTextColor(Color.DKGRAY);
                lytBenchmarkFooter.addView(txt2);

                TextView txt3 = new TextView(getActivity());
                txt3.setLayoutParams(params1);
                txt3.setGravity(Gravity.CENTER_HORIZONTAL);
                txt3.setBackgroundColor(backgroundResourceId);
                lytBenchmarkFooter.addView(txt3);
            }
        }
    }

    /**
     * Toggle on shows only "Learning" benchmarks. If the subset has not been built yet, because no
     * list reply has arrived, it shows allInsights instead.
     */
    private void applyLearningFilter(boolean status) {
        if (status && learningInsights != null) {
            showBenchmarks(learningInsights);
        } else {
            showBenchmarks(allInsights);
        }
    }

    /**
     * Returns the shared static label lists in ReportHelper, so later changes to those lists show
     * up in the next footer rebuild. Only years, month names and quarters are refilled in this
     * class. Any code other than the five known ones returns null.
     */
    private List<String> getIntervalLabels(String interval) {
        if (interval.equalsIgnoreCase("yearly")) {
            return ReportHelper.years;
        }
        if (interval.equalsIgnoreCase("quarterly")) {
            return ReportHelper.quarters;
        }
        if (interval.equalsIgnoreCase("monthly")) {
            return ReportHelper.cachedNames;
        }
        if (interval.equalsIgnoreCase("weekly")) {
            return ReportHelper.weekLabels;
        }
        if (interval.equalsIgnoreCase("daily")) {
            return ReportHelper.dayLabels;
        }
        return null;

    }

    /**
     * BaseFragment gets the message first. If it does not consume the message, the reply is
     * unpacked on the UI thread. The method returns false even after scheduling that work.
     */
    @Override
    public boolean handleMessage(final Message message) {
        if (super.handleMessage(message)) return true;
        if (getActivity() == null) return false;
        // Replies can arrive off the main thread, and every branch touches views, so the work is
        // posted with runOnUiThread. getActivity is checked first because a detached fragment has
        // no activity to post to.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                // 84: benchmark detail, 85: insight pages, anything else: benchmark list
                switch (message.arg1) {
                    default:
                        final SectionGroup benchmarks = (SectionGroup) message.obj;
                        final List<Attachment> benchmarkAttachments = benchmarks.getResources();
                        intervals = benchmarks.getDocuments();
                        // The three static label lists are cleared before refilling, so a repeated
                        // list reply replaces the labels rather than appending duplicates.
                        ReportHelper.years.clear();
                        ReportHelper.cachedNames.clear();
                        ReportHelper.quarters.clear();
                        for (int i = 0; i < intervals.size(); i++) {
                            ReportHelper.years.add(intervals.get(i).getLabel());
                        }
                        // Month names and quarter labels are taken from the first year only, on
                        // the basis that all years share the same month and quarter names.
                        ReportHelper.cachedNames.addAll(intervals.get(0).getValues());
                        ReportHelper.quarters.addAll(intervals.get(0).getKeys());
                        // Years are sorted as strings, which puts four-digit years in ascending
                        // order. The list is then reversed under right-to-left so that slot index
                        // 0 matches the first slot on a mirrored bar.
                        Collections.sort(ReportHelper.years);
                        if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                            Collections.reverse(ReportHelper.years);
                        }
                        // The controller is told how many year slots exist before the footer
                        // labels are rebuilt.
                        seekBarController.setYearCount(intervals.size());
                        populateIntervalFooter();
                        allInsights = benchmarkAttachments;
                        // Exact, case-sensitive name match; a null name would throw here.
                        learningInsights = new ArrayList<>();
                        for (int i = 0; i < allInsights.size(); i++) {
                            Attachment benchmark = allInsights.get(i);
                            if (benchmark.getName().equals("Learning")) {
                                learningInsights.add(benchmark);
                            }
                        }
                        // Shows the full list first; the filter toggle only applies on its next
                        // change.
                        showBenchmarks(benchmarkAttachments);
                        break;
                    case 84:
                        // Kept in a field so that the insights overlay can later list this reply's
                        // attachments.
                        benchmarkData = (CatalogData) message.obj;
                        showBenchmarkDetail(benchmarkData);
                        break;
                    case 85:
                        // arg1 85 carries the insight pages, which replace the detail grid with
                        // the pager.
                        showInsightsPager((ItemGroup) message.obj);
                        break;
                }
            }
        });
        return false;
    }

    /**
     * Requests detail data for one slot of the current interval. In a yearly view the slot index
     * picks the year, and in finer views it picks a month, quarter and so on within selectedYear.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onIntervalSelected(int index) {
        if (selectedInsight != null) {
            if (this.interval != null) {
                TextView txtSelectedYear = (TextView) rootView.findViewById(R.id.txtSelectedYear);
                // Exact match on upper-case YEARLY. Only in this case is selectedYear updated and
                // the year caption hidden, because the slot itself is the year.
                if (this.interval.equals("YEARLY")) {
                    selectedYear = ReportHelper.years.get(index);
                    txtSelectedYear.setVisibility(View.GONE);
                } else {
                    txtSelectedYear.setVisibility(View.VISIBLE);
                    // Finer intervals show the year they are counted in. It is whatever year was
                    // last picked in the yearly view.
                    txtSelectedYear.setText(selectedYear);
                    txtSelectedYear.setTextColor(AppResources.getResources().getColor(android.R.color.darker_gray));
                }

                showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                // Under right-to-left, month and quarter slots are mirrored so that the request
                // still counts from the first period. For example, slot 0 of a monthly bar becomes
                // month index 11, and slot 1 of a quarterly bar becomes 2. Years need no mirroring
                // because the years list itself was reversed.
                if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                    switch (this.interval) {
                        case "MONTHLY":
                            requestJson = buildRequestJson(11 - index, selectedYear);
                            break;
                        case "QUARTERLY":
                            requestJson = buildRequestJson(3 - index, selectedYear);
                            break;
                        default:
                            requestJson = buildRequestJson(index, selectedYear);
                            break;
                    }
                } else {
                    requestJson = buildRequestJson(index, selectedYear);
                }

                // The detail reply comes back through handleMessage with arg1 84 and redraws the
                // grid.
                new BenchmarkDetailRequest(selectedInsight.getMimeType(), requestJson, new ScorecardDetailParser(BenchmarkFragment.this));
            }
        }
    }

    /**
     * Back closes the insights overlay first, then the interval popup. Only when neither is open
     * does back go to BaseFragment. Returning false after closing one of them reports the press as
     * not consumed.
     */
    @Override
    public boolean handleBackPressed() {
        if (rootView.findViewById(R.id.lytInsightsParent).getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.lytInsightsParent).setVisibility(View.GONE);
        } else if (intervalPopup != null && intervalPopup.isShowing()) {
            intervalPopup.dismiss();
        } else {
            return super.handleBackPressed();
        }
        return false;
    }

    /**
     * Wires the screen and then sends the first request. The benchmark list reply later fills the
     * list, the range bar's year count and the footer.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail area stays hidden until a detail reply arrives.
        showLoading();
        showActivityMessage(AppResources.getResources().getString(R.string.res_TalentBenchmark), true);
        (rootView.findViewById(R.id.lytBenchmarkDetail)).setVisibility(View.GONE);
        benchmarkList = (ListView) rootView.findViewById(R.id.lytBenchmarksLst);
        benchmarkList.setScrollingCacheEnabled(false);
        benchmarkList.setDividerHeight(0);
        benchmarkList.setBackgroundColor(Color.parseColor("#E0E0E0"));
        benchmarkList.setCacheColorHint(0);
        insightPager = (ViewPager) rootView.findViewById(R.id.insightPager);
        insightPager.setVisibility(View.GONE);
        // Tapping the insights header opens the overlay and refreshes its list from the last
        // detail reply.
        rootView.findViewById(R.id.txtInsightsParent).setOnClickListener(v -> {
            rootView.findViewById(R.id.lytInsightsParent).setVisibility(View.VISIBLE);
            updateInsightsList();
        });
        ((ToggleButton) rootView.findViewById(R.id.tglBenchmarkFilter)).setOnCheckedChangeListener((toggleButton, status) -> {
            applyLearningFilter(status);
        });
        // The reply is delivered to handleMessage and handled by its default branch.
        new BenchmarksRequest(new BenchmarkHandler(BenchmarkFragment.this));
        RangeSeekBar rangeBar = rootView.findViewById(R.id.seekbarWithIntervals);
        // The controller is created with the YEARLY period, because interval has not been changed
        // yet at this point.
        seekBarController = new RangeController(rangeBar, periodOfInterval(), BenchmarkFragment.this, AppResources.getResources().getBoolean(R.bool.is_right_to_left));
        rangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Integer leftValue, Integer rightValue) {
                seekBarController.onRangeChanged(leftValue, rightValue);
            }
        });
        // Tapping the overlay's backdrop view closes the overlay, the same as the first step of
        // handleBackPressed.
        rootView.findViewById(R.id.viewInsights).setOnClickListener(v -> rootView.findViewById(R.id.lytInsightsParent).setVisibility(View.GONE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003804");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only the first time. Later calls return the same view, so the view ids looked
        // up elsewhere always refer to this tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_benchmark, container, false);
        }
        return rootView;
    }

    /**
     * Turns a slot index and year into start and end dates through ReportHelper for the current
     * interval, then writes them into a fixed JSON template by string concatenation.
     */
    private String buildRequestJson(int sectionIndex, String year) {
        ReportHelper reportHelper = new ReportHelper();
        String startDate = reportHelper.getPeriodStartDate(interval, sectionIndex, year);
        String endDate = reportHelper.getPeriodEndDate(interval, sectionIndex, year);

        DebugLog.logLong("", "Start date : " + startDate + " \nend date : " + endDate);
        // The "@type" fields name server-side classes, and both dates are sent as strings inside
        // "time" members.
        return "{\"@type\":\"com.garrinix.insights.presentation.domain.DashboardDisplayOptions\",\"interval\":\"" + interval + "\",\"startDate\":{\"@type\":\"java.util.Date\", \"time\": \"" + startDate + "\"},\"endDate\":{\"@type\":\"java.util.Date\", \"time\": \"" + endDate + "\"}}";
    }


    /**
     * Chooses one of the three ten-entry palettes for a section's cells.
     */
    private int[] getPalette(ColorScheme colorScheme) {
        switch (colorScheme) {
            case BLUE:
                return blueColors;
            case GREEN:
                return greenColors;
            case ORANGE:
                return orangeColors;
            default:
                return greenColors;
        }
    }

    /**
     * Shows or refreshes the benchmark list, or the empty label when the list is null or empty.
     * Creating the adapter once keeps its selected position when the filter swaps the data.
     */
    private void showBenchmarks(List<Attachment> benchmarks) {
        hideProgressDialog();
        TextView noBenchmarks = (TextView) rootView.findViewById(R.id.noBenchmarks);
        if (benchmarks == null || benchmarks.size() == 0) {
            benchmarkList.setVisibility(View.GONE);
            noBenchmarks.setVisibility(View.VISIBLE);
        } else {
            noBenchmarks.setVisibility(View.GONE);
            benchmarkList.setVisibility(View.VISIBLE);
            // The item click listener is attached only with the first adapter and is then reused.
            if (this.benchmarkAdapter == null) {
                this.benchmarkAdapter = new BenchmarkAdapter((SPCActivity) getActivity(), benchmarks, false);
                benchmarkList.setAdapter(this.benchmarkAdapter);
                benchmarkList.setOnItemClickListener(new BenchmarkItemClickListener());
            } else {
                this.benchmarkAdapter.setBenchmarks(benchmarks);
                this.benchmarkAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the whole detail grid from a detail reply. The layout is a header row with one
     * empty corner cell plus one cell per benchmark row, then one block per section: a coloured
     * side bar with sub-section labels, followed by either a row of value cells per metric or one
     * pie per benchmark row.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showBenchmarkDetail(final CatalogData benchmark) {

        // The interval-selector click is rebound on every detail reply, so the popup always lists
        // the intervals named in the latest reply.
        rootView.findViewById(R.id.imgIntervalSelector).setOnClickListener((View v) -> {
            LayoutInflater layoutInflater
                    = getActivity()
                    .getLayoutInflater();
            View popupView = layoutInflater.inflate(R.layout.benchmark_interval_selector, null);
            LinearLayout availableIntervals = (LinearLayout) popupView.findViewById(R.id.availableIntervals);

            // Every row is built eagerly with getView and added to a LinearLayout, so the adapter
            // serves only as a row factory and no list view recycles rows.
            IntervalAdapter intervalAdapter = new IntervalAdapter(benchmark.getNames());

            availableIntervals.removeAllViews();

            for (int i = 0; i < intervalAdapter.getCount(); i++) {
                View item = intervalAdapter.getView(i, null, null);
                if (item != null) availableIntervals.addView(item);
            }

            // The popup is anchored to the bottom of the footer. It is shifted by half the
            // selector icon's width horizontally and half the footer's height vertically, and it
            // opens on the left in right-to-left layouts and on the right otherwise.
            int intervalFooterHeight = rootView.findViewById(R.id.lytBenchmarkFooter).getHeight();
            int offsetX = rootView.findViewById(R.id.imgIntervalSelector).getWidth() / 2;

            intervalPopup = new PopupWindow(getActivity());
            intervalPopup.setContentView(popupView);
            intervalPopup.setWidth((int) EnrollmentUtils.dpToPx(200));
            intervalPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty bitmap background is set so that, together with setOutsideTouchable, taps
            // outside the popup dismiss it on platforms that require a background for this.
            intervalPopup.setBackgroundDrawable(new BitmapDrawable(AppResources.getResources()));
            intervalPopup.setOutsideTouchable(true);
            intervalPopup.setFocusable(true);
            if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                intervalPopup.showAtLocation((View) rootView.findViewById(R.id.lytBenchmarkFooter), Gravity.BOTTOM | Gravity.LEFT, offsetX, intervalFooterHeight / 2);
            } else {
                intervalPopup.showAtLocation((View) rootView.findViewById(R.id.lytBenchmarkFooter), Gravity.BOTTOM | Gravity.RIGHT, offsetX, intervalFooterHeight / 2);
            }
        });

        (rootView.findViewById(R.id.lytBenchmarkDetail)).setVisibility(View.VISIBLE);
        insightPager.setVisibility(View.GONE);
        // Each benchmark row becomes one column. The extra division reserves the first column for
        // the section side bars.
        final List<BenchmarkRow> benchmarkItems = benchmark.getItems();
        // For example, three benchmark rows give four divisions of weight 0.25: the side bar takes
        // 0.25 and the data area takes the remaining 0.75.
        int divisionCount = benchmarkItems.size() + 1;
        float weight = (float) 1 / (float) (divisionCount);
        LinearLayout lytBenchmarkHeader = (LinearLayout) rootView.findViewById(R.id.lytBenchmarkHeader);
        lytBenchmarkHeader.removeAllViewsInLayout();

        String title = "", subtitle = "";
        // Header cell 0 keeps the empty title and subtitle, which makes it the blank corner above
        // the side bars. Cells 1 and up take rows 0 and up.
        for (int i = 0; i < divisionCount; i++) {
            if (i > 0) {
                title = benchmarkItems.get(i - 1).getTitle();
                subtitle = benchmarkItems.get(i - 1).getSubtitle();
            }
            View headerCell = createCell(weight, title, subtitle, i, Gravity.CENTER, false, "HEADER", 0, 0, 0f);
            lytBenchmarkHeader.addView(headerCell);
        }

        // A null tag list leaves the section area empty while the header row is still drawn.
        List<ReportData> sections = benchmark.getTags();

        LinearLayout lytSectionsParent = (LinearLayout) rootView.findViewById(R.id.lytSectionsParent);
        lytSectionsParent.removeAllViewsInLayout();

        if (sections != null) {
            for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
                LinearLayout lytSection = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lytSectionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lytSectionParams.setMargins(0, 5, 0, 5);
                lytSection.setLayoutParams(lytSectionParams);

                ReportData section = sections.get(sectionIndex);
                List<SelectOption> subSections = section.getResources();
                Iterator<SelectOption> resourceIterator = subSections.iterator();
                int subSectionIndex = 0;

                LinearLayout lytSubSections = new LinearLayout(getActivity());
                lytSubSections.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                lytSubSections.setOrientation(LinearLayout.VERTICAL);
                while (resourceIterator.hasNext()) {
                    SelectOption option = resourceIterator.next();
                    String label = option.getLabel();
                    // FLOAT_PERCENT metrics get a percent marker on their label.
                    if (option.getCode().equals("FLOAT_PERCENT")) {
                        label += " (in %)";
                    }
                    // Weight 0 makes the label full-width with a bordered background. Sub-section
                    // s takes palette entry s as its divider colour, so each label carries the
                    // same colour as that metric's bars.
                    View subSectionView = createCell(0, label, "", subSectionIndex, Gravity.CENTER_VERTICAL, false, "", 0, getPalette(colorSchemes[sectionIndex])[subSectionIndex], 0f);
                    subSectionView.setPadding(1, 0, 0, 1);
                    lytSubSections.addView(subSectionView);
                    subSectionIndex++;
                }

                // Side bar: a rotated section title with the scheme colour, next to the stacked
                // sub-section labels, all in the first column's weight.
                LinearLayout lytSideBar = new LinearLayout(getActivity());

                // The side bar has the same weight as one header column, so it lines up with the
                // corner cell.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
                params.setMargins(0, 0, 0, 15);
                lytSideBar.setLayoutParams(params);
                lytSideBar.setGravity(Gravity.CENTER);
                VerticalTextView verticalTextView = new VerticalTextView(getActivity(), null);
                verticalTextView.setLayoutParams(new LayoutParams(60, LayoutParams.MATCH_PARENT));
                verticalTextView.setText(section.getTitle());
                verticalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResources.getResources().getDimension(R.dimen.dataCellTextSize));
                verticalTextView.applyRotation();
                verticalTextView.setTextColor(Color.WHITE);
                verticalTextView.setBackgroundColor(getSchemeColor(colorSchemes[sectionIndex]));
                verticalTextView.setGravity(Gravity.CENTER);

                lytSideBar.addView(verticalTextView);
                lytSideBar.addView(lytSubSections);

                lytSection.addView(lytSideBar);

                // The same palette colours the value bars or pie slices of this section, indexed
                // by metric position.
                int colorPalette[] = getPalette(colorSchemes[sectionIndex]);

                List<HashMap<String, Double>> scoreMaps = section.getScoreMaps();
                HashMap<String, ScoreValues> scoreValues = section.getDetails();
                // A subtitle of PIECHART picks pies. Any other subtitle is passed through to
                // createCell as the chart type, such as TABLE or HORIZONTAL_BARCHART.
                boolean isPieChart = section.getSubtitle().equals("PIECHART");
                if (!isPieChart) {
                    LinearLayout lytData = new LinearLayout(getActivity());
                    lytData.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (1.0f - weight)));
                    lytData.setOrientation(LinearLayout.VERTICAL);

                    String min = null;
                    if (scoreValues.size() > 0) {
                        min = String.valueOf(scoreValues.get(section.getResources().get(0).getValue()).getMinValue());
                    }

                    // The data area is split evenly among the benchmark columns. For example,
                    // three rows give each cell a weight of one third inside the remaining width.
                    float viewWeight = (float) 1 / (float) benchmarkItems.size();
                    // Holds per-column axis maxima taken from the first metric. It has at least
                    // three slots because tenant, vertical and all fill slots 0 to 2.
                    float maxValue[] = new float[Math.max(3, benchmarkItems.size())];

                    // Loops once per score entry and reads the s-th resource's value as the key,
                    // so metrics are drawn in resource order and row s matches sub-section label
                    // s.
                    for (int s = 0; s < scoreValues.size(); s++) {

                        ScoreValues scoreValue = scoreValues.get(section.getResources().get(s).getValue());

                        LinearLayout lytRow = new LinearLayout(getActivity());
                        lytRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        lytRow.setBackgroundResource(R.drawable.white_background_with_border);
                        lytRow.setPadding(1, 0, 0, 1);

                        boolean hasVerticalData = false;

                        // For each column, the value comes from the field named by the row key:
                        // tenant reads the minimum field, vertical the maximum field, and all the
                        // main value. Other keys show "0" with no colour.
                        for (int b = 0; b < benchmarkItems.size(); b++) {

                            BenchmarkRow item = benchmarkItems.get(b);
                            DecimalFormat df1 = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                            df1.applyPattern("#0.0");

                            // Colour 0 means createCell leaves the bar at the chart library's
                            // default colour.
                            String value = "0";
                            int valueColor = 0;
                            if (item.getKey().toLowerCase().equals("tenant")) {
                                value = String.valueOf(scoreValue.getMinValue());
                                valueColor = colorPalette[s];
                                // Only the first metric sets the axis maximum for a column, which
                                // is then used for that column in every later metric. For example,
                                // if the first tenant value is 80.0, each tenant bar in this
                                // section is drawn on a 0 to 80 axis.
                                if (s == 0) {
                                    maxValue[0] = Float.parseFloat(df1.format(Float.parseFloat(value)));
                                }
                            } else if (item.getKey().toLowerCase().equals("vertical")) {
                                value = String.valueOf(scoreValue.getMaxValue());
                                valueColor = colorPalette[s];
                                if (s == 0) {
                                    maxValue[1] = Float.parseFloat(df1.format(Float.parseFloat(value)));
                                }
                                hasVerticalData = true;
                            } else if (item.getKey().toLowerCase().equals("all")) {

                                value = String.valueOf(scoreValue.getValue());
                                valueColor = colorPalette[s];
                                // The all column fills slot 2 when a vertical column came before
                                // it in this row, and slot 1 otherwise. This keeps the slot equal
                                // to its column index when there are only two columns.
                                if (s == 0) {

                                    String valueToMax = df1.format(Float.parseFloat(value));
                                    if (hasVerticalData) {
                                        maxValue[2] = Float.parseFloat(valueToMax);
                                    } else {
                                        maxValue[1] = Float.parseFloat(valueToMax);
                                    }
                                }

                            }
                            View cell;

                            // Bars get a white grid background; other types use the cell as
                            // createCell returns it.
                            if (section.getSubtitle().equals("HORIZONTAL_BARCHART")) {
                                HorizontalBarChart cell1 = ((HorizontalBarChart) createCell(viewWeight, value, "", (b+1), Gravity.CENTER, true, section.getSubtitle(), valueColor, 0, maxValue[b]));
                                cell = cell1;
                                cell1.setGridBackgroundColor(Color.WHITE);
                            } else {
                                cell = createCell(viewWeight, value, "", (b+1), Gravity.CENTER, true, section.getSubtitle(), valueColor, 0, maxValue[b]);
                            }
                            lytRow.addView(cell);
                        }
                        lytData.addView(lytRow);
                    }
                    lytSection.addView(lytData);
                } else {
                    // Pie sections draw one pie per benchmark row, each with the header column
                    // weight, all from the same list of score maps.
                    for (int s = 0; s < benchmarkItems.size(); s++) {
                        lytSection.addView(createPieChart(benchmarkItems.get(s), scoreMaps, weight, colorPalette));
                    }
                }

                lytSectionsParent.addView(lytSection);
            }
        }
        hideProgressDialog();

    }

    /**
     * Builds one grid cell. Text types (TABLE, HEADER and the empty type) return a LinearLayout
     * holding a label and a thin coloured divider. HORIZONTAL_BARCHART returns the chart itself,
     * not the wrapper. Any other type returns an empty, coloured wrapper.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private View createCell(float weight, String data1, String data2, int position, int gravity,
                            boolean isStretchable, String chartType, int color, int dividerColor, float maxValue) {
        LinearLayout.LayoutParams lparams;
        LinearLayout cell = new LinearLayout(getActivity());
        String value = data1;
        // Stretchable cells and weighted cells both get zero width with a weight. Only an
        // unweighted, non-stretchable cell (a sub-section label) fills its parent's width. Every
        // cell has the fixed data-cell height.
        if (isStretchable) {
            lparams = new LinearLayout.LayoutParams(0, (int) AppResources.getResources().getDimension(R.dimen.dataCellHeight), weight);
        } else if (weight == 0) {
            lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) AppResources.getResources().getDimension(R.dimen.dataCellHeight));
        } else {
            lparams = new LinearLayout.LayoutParams(0, (int) AppResources.getResources().getDimension(R.dimen.dataCellHeight), weight);
        }

        cell.setLayoutParams(lparams);
        cell.setGravity(gravity);
        cell.setBackgroundColor(Color.WHITE);
        // Odd positions get an alternate grey background, so neighbouring header and data cells
        // are striped.
        if ((position % 2) != 0) {
            cell.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }

        // For weight-0 cells the border drawable replaces any background colour set above.
        if (weight == 0) {
            cell.setBackgroundResource(R.drawable.white_background_with_border);
        }
        // In the text layout the label takes weight 0.7 and the divider 0.03, so the label fills
        // nearly all the width while the divider stays a thin strip in dividerColor.
        if (chartType.equals("TABLE") || chartType.equals("") || chartType.equals("HEADER")) {
            if (chartType.equals("TABLE")) {
                DecimalFormat df1 = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                df1.applyPattern("#0.0");
                // TABLE values are reformatted to one decimal place with a US locale, so the
                // decimal mark is a point. For example, "72.456" shows as "72.5". Header text and
                // labels are shown unchanged.
                value = df1.format(Float.parseFloat(data1));
            }
            TextView scoreLabel = new TextView(getActivity());
            LayoutParams textParams = new LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 0.7f);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            scoreLabel.setLayoutParams(textParams);
            scoreLabel.setGravity(Gravity.CENTER);
            scoreLabel.setTextColor(Color.BLACK);
            scoreLabel.setSingleLine(false);
            scoreLabel.setText(value);
            scoreLabel.setPadding(5, 5, 5, 5);
            scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResources.getResources().getDimension(R.dimen.dataCellTextSize));
            cell.addView(scoreLabel);

            View divider = new View(getActivity());
            LayoutParams dividerParams = new LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 0.03f);
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(dividerColor);
            cell.addView(divider);
        } else if (chartType.equals("HORIZONTAL_BARCHART")) {

            // A one-bar chart whose single entry is the value rounded to one decimal place, also
            // used as its x label. Gridlines, legend, description and touch are all turned off.
            HorizontalBarChart chart = new HorizontalBarChart(getActivity());
            LayoutParams params = new LayoutParams(0,
                    (int) AppResources.getResources().getDimension(R.dimen.dataCellHeight), weight);
            chart.setLayoutParams(params);
            chart.setBackgroundColor(Color.WHITE);
            if ((position % 2) != 0) {
                chart.setBackgroundColor(Color.parseColor("#F1F1F1"));
            }
            DecimalFormat df1 = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
            df1.applyPattern("#0.0");
            value = df1.format(Float.parseFloat(data1));
            ArrayList<String> ylabels = new ArrayList<>();
            ylabels.add(value);

            ArrayList<BarEntry> values = new ArrayList<>();
            values.add(new BarEntry(Float.parseFloat(value), 0));

            BarDataSet itemSet = new BarDataSet(values, "");
            // A colour of 0 keeps the library's default bar colour.
            if (color != 0) {
                itemSet.setColor(color);
            }

            BarData d = new BarData(ylabels, itemSet);
            chart.setData(d);
            chart.setExtraOffsets(0f, 0f, 0f, 0f);
            chart.setDescription("");
            chart.getLegend().setEnabled(false);
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(false);

            // A zero maximum falls back to an axis of 0 to 100, so a column whose first metric is
            // 0 is still drawn on a sensible scale.
            if (maxValue == 0) {
                maxValue = 100;
            }
            leftAxis.setAxisMaxValue(maxValue);
            AxisBase rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            chart.getXAxis().setDrawGridLines(false);
            rightAxis.setDrawGridLines(false);
            chart.setTouchEnabled(false);
            return chart;
        }
        return cell;

    }

    /**
     * Replaces the detail grid and insights overlay with the pager. The adapter is only replaced
     * when the reply has items, and any exception while building it is printed and swallowed,
     * leaving the pager visible.
     */
    private void showInsightsPager(ItemGroup itemThumbnail) {
        hideProgressDialog();
        (rootView.findViewById(R.id.lytInsightsParent)).setVisibility(View.GONE);
        (rootView.findViewById(R.id.lytBenchmarkDetail)).setVisibility(View.GONE);

        insightPager.setVisibility(View.VISIBLE);
        try {
            if (itemThumbnail != null && itemThumbnail.getItems() != null) {
                insightPagerAdapter = new InsightPageAdapter((SPCActivity) getActivity(), itemThumbnail.getItems(), itemThumbnail.getTitle());
                insightPager.setAdapter(insightPagerAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one pie for a benchmark row from the score maps, keeping only maps that hold a
     * non-null, non-zero value for the row's key. Percent mode makes each slice its share of the
     * kept total.
     */
    private View createPieChart(BenchmarkRow row, List<HashMap<String, Double>> scoreMaps, float weight, int colorPalette[]) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        Iterator<HashMap<String, Double>> scoreIterator = scoreMaps.iterator();
        int index = 0;
        int j = 0;
        // Colours are packed into the first j slots so that slice k gets the palette colour of its
        // original map position. For example, values 10, 0 and 5 keep two slices coloured by
        // palette entries 0 and 2, and the trailing array slots stay 0.
        int[] finalColors = new int[colorPalette.length];
        while (scoreIterator.hasNext()) {
            HashMap<String, Double> scoreValueMap = scoreIterator.next();
            // Zero is skipped as well as missing values, so empty categories leave no slice.
            if (scoreValueMap.get(row.getKey()) != null && scoreValueMap.get(row.getKey()) != 0) {
                double value = scoreValueMap.get(row.getKey());

                // The entry's x index is the map position, not the slice count, so skipped maps
                // leave gaps in the indices.
                entries.add(new Entry((float) value, index));
                labels.add(String.valueOf(value));
                finalColors[j++] = colorPalette[index];
            }
            index++;
        }
        PieDataSet dataset = new PieDataSet(entries, "");
        dataset.setDrawValues(false);

        dataset.setColors(finalColors);
        dataset.setSliceSpace(3f);

        PieChart pieChart = new PieChart(getActivity());
        pieChart.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
        pieChart.setHoleRadius(60f);
        pieChart.setHoleColorTransparent(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.WHITE);
        PieData data = new PieData(labels, dataset);
        pieChart.setData(data);
        pieChart.setDrawSliceText(true);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDescription("");
        pieChart.setTouchEnabled(false);
        return pieChart;

    }

    /**
     * Solid colour for a section's side bar, from colour resources rather than the palettes.
     */
    private int getSchemeColor(ColorScheme colorScheme) {
        switch (colorScheme) {
            case BLUE:
                return AppResources.getResources().getColor(R.color.blue_benchmark);
            case GREEN:
                return AppResources.getResources().getColor(R.color.green_benchmark);
            case ORANGE:
                return AppResources.getResources().getColor(R.color.orange_benchmark);
            default:
                return AppResources.getResources().getColor(R.color.green_benchmark);
        }
    }

    /**
     * Selecting a benchmark highlights it, resets the interval to YEARLY, rebuilds the year footer
     * and resets the controller. It sends no request itself; a detail request only follows a slot
     * selection.
     */
    private class BenchmarkItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
            BenchmarkFragment.this.benchmarkAdapter.setSelectedPosition(position);
            benchmarkAdapter.notifyDataSetChanged();

            // A null item leaves the progress dialog shown and the previous selection in place.
            if (adapterView.getItemAtPosition(position) != null) {
                interval = "YEARLY";
                selectedInsight = ((Attachment) adapterView.getItemAtPosition(position));
                populateIntervalFooter();
                seekBarController.setPeriod(periodOfInterval());
            }
        }

    }

    /**
     * Opens the insight pages for a tapped attachment, reusing the date range of the last detail
     * request. If no detail request has been built yet, nothing is sent.
     */
    private class InsightItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            showProgressDialog(AppResources.getResources().getString(R.string.res_loading));

            // requestJson is only set by onIntervalSelected, so at least one slot must have been
            // picked first.
            if (adapterView.getItemAtPosition(position) != null && requestJson != null && !requestJson.trim().equals("")) {
                Attachment insight = ((Attachment) adapterView.getItemAtPosition(position));
                new BenchmarkInsightsRequest(insight.getMimeType(), requestJson, new ReportPageParser(BenchmarkFragment.this));
            }
        }
    }

    /**
     * Makes popup rows from strings of the form code-label. The code before the dash is kept as
     * the row tag and compared with the current interval, and the part after it is shown.
     */
    class IntervalAdapter extends BaseAdapter {

        List<String> items;

        IntervalAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String item = getItem(position);

            // Splits on every dash. Index 0 is the interval code and index 1 the label, so text
            // after a second dash is not shown.
            String itemInfo[] = item.split("-");

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.candidate_action_item, null);
            }
            TextView txtActionNameTitle = (TextView) convertView.findViewById(R.id.candidateActionText1);

            txtActionNameTitle.setText(itemInfo[1]);
            // The tag carries the code to the click handler, which copies it into interval.
            convertView.setTag(itemInfo[0]);

            ImageView actionIndicator = (ImageView) convertView.findViewById(R.id.candidateSelectedAction);

            // Only the row whose code equals the current interval, case-sensitively, shows the
            // selected indicator.
            if (item != null) {
                if (itemInfo[0].equals(interval)) {
                    actionIndicator.setVisibility(View.VISIBLE);
                } else {
                    actionIndicator.setVisibility(View.INVISIBLE);
                }
            }
            // The last row hides its second child, so the rows after it do not end with that
            // child.
            if (position == items.size() - 1) {
                LinearLayout lyt = (LinearLayout) convertView;
                if (lyt.getChildCount() > 1) {
                    lyt.getChildAt(1).setVisibility(View.GONE);
                }
            }
            // Choosing an interval rebuilds the footer labels, resets the controller's period and
            // closes the popup. The interval field changes before both, so they see the new code.
            convertView.setOnClickListener(view -> {
                interval = (String) view.getTag();
                BenchmarkFragment.this.populateIntervalFooter();
                BenchmarkFragment.this.seekBarController.setPeriod(periodOfInterval());
                intervalPopup.dismiss();
            });
            return convertView;
        }
    }

    /**
     * Order matters: colorSchemes lists these values in the order sections are coloured.
     */
    private enum ColorScheme {BLUE, GREEN, ORANGE}

    /**
     * Replaced on each insight-page reply that carries items, and set on the pager at the same
     * time.
     */
    private InsightPageAdapter insightPagerAdapter;
}
