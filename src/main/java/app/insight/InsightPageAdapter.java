/*
 * Builds one ViewPager page per LearnerProgress table. instantiateItem inflates a template, fills
 * a ranked data table and an action table below it, and destroyItem removes the page again.
 * Entries are sorted descending by their last numeric column, then reversed when the table's
 * active flag is set; tapping the last header cell reverses the same entry list in place, and
 * toggleSort flips the flag and redraws the rows. Action cells open a goal fragment, or for
 * SEND_EMAIL read the first-column keys back from the drawn rows, let the user pick rows in a
 * dialog, capture them with the header as one merged image and pass it to a mail chooser. The
 * entry list, the LearnerProgress object and the key list are shared by reference between each
 * page and its listeners, so their state carries over between redraws.
 */
package app.insight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ActivityItem;
import com.garrinix.spc.model.LearnerProgress;
import com.garrinix.spc.model.ProfileLinks;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.ReportHelper;

import app.customvalue.ui.CreateGoalFragment;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public  class InsightPageAdapter extends PagerAdapter  {

    /**
     * Set to tables.size() once in the constructor, so a later change in the list's size does not
     * change what getCount() reports.
     */
    private int count;
    /**
     * One LearnerProgress per page, indexed by pager position.
     */
    private List<LearnerProgress> tables;
    private Activity activity;
    /**
     * The same heading text is shown on every page in txtInsightTitle.
     */
    private String title;

    /**
     * tables must be non-null, since its size is read here.
     */
    InsightPageAdapter(Activity acivity, List<LearnerProgress> tables, String title) {

        this.tables = tables;
        this.count = tables.size();
        this.title = title;
        this.activity = acivity;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any exception while the page is filled is caught below and printed. The view is still
        // returned, but then it has not been added to the container, because addView is the last
        // step of the try block.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Get the page instance
        View itemView = inflater.inflate(R.layout.insight_page_template, container, false);
        try {
            DebugLog.logLong("InsightPageAdapter", "instantiateItem positoin = " + position);

            // The position indexes tables directly, so it must be below the count captured at
            // construction.
            LearnerProgress table = tables.get(position);
            TextView _txtInsightTitle = (TextView)itemView.findViewById(R.id.txtInsightTitle);

            _txtInsightTitle.setText(title);

            // Collects the first-column text of each displayed row. It is handed to every action
            // cell, and a SEND_EMAIL click clears and refills this same list from the drawn table.
            List<String> actionKeys = new ArrayList<>();

            TextView _txtInsightTableTitle = (TextView) itemView.findViewById(R.id.txtInsightTableTitle);
            _txtInsightTableTitle.setText(table.getTitle());

            List<ProfileLinks> values = table.getEntries();

            // Sorts descending by each entry's fourth column when it has one, otherwise by its
            // third; see ValueComparator.
            Collections.sort(values, new ValueComparator());
            // An active table is shown ascending, which matches the filter_ascending icon that
            // createCell draws on the last header cell when isActive is true.
            if (table.isActive()) {
                Collections.reverse(values);
            }

            // Every cell gets an equal layout weight; for example, a getCount() of 4 gives 0.25
            // per cell. toggleSort redraws with a fixed 0.25f, which equals this value only when
            // getCount() is 4.
            float width = 1f/(float) table.getCount();

            TableLayout tblRecord = (TableLayout) itemView.findViewById(R.id.tblInsightData);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

           TableRow tblRow = new TableRow(activity);
            tblRow.setLayoutParams(layoutParams);

            List<String> tags = table.getTags();

            for (int cellIndex = 0; cellIndex < tags.size(); cellIndex++) {

                View dataCell = null;
                String data = tags.get(cellIndex);
                if (cellIndex == 0) {

                    dataCell = this.createCell("\u2001"+data, "#5BC2E7", width, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);
                } else if(cellIndex == tags.size() -1 ) {
                    dataCell = createCell("\u2001"+data, "#5BC2E7", width, Gravity.LEFT | Gravity.CENTER_VERTICAL, true, table.isActive(), false);
                    // The listener holds this page's values list and table object. A tap reverses
                    // the entries in place and flips the table's active flag.
                    dataCell.setOnClickListener(new TableReverseListener(tags, values, tblRecord, table));
                } else {

                    dataCell = createCell("\u2001"+data, "#5BC2E7", width, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);
                }
                tblRow.addView(dataCell);
            }
            TableLayout.LayoutParams tableRowParams =
                    new TableLayout.LayoutParams
                            (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            // The header is added first, so it is child 0 of tblRecord. The SEND_EMAIL key scan
            // and the export dialog both count data rows from child 1.
            tblRecord.addView(tblRow, tableRowParams);

            if (values.size() > 0) {

                // At most ten data rows are shown
                int displayCount = values.size() > 10 ? 10 : values.size();

                // Each row shows the tooltip as plain text in a colored cell. The label and href
                // are then parsed as numbers and shown without decimals, so a non-numeric value
                // throws and is caught by the outer try.
                for (int i = 0; i < displayCount; i++) {
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    tblRow = new TableRow(activity);
                    tblRow.setLayoutParams(layoutParams1);
                    ProfileLinks link = values.get(i);
                    View dataCell = createCell("\u2001"+link.getTooltip(), "#5BC2E7", width, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);
                    tblRow.addView(dataCell);
                    actionKeys.add(link.getTooltip());

                    dataCell = createCell(link.getLabel(), null, width, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);

                    tblRow.addView(dataCell);

                    dataCell = createCell(link.getHref(), null, width, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);

                    tblRow.addView(dataCell);

                    // Optional fourth column, shown with one decimal
                    if (link.getIcon() != null ) {
                        dataCell = createCell(link.getIcon(), null, width, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, true);
                        tblRow.addView(dataCell);
                    }

                    TableLayout.LayoutParams tableRowParams1 =
                            new TableLayout.LayoutParams
                                    (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    tblRecord.addView(tblRow, tableRowParams1);
                }

            } else {
                // With no entries, only the header row is drawn and the template's empty-data
                // message is made visible.
                TextView _noInsightDataFound = (TextView)itemView.findViewById(R.id.noInsightDataFound);
                _noInsightDataFound.setVisibility(View.VISIBLE);
            }

            List<ActivityItem> actionItems = table.getItems();

            TableLayout tblAction = (TableLayout) itemView.findViewById(R.id.tblInsightAction);

            // A null item list leaves the action table empty.
            if(actionItems != null) {
                for(int j = 0; j < actionItems.size(); j++) {
                    ActivityItem item = actionItems.get(j);

                    TableLayout.LayoutParams actionRowParams =
                            new TableLayout.LayoutParams
                                    (TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

                    TableRow _tblRow = new TableRow(activity);
                    _tblRow.setLayoutParams(actionRowParams);
                    _tblRow.setGravity(Gravity.LEFT);

                    View itemLabel;
                    // Both cells come from the same item. For ASSIGN_GOAL with goal assignment
                    // disabled, both are null and the row is added with no children.
                    itemLabel = createActionCell(item.getAction(), true, table.getTitle(), tblRecord, actionKeys, item.getLabel());
                    if(itemLabel != null) {
                        _tblRow.addView(itemLabel, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                    }

                    View itemAction;
                    itemAction = createActionCell(item.getAction(), false, table.getTitle(), tblRecord, actionKeys, item.getLabel());
                    if(itemAction != null) {
                        _tblRow.addView(itemAction);
                    }

                    TableLayout.LayoutParams tableParams =
                            new TableLayout.LayoutParams
                                    (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

                    tblAction.addView(_tblRow, tableParams);
                }
            }

            // Add the page to the container
            container.addView(itemView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * A positive unitWeight gives a width of 0 with that weight and the fixed
     * dataCellInsightHeight; otherwise the cell wraps its content. Header cells are a colored
     * LinearLayout holding white text and a sort icon. Other cells are single-line TextViews
     * ellipsized at the end.
     */
    private View createCell(String data, String backgroundColor, float unitWeight, int gravity, boolean isHeader, boolean isActive, boolean isScore) {

        TableRow.LayoutParams childLayoutParams;
        View cell;
        String unicodeSpace = "\u2001";

        if (unitWeight > 0) {
            int height = (int) activity.getResources().getDimension(R.dimen.dataCellInsightHeight);
            childLayoutParams = new TableRow.LayoutParams(0, height, unitWeight);
        } else {
            childLayoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        }

        // Header style parses backgroundColor with Color.parseColor; every caller passes the same
        // hex color. isActive picks the ascending icon, otherwise the descending one.
        if (isHeader) {
            LinearLayout container = new LinearLayout(activity);
            container.setLayoutParams(childLayoutParams);
            container.setBackgroundColor(Color.parseColor(backgroundColor));
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(gravity);

            TextView view = new TextView(activity);
            view.setGravity(gravity);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(Color.WHITE);
            view.setText(data);
            container.addView(view);

            ImageView img = new ImageView(activity);
            if (isActive) {
                img.setImageResource(R.drawable.filter_ascending);
            } else {
                img.setImageResource(R.drawable.filter_decending);
            }
            container.addView(img);

            cell = container;
        } else {
            TextView view = new TextView(activity);
            view.setGravity(gravity);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(Color.BLACK);
            view.setLayoutParams(childLayoutParams);
            // A colored cell shows data unchanged, in white text on that color with a 1px gray
            // stroke. It is used for the tag and tooltip text, which is not parsed as a number.
            if (backgroundColor != null) {
                view.setTextColor(Color.WHITE);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor(backgroundColor));
                gd.setStroke(1, Color.GRAY);
                view.setBackgroundDrawable(gd);
                view.setText(data);
            } else if (backgroundColor == null) {
                // Without a color, the text must parse as a double, or Double.valueOf throws
                // NumberFormatException. NumberFormat.getInstance() uses the default locale, so
                // grouping and decimal signs follow it.
                view.setBackgroundResource(R.drawable.white_background_with_border);
                NumberFormat formatter = NumberFormat.getInstance();
                // isScore forces exactly one decimal, so "7.46" shows as 7.5. Otherwise no
                // decimals are kept, so "7.46" shows as 7.
                if (isScore) {
                    formatter.setMaximumFractionDigits(1);
                    formatter.setMinimumFractionDigits(1);
                } else {
                    formatter.setMaximumFractionDigits(0);
                }
                String dataText = unicodeSpace + formatter.format(Double.valueOf(data));
                view.setText(dataText);
            }
            cell = view;
        }
        return cell;
    }

    /**
     * Returns null for ASSIGN_GOAL when the configuration disables goal assignment, and callers
     * skip a null cell. With isLabel true it builds a wide text cell showing label; otherwise it
     * builds a bordered button with an icon and text, whose click goes to ActionClickListener.
     * action must be non-null, since equals is called on it.
     */
    private View createActionCell(String action, boolean isLabel, String tableTitle, TableLayout tblData, List<String> values, String label) {

        if (action.equals("ASSIGN_GOAL") && !AppshellConfiguration.getInstance().getFuncBean().isAssignGoalEnabled()) {
            return null;
        }
        TableRow.LayoutParams tableRowParams;
        LinearLayout actionItem = new LinearLayout(activity);
        actionItem.setOrientation(LinearLayout.HORIZONTAL);

        if(isLabel) {
            tableRowParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            actionItem.setLayoutParams(tableRowParams);
            actionItem.setMinimumWidth(500);

            actionItem.setBackgroundResource(R.drawable.white_background_with_border);
            TextView textVal = new TextView(activity);

            // tableRowParams is the same object already set on actionItem, so these margins apply
            // to both the container and the text.
            tableRowParams.setMargins(5,5,30, 5);
            textVal.setLayoutParams(tableRowParams);
            // Only SEND_EMAIL and ASSIGN_GOAL get label text; any other action produces an empty
            // label cell.
            if(action.equals("SEND_EMAIL")) {
                textVal.setText(label);
            } else if(action.equals("ASSIGN_GOAL")) {
                textVal.setText(label);
            }
            actionItem.addView(textVal);
        } else {
            int height = (int) activity.getResources().getDimension(R.dimen.dataCellInsightActionHeight);
            tableRowParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, height);
            // The text view below reuses this same object, so it also gets the fixed height and
            // the 40px right margin.
            tableRowParams.setMargins(0, 0, 40, 0);
            actionItem.setLayoutParams(tableRowParams);
            actionItem.setGravity(Gravity.CENTER);
            actionItem.setBackgroundResource(R.drawable.white_background_with_border);

            ImageView img = new ImageView(activity);
            TableRow.LayoutParams imageLayoutParams = new TableRow.LayoutParams(40, 30);
            imageLayoutParams.setMargins(5, 5, 5, 5);
            img.setLayoutParams(imageLayoutParams);

            TextView textVal = new TextView(activity);
            textVal.setLayoutParams(tableRowParams);
            textVal.setGravity(Gravity.CENTER);
            textVal.setTextColor(Color.BLACK);


            // Maps the action string to a display type: START_MEETING is 0, SEND_EMAIL 1,
            // ASSIGN_GOAL 2 and ASSIGN_LEARNING 3. Any other string stays -1, and the button gets
            // no icon or text.
            int actionType = -1;

            switch (action) {
                case "SEND_EMAIL":
                    actionType = 1;
                    break;
                case "ASSIGN_GOAL":
                    actionType = 2;
                    break;
                case "ASSIGN_LEARNING":
                    actionType = 3;
                    break;
                case "START_MEETING":
                    actionType = 0;
                    break;
                default:
                    break;
            }
            switch (actionType) {
                case 0:
                    img.setImageResource(R.drawable.email_benchmark1);
                    textVal.setText(activity.getResources().getString(R.string.res_scheduleMeeting));
                    break;
                case 1:

                    img.setImageResource(R.drawable.email_benchmark1);
                    textVal.setText(activity.getResources().getString(R.string.res_emailNoColon));
                    break;
                case 2:
                    img.setImageResource(R.drawable.goal_grey);
                    textVal.setText(activity.getResources().getString(R.string.res_setGoal));
                    break;
                case 3:
                    img.setImageResource(R.drawable.learning_disable);
                    textVal.setText(activity.getResources().getString(R.string.res_assignLearning));
                    break;
                default:
                    break;
            }
            // The listener is attached whatever the action, but its onClick acts only on
            // ASSIGN_GOAL and SEND_EMAIL.
            actionItem.setOnClickListener(new ActionClickListener(action, tableTitle, tblData, values, label));
            actionItem.addView(img);
            actionItem.addView(textVal);
        }

        return actionItem;

    }

    /**
     * Keeps references to the page's data table and key list, so it reads the rows as they are
     * currently drawn, including after a sort toggle.
     */
    private class ActionClickListener implements View.OnClickListener {

        String action;
        String tableTitle;
        TableLayout tblData;
        List<String> values;
        String label;

        private ActionClickListener(String action, String tableTitle, TableLayout tblData, List<String> values, String label) {
            this.action = action;
            this.tableTitle = tableTitle;
            this.tblData = tblData;
            this.values = values;
            this.label = label;
        }

        @Override
        public void onClick(View v) {

            if(action.equals("ASSIGN_GOAL") ) {
                CreateGoalFragment createGoalFragment = CreateGoalFragment.Companion.newInstance(true);
                // The goal fragment is added only when the app is not offline. activity must be an
                // SPCActivity for the cast to succeed.
                if (!AppshellConfiguration.getInstance().isOffline()) {
                    FragmentUtilsKt.addFragmentWithTag(((SPCActivity) activity).getSupportFragmentManager(),
                            createGoalFragment, "createGoalFragment");
                }
            } else if(action.equals("SEND_EMAIL") ) {
                values.clear();
                for (int i = 1; i < tblData.getChildCount(); i++) {
                    TextView keyCell = (TextView) ((TableRow) tblData.getChildAt(i)).getChildAt(0);
                    values.add(keyCell.getText().toString().substring(1));
                }
                showExportDialog(values, tblData, tableTitle, label);
            }
        }
    }

    /**
     * Shows a multi-choice list of the keys, all unchecked at first, where each list position maps
     * to a table child position plus one. Done is re-wired after the dialog shows, so the dialog
     * stays open with a toast when nothing is chosen.
     */
    private void showExportDialog(List<String> keys, TableLayout tblData, String tableTitle, String label) {


        final AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setTitle(label);

        // Holds table child indices in the order they were checked, so rows are captured in click
        // order. For example, checking the third key and then the first gives [3, 1].
        final List<Integer> colIndex = new ArrayList<>();
        List<String> imagePath = new ArrayList<>();
        boolean[] items = new boolean[keys.size()];

        // Null listeners here; the real handlers are set in onShow so that Done can keep the
        // dialog open.
        b.setPositiveButton(activity.getString(R.string.res_done), null);

        b.setNegativeButton(activity.getString(R.string.res_cancel), null);

        CharSequence[] charColumnItems = keys.toArray(new CharSequence[keys.size()]);

        b.setMultiChoiceItems(charColumnItems, items, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Row 0 of the table is the header, so data rows start at 1
                if (isChecked) {
                    colIndex.add(which + 1);
                } else {
                    int index = colIndex.indexOf(which + 1);
                    // index is an int position, so this call is remove(int) and deletes by
                    // position rather than by Integer value.
                    colIndex.remove(index);
                }
            }
        });
        final AlertDialog d = b.create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    File file;

                    @Override
                    public void onClick(View view) {
                        try {
                            // With rows selected, the header image comes first, then each chosen
                            // row, and all are merged top to bottom into one bitmap.
                            if (colIndex.size() > 0) {

                                d.dismiss();
                                //add header

                                View row = tblData.getChildAt(0);

                                file = ReportHelper.captureViewToFile(row);
                                imagePath.add(file.getAbsolutePath());
                                for (int i = 0; i < colIndex.size(); i++) {

                                    row = tblData.getChildAt(colIndex.get(i));

                                    file = ReportHelper.captureViewToFile(row);
                                    imagePath.add(file.getAbsolutePath());

                                }
                                // The merged file is shared through the FileProvider authority,
                                // with the table title as both subject and body. Afterwards the
                                // separate header and row captures in imagePath are deleted; the
                                // merged file is not in that list.
                                file = ReportHelper.saveBitmapToFile(null, ReportHelper.mergeImagesVertically(imagePath));
                                Uri fileUri = FileProvider.getUriForFile(activity, "com.garrinix.spcvems.provider", file);
                                sendEmail("", tableTitle, tableTitle, fileUri);
                                ReportHelper.deleteFiles(imagePath);
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.res_dataIncludeInMail), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                b = d.getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                    }
                });
            }
        });

        // Touching outside does not close the dialog; only its buttons or the back key do.
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    /**
     * With a file URI it uses ACTION_SEND and attaches the image as EXTRA_STREAM; without one it
     * uses ACTION_SENDTO on a mailto: URI. The chooser starts only if some activity resolves the
     * intent; otherwise nothing happens.
     */
    private void sendEmail(String email, String subject, String body, Uri fileUri) {
        Intent intent = new Intent(fileUri == null ? Intent.ACTION_SENDTO : Intent.ACTION_SEND);
        // Set the recipient
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        // Set the subject
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // Set the optional text message
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }

        if (fileUri != null) {
            intent.setType("application/image");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        } else {
            intent.setData(Uri.parse("mailto:"));
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, AppResources.getResources().getString(R.string.res_sendmail)));
        }
    }

    /**
     * Values are parsed with Double.valueOf, so a null or non-numeric field throws during the
     * sort. Each entry is ranked by its icon when it has one, otherwise by its href. For example, hrefs "3"
     * and "7" sort as 7, then 3.
     */
    private class ValueComparator implements Comparator<ProfileLinks> {
        @Override
        public int compare(ProfileLinks lhs, ProfileLinks rhs) {
            // Descending by the last numeric column
            return Double.compare(Double.valueOf(lastColumn(rhs)), Double.valueOf(lastColumn(lhs)));
        }

        private String lastColumn(ProfileLinks link) {
            return link.getIcon() != null ? link.getIcon() : link.getHref();
        }
    }
    /**
     * Each header rebuild gets a fresh listener over the same tags, entries and table, because
     * toggleSort removes the old header view.
     */
    private class TableReverseListener implements View.OnClickListener {

        private List<String> tag;
        private List<ProfileLinks> values;
        private TableLayout tblData;
        LearnerProgress table;
        private TableReverseListener( List<String> tag, List<ProfileLinks> values, TableLayout textView, LearnerProgress table) {
            this.tag = tag;
            this.values = values;
            this.tblData = textView;
            this.table = table;
        }

        public void onClick(View view) {

            // Reversing before the redraw turns descending into ascending and back, and toggleSort
            // flips the active flag to match. A later instantiateItem, which re-sorts and reverses
            // when the table is active, therefore shows the same order.
            Collections.reverse(values);
            toggleSort(tag, values, tblData, table);
        }
    }
    /**
     * Clears tblRecord, flips the table's active flag and redraws the header and rows from values
     * in their current order. Unlike instantiateItem, it adds every entry with no ten-row cap and
     * leaves the empty-data message untouched.
     */
    private void toggleSort(List<String> tags, List<ProfileLinks> values,TableLayout tblRecord, LearnerProgress table) {

        tblRecord.removeAllViewsInLayout();
        if(table
                .isActive()) {
            table.setActive(false);
        } else {
            table.setActive(true);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TableRow tblRow = new TableRow(activity);
        tblRow.setLayoutParams(layoutParams);

        for(int cellIndex = 0; cellIndex < tags.size(); cellIndex++) {
            String data = tags.get(cellIndex);
            View dataCell = null;
            if(cellIndex == 0) {
                dataCell = createCell("\u2001"+data, "#5BC2E7", 0.25f, Gravity.LEFT|Gravity.CENTER_VERTICAL, false, false, false);
            } else if(cellIndex == tags.size() -1)  {
                // The icon is read after the flag flip, so it shows ascending right after a switch
                // from descending.
                dataCell = createCell("\u2001"+data, "#5BC2E7", 0.25f, Gravity.LEFT|Gravity.CENTER_VERTICAL, true, table.isActive(), false);
                dataCell.setOnClickListener(new TableReverseListener(tags, values, tblRecord, table));
            } else {
                dataCell = createCell("\u2001"+data, "#5BC2E7", 0.25f, Gravity.LEFT|Gravity.CENTER_VERTICAL, false, false, false);
            }
            tblRow.addView(dataCell);
        }

        TableLayout.LayoutParams tableRowParams =
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        tblRecord.addView(tblRow, tableRowParams);


        for (int i = 0; i < values.size(); i++) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            tblRow = new TableRow(activity);
            tblRow.setLayoutParams(layoutParams1);

            ProfileLinks link = values.get(i);
            View dataCell = createCell("\u2001"+link.getTooltip(), "#5BC2E7", 0.25f, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);
            tblRow.addView(dataCell);

            dataCell = createCell(link.getLabel(), null, 0.25f, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);

            tblRow.addView(dataCell);

            dataCell = createCell(link.getHref(), null, 0.25f, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, false);

            tblRow.addView(dataCell);

            if (link.getIcon() != null) {
                // The fourth column is drawn here with isScore, so it shows one decimal.
                dataCell = createCell(link.getIcon(), null, 0.25f, Gravity.LEFT | Gravity.CENTER_VERTICAL, false, false, true);
                tblRow.addView(dataCell);
            }

            TableLayout.LayoutParams tableRowParams1 =
                    new TableLayout.LayoutParams
                            (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tblRecord.addView(tblRow, tableRowParams1);
        }

    }

}
