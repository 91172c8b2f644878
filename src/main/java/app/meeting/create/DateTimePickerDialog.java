/*
 * Lets the user pick either a time zone name or a date and time, and writes the choice into text
 * views of the hosting activity rather than returning it to a caller. The title that newInstance
 * stores is read back in onCreate, and onCreateView then uses it to pick the layout and the
 * activity view that receives the result. In date mode the pickers start from the target field's
 * current text, and OK writes back with the same localized pattern, so a value the dialog writes
 * can be parsed the next time it opens.
 */
package app.meeting.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CustomDatePicker;
import com.garrinix.util.TimeZonePair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Dialog with two modes chosen by the "title" argument: "Timezone" shows a list of time zone
 * names, anything else shows date and time pickers. Either way the result goes into text views
 * looked up through getActivity(), not into this dialog's own layout.
 */
public class DateTimePickerDialog extends DialogFragment {

    /**
     * Filled from the arguments in onCreate, which runs before onCreateView. It picks the mode,
     * and in date mode it picks the start or end field by comparison with the localized start-date
     * label.
     */
    private String title = null;
    private CustomDatePicker datePicker = null;
    private TimePicker timePicker = null;
    private TextView startDateView = null;
    private TextView endDateView = null;
    /**
     * Keeping the title in the arguments bundle lets it survive the system recreating the
     * fragment, which a constructor argument would not.
     */
    public static DateTimePickerDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        DateTimePickerDialog fragment = new DateTimePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dateTimePickerView;

        if (title.equals("Timezone")) {
            dateTimePickerView = inflater.inflate(R.layout.timezone, container, false);

            ListView timeZoneList = (ListView) dateTimePickerView.findViewById(R.id.lstTimezone);
            // Looked up in the activity, not in this dialog's view, so the activity's layout must
            // contain txtTimezone.
            final TextView timeZone = (TextView) getActivity().findViewById(R.id.txtTimezone);
            HashMap<String, TimeZonePair> timeZoneMap = AppshellConfiguration.getInstance().getTimeZones();
            HashMap<String, String> stringObjectHashMap = new HashMap<>();

            // Only each pair's display name is kept. The keys are dropped, so the name is what
            // gets shown and written back.
            for (String key : timeZoneMap.keySet()) {
                TimeZonePair timeZonePair = timeZoneMap.get(key);
                stringObjectHashMap.put(key, timeZonePair.getDisplayName());
            }

            // HashMap order is unspecified, so the rows come out in arbitrary order. The click
            // handler indexes this same array, so a position always matches the row the adapter
            // shows.
            final Object[] strTimeZoneList = stringObjectHashMap.values().toArray();

            ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(),  android.R.layout.simple_list_item_1,
                    android.R.id.text1, strTimeZoneList);
            timeZoneList.setAdapter(adapter);

            timeZoneList.setOnItemClickListener((parent, view, position, id) -> {
                String tempStr = (String) strTimeZoneList[position];

                timeZone.setText(tempStr);
                dismiss();
            });
        } else {
            dateTimePickerView = inflater.inflate(R.layout.date_time_picker, container, false);
            final SimpleDateFormat simpleDate = LocalizedDate.createFormatter(LocalizedDate.getDatePattern() + " " + LocalizedDate.getTimePattern());

            startDateView = (TextView) getActivity().findViewById(R.id.txtMeetStartDate);
            endDateView = (TextView) getActivity().findViewById(R.id.txtMeetEndDate);

            // Phone and tablet layouts use separate picker views. The fields are assigned here
            // because the OK listener reads from them later.
            if (AppshellConfiguration.getInstance().isPhone()) { //Phone
                datePicker = (CustomDatePicker) dateTimePickerView.findViewById(R.id.datePickerPhone);
                timePicker = (TimePicker) dateTimePickerView.findViewById(R.id.timePickerPhone);
            } else {
                datePicker = (CustomDatePicker) dateTimePickerView.findViewById(R.id.datePicker);
                timePicker = (TimePicker) dateTimePickerView.findViewById(R.id.timePicker);
            }

            final TextView dateTimeView;
            // Any other title, including an end-date title, targets the end field.
            if (title != null && title.equals(AppResources.getResources().getString(R.string.res_startDateWithoutColon))) {
                dateTimeView = startDateView;
            } else {
                dateTimeView = endDateView;
            }
            // If the field text does not match the pattern, parse throws and date keeps the
            // current moment, so the pickers open on now.
            Date date = new Date();
            try {
                date = simpleDate.parse(dateTimeView.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

            Button btnOK = (Button) dateTimePickerView.findViewById(R.id.buttondatetimedone);
            btnOK.setOnClickListener(v -> {
                @SuppressWarnings("deprecation")
                Date date1 = new Date(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth());
                date1.setHours(timePicker.getCurrentHour());
                date1.setMinutes(timePicker.getCurrentMinute());
                TextView tv;
                if (title != null && title.equals(AppResources.getResources().getString(R.string.res_startDateWithoutColon))) {
                    tv = startDateView;
                } else {
                    tv = endDateView;
                }
                tv.setText(simpleDate.format(date1));

                // Picking a start date also moves the end date to one hour later
                if (tv.getId() == R.id.txtMeetStartDate) {
                    // Date normalizes out-of-range fields, so a start of 23:30 gives an end of
                    // 00:30 on the next day.
                    date1.setHours(timePicker.getCurrentHour() + 1);
                    endDateView.setText(simpleDate.format(date1));
                }

                dismiss();
            });

            Button btnCancel = (Button) dateTimePickerView.findViewById(R.id.buttondatetimecancel);
            btnCancel.setOnClickListener(v -> dismiss());

            TextView dateCalenderTile = (TextView) dateTimePickerView.findViewById(R.id.txtDateCalenderTitle);
            // The header shows the same string that chose between the start and end fields above.
            dateCalenderTile.setText(title);

        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dateTimePickerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
    }

}
