/*
 * Shows booking slots in a list through data binding. List changes are diffed with the DiffUtil
 * callback handed to AsyncDataBindingAdapter along with the executors. A tap on a row passes its
 * bound slot to the callback. bind fills a count label as sessionId/rowIndex and colours the first
 * number with the present color. Two slots count as the same item when their session keys match,
 * and as having the same contents when key, session id and row index all match.
 */
package app.attendance;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;

import app.course.json.BookingSlot;
import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;

import com.garrinix.spc.binding.ItemDetailBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.text.DecimalFormat;
import java.util.Objects;

public final class SessionListAdapter extends AsyncDataBindingAdapter<BookingSlot, ItemDetailBinding> {
    /**
     * Receives the slot bound to a row when that row is tapped.
     */
    private final Function1<BookingSlot, Unit> callback;
    private final DataBindingComponent dataBindingComponent;
    /**
     * Resolved once at construction from attendancePresentColor and used for the first number of
     * every row.
     */
    private final int highlightColor;

    @Override
    protected ItemDetailBinding createBinding(ViewGroup parent) {
        final ItemDetailBinding binding = (ItemDetailBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.session_list_item, parent, false, this.dataBindingComponent);
        // The listener reads the item at click time, so a recycled view reports the slot it is
        // bound to now.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ItemDetailBinding itemBinding = binding;
                BookingSlot item = itemBinding.getItem();
                // A tap on a row with no item bound yet is ignored.
                if (item != null) {
                    SessionListAdapter.this.callback.invoke(item);
                }
            }
        });
        return binding;
    }

	// Shows both counts padded to two digits, the first one highlighted.
	@Override
	protected void bind(ItemDetailBinding binding, BookingSlot item, int position) {
		binding.setItem(item);
		String rowCount;
		// For example, row index 7 becomes "07" while 12 stays "12". A negative value is also
		// below 10, so -3 goes through the pattern and gives "-03".
		if (item.getRowIndex() < 10) {
			DecimalFormat df = new DecimalFormat("00");
			rowCount = df.format(Integer.valueOf(item.getRowIndex()));
		} else {
			rowCount = String.valueOf(item.getRowIndex());
		}
		String sessionCount;
		if (item.getSessionId() < 10) {
			DecimalFormat df = new DecimalFormat("00");
			sessionCount = df.format(Integer.valueOf(item.getSessionId()));
		} else {
			sessionCount = String.valueOf(item.getSessionId());
		}
		// With session id 3 and row index 12 the text is 03/12, and the span covers the two
		// characters of 03.
		SpannableString ss = new SpannableString(sessionCount + '/' + rowCount);
		ss.setSpan(new ForegroundColorSpan(this.highlightColor), 0,
				sessionCount.length(), 0);
		TextView countView = binding.attendanceCount;
		countView.setText(ss);
	}

    public SessionListAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors, final Function1<? super BookingSlot, Unit> callback) {
		// Only session key, session id and row index are compared, so changes to other slot fields
		// do not cause a row to be rebound.
		super(appExecutors, new DiffUtil.ItemCallback<BookingSlot>() {
			@Override
			public boolean areContentsTheSame(BookingSlot oldItem, BookingSlot newItem) {
				return Objects.equals(oldItem.getSessionKey(), newItem.getSessionKey())
						&& oldItem.getSessionId() == newItem.getSessionId()
						&& oldItem.getRowIndex() == newItem.getRowIndex();
			}

			@Override
			public boolean areItemsTheSame(BookingSlot oldItem, BookingSlot newItem) {
				return Objects.equals(oldItem.getSessionKey(), newItem.getSessionKey());
			}
		});
		this.dataBindingComponent = dataBindingComponent;
		// The wildcard callback type is narrowed by an unchecked cast; the callback is only ever
		// invoked with BookingSlot items.
		this.callback = (Function1 < BookingSlot, Unit >)callback;
		this.highlightColor = AppResources.getResources().getColor(R.color.attendancePresentColor);
	}
}
