/*
 * Shows one editable row per booking slot in a RecyclerView, with an hour field, a minute field
 * and a check box, and reports edits through AttendanceListener. The adapter inflates a data-bound
 * layout, and each view holder binds a BookingSlot to it. A full bind swaps in fresh TextWatchers
 * and a check-box listener that carry the row position. On every change each watcher reads both
 * fields, compares the time with limits taken from the slot and calls onTimeChanged with two
 * flags. Payload rebinds with 1 or 2 either refresh only the bound item or also reset the field
 * texts.
 */
package app.attendance.sessionmark;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.binding.FormCheckBoxBinding;
import com.garrinix.spcvems.R;

import app.course.json.BookingSlot;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SessionAttendanceAdapter extends RecyclerView.Adapter<SessionAttendanceAdapter.SessionViewHolder> {

    /**
     * Kept by reference rather than copied, so getItemCount and each bind read the caller's list
     * as it is at that moment.
     */
    private final ArrayList<BookingSlot> sessions;
    private final AttendanceListener listener;

    public SessionAttendanceAdapter(ArrayList<BookingSlot> sessionsList, AttendanceListener attendanceListener) {
        Intrinsics.checkParameterIsNotNull(sessionsList, "sessionsList");
        Intrinsics.checkParameterIsNotNull(attendanceListener, "sessionAttAdapterI");
        sessions = sessionsList;
        listener = attendanceListener;
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the list size times the position: with 4 items, position 3 gives 12, and
        // position 0 always gives 0.
        return sessions.size() * position;
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        // An empty payload list means a full bind. Otherwise only the first payload is looked at,
        // and any value other than the Integers 1 and 2 leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object item = sessions.get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "sessionsList[position]");
            BookingSlot session = (BookingSlot) item;
            // Payload 1 updates only the bound item and leaves the typed texts alone; payload 2
            // also rewrites both fields from the slot.
            if (Intrinsics.areEqual(payloads.get(0), 1)) {
                holder.refreshSession(session, position);
            } else {
                if (Intrinsics.areEqual(payloads.get(0), 2)) {
                    holder.showSession(session, position);
                }
            }
        }
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.sess_att_item_mark_res_int_desk;
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        FormCheckBoxBinding binding = (FormCheckBoxBinding) DataBindingUtil.inflate(inflater, layoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        AttendanceListener listener = this.listener;
        return new SessionViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object item = sessions.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "sessionsList[position]");
        holder.bind((BookingSlot) item, position);
    }

    /**
     * Receives row events; position is the adapter position captured when the row was last fully
     * bound.
     */
    public interface AttendanceListener {
        /**
         * The flags come from SessionTextWatcher: isHour is set when a minute value is 60 or more,
         * and isMinute is set when the entered time goes past a limit taken from the slot.
         */
        void onTimeChanged(int position, boolean isMinute, boolean isHour, int hours, int minutes);

        void onStatusChanged(boolean checked, int position);

    }

    public static final class SessionViewHolder extends RecyclerView.ViewHolder {

        private final FormCheckBoxBinding binding;
        private final AttendanceListener listener;
        /**
         * Watchers from the last bind, kept so that the next bind can detach them before adding
         * new ones.
         */
        private SessionAttendanceAdapter.SessionTextWatcher hourWatcher;
        private SessionAttendanceAdapter.SessionTextWatcher minuteWatcher;

        public SessionViewHolder(FormCheckBoxBinding binding, AttendanceListener listener) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "sessAttItemMarkResIntDeskBinding");
            Intrinsics.checkParameterIsNotNull(listener, "sessionAttAdapterI");
            this.binding = binding;
            this.listener = listener;
        }

        /**
         * Unlike bind, this leaves the current watchers attached, so setting the texts runs their
         * afterTextChanged. That reports the new values with the position captured at the last
         * full bind.
         */
        public final void showSession(final BookingSlot sessionBean, final int position) {
            Intrinsics.checkParameterIsNotNull(sessionBean, "sessionBean");
            binding.setItem(sessionBean);
            binding.hourEditText.setText(sessionBean.getDisplayHours());
            binding.minuteEditText.setText(sessionBean.getDisplayMins());
        }

        public final void refreshSession(final BookingSlot sessionBean, final int position) {
            Intrinsics.checkParameterIsNotNull(sessionBean, "sessionBean");
            binding.setItem(sessionBean);
        }

        /**
         * Order matters. The old watchers are removed before setText, so loading this slot's
         * values into a recycled row does not report them under the previous slot's position. The
         * new watchers are added only after the texts are set, so binding itself triggers no
         * onTimeChanged.
         */
        public final void bind(final BookingSlot sessionBean, final int position) {
            Intrinsics.checkParameterIsNotNull(sessionBean, "sessionBean");
            binding.setItem(sessionBean);
            if (hourWatcher != null) {
                binding.hourEditText.removeTextChangedListener(hourWatcher);
            }
            if (minuteWatcher != null) {
                binding.minuteEditText.removeTextChangedListener(minuteWatcher);
            }
            binding.hourEditText.setText(sessionBean.getDisplayHours());
            binding.minuteEditText.setText(sessionBean.getDisplayMins());

            // setOnCheckedChangeListener replaces the earlier listener, so a check change reports
            // only the latest bound position.
            binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    SessionViewHolder.this.listener.onStatusChanged(isChecked, position);
                }
            });

            // The watcher on the hour field gets the flag true and the one on the minute field
            // gets false; afterTextChanged uses the flag to tell which field changed.
            SessionAttendanceAdapter.SessionTextWatcher textWatcher =
                    new SessionAttendanceAdapter.SessionTextWatcher(sessionBean, binding, listener, position, true);

            binding.hourEditText.addTextChangedListener(textWatcher);
            hourWatcher = textWatcher;


            SessionAttendanceAdapter.SessionTextWatcher textWatcher1 =
                    new SessionAttendanceAdapter.SessionTextWatcher(sessionBean, binding, listener, position, false);

            binding.minuteEditText.addTextChangedListener(textWatcher1);
            minuteWatcher = textWatcher1;
        }
    }

    /**
     * Turns each edit of one time field into an onTimeChanged call. It reads the other field from
     * the shared binding so that both values are reported together.
     */
    public static final class SessionTextWatcher implements TextWatcher {

        private final BookingSlot sessionBean;
        private final FormCheckBoxBinding binding;
        private final AttendanceListener listener;
        private final int position;
        private final boolean minuteField;

        public SessionTextWatcher(BookingSlot sessionBean, FormCheckBoxBinding binding,
                                  AttendanceListener listener, int position, boolean minuteField) {
            Intrinsics.checkParameterIsNotNull(sessionBean, "sessionBean");
            Intrinsics.checkParameterIsNotNull(binding, "sessAttItemMarkResIntDeskBinding");
            Intrinsics.checkParameterIsNotNull(listener, "sessionAttAdapterI");
            this.sessionBean = sessionBean;
            this.binding = binding;
            this.listener = listener;
            this.position = position;
            this.minuteField = minuteField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field reports nothing. Text that is not a whole number makes
            // Integer.parseInt throw out of this callback.
            if (!TextUtils.isEmpty(editable)) {
                String str = String.valueOf(editable);
                int intValue = Integer.parseInt(str);
                boolean mins = false;
                // A true flag means this watcher sits on the hour field: intValue is the hours,
                // and the minutes come from the minute field, read as 0 when that field is empty.
                if (this.minuteField) {
                    AppCompatEditText appCompatEditText = binding.minuteEditText;
                    Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "sessAttItemMarkResIntDes\u2026urMinETSessAttItemMarkRes");

                    int minutes = TextUtils.isEmpty(String.valueOf(appCompatEditText.getText())) ? 0 :
                            Integer.parseInt(String.valueOf(binding.minuteEditText.getText()));
                    // Minutes of 60 or more set isHour and skip the limit check. Otherwise the
                    // total in minutes is compared with getMaxSlots: 2 hours 30 minutes give 150,
                    // which sets isMinute if getMaxSlots returns 120.
                    if (minutes >= 60) {
                        SessionTextWatcher.this.listener.onTimeChanged(position, false, true, intValue, minutes);
                    } else {
                        if (intValue * 60 + minutes > sessionBean.getMaxSlots()){
                            mins = true;
                        }
                        SessionTextWatcher.this.listener.onTimeChanged(position, mins, false, intValue, minutes);
                    }
                    return;
                }
                // Minute-field branch: intValue is the minutes, and the hours come from the hour
                // field, read as 0 when that field is empty.
                AppCompatEditText appCompatEditText3 = binding.hourEditText;
                Intrinsics.checkExpressionValueIsNotNull(appCompatEditText3, "sessAttItemMarkResIntDes\u2026rHourETSessAttItemMarkRes");

                int hours = TextUtils.isEmpty(String.valueOf(appCompatEditText3.getText())) ? 0 :
                        Integer.parseInt(String.valueOf(binding.hourEditText.getText()));
                // Minutes of 60 or more set isHour here as well, without checking the defaults.
                if (intValue >= 60) {
                    SessionTextWatcher.this.listener.onTimeChanged(position, false, true, hours, intValue);
                    return;
                } else if (hours >= Integer.parseInt(sessionBean.getDefaultHours())) {
                    if (hours > Integer.parseInt(sessionBean.getDefaultHours())
                            || intValue > Integer.parseInt(sessionBean.getDefaultMins())) {
                        mins = true;
                    }
                    SessionTextWatcher.this.listener.onTimeChanged(position, mins, false, hours, intValue);
                    return;
                } else {
                    SessionTextWatcher.this.listener.onTimeChanged(position, false, false, hours, intValue);
                    return;
                }
            }
        }

    }

}
