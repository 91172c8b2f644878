/*
 * Holds the LiveData shared between the message center and the screens it opens. loading drives
 * the progress dialog, counts fills the per-filter badges, and selectedMessage carries the record
 * the center should open in a detail screen. detailShown is posted when a detail pane is showing,
 * and tabReselected asks the center to reload its current filter. Each getter returns the same
 * MutableLiveData instance every time, so callers post to it and observe it directly.
 */
package app.messages;

import android.util.SparseIntArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.model.ModuleRecord;

import java.util.Objects;

public final class MessageViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Keys 0 to 3 hold the all, notification, request and private counts, in the order that
     * MessageCenterFragment.updateCounts reads them.
     */
    private final MutableLiveData<SparseIntArray> counts = new MutableLiveData<>();
    private final MutableLiveData<MessageViewModel.InboxMessageObject> selectedMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> detailShown = new MutableLiveData<>();
    private final MutableLiveData<Boolean> tabReselected = new MutableLiveData<>();

    public final MutableLiveData<MessageViewModel.InboxMessageObject> getSelectedMessage() {
        return this.selectedMessage;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getDetailShown() {
        return this.detailShown;
    }

    public final MutableLiveData<Boolean> getTabReselected() {
        return this.tabReselected;
    }

    public final MutableLiveData<SparseIntArray> getCounts() {
        return this.counts;
    }

    /**
     * Immutable pairing of a record and the title to show for it. Equality and hashing use both
     * fields.
     */
    public static final class InboxMessageObject {
        private final ModuleRecord inboxMessageBean;
        private final String title;

        public final ModuleRecord getInboxMessageBean() {
            return this.inboxMessageBean;
        }

        public final String getTitle() {
            return this.title;
        }

        public InboxMessageObject(ModuleRecord inboxMessageBean, String title) {
            this.inboxMessageBean = inboxMessageBean;
            this.title = title;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InboxMessageObject)) {
                return false;
            }
            InboxMessageObject that = (InboxMessageObject) other;
            return Objects.equals(this.inboxMessageBean, that.inboxMessageBean)
                    && Objects.equals(this.title, that.title);
        }

        @Override
        public int hashCode() {
            // A null field counts as 0. For example, a bean hash of 7 and a title hash of 2 give 7
            // * 31 + 2 = 219. Equal objects always produce equal results, consistent with equals.
            int result = (this.inboxMessageBean != null ? this.inboxMessageBean.hashCode() : 0) * 31;
            return result + (this.title != null ? this.title.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "InboxMessageObject(inboxMessageBean=" + this.inboxMessageBean + ", title=" + this.title + ")";
        }
    }
}
