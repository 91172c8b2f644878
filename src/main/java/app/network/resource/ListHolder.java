/*
 * Wraps a mutable list together with a record of the latest single-item change, so a RecyclerView
 * adapter can be told which one position changed. removeAt and setAt mutate the list and store the
 * index and kind of change, and notifyAdapter then reports that one change. Only the most recent
 * change is kept, so notifyAdapter has to run after each mutation and before the next one.
 * Equality and hashing use only the list, not the recorded change.
 */
package app.network.resource;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ListHolder<T> {
    /**
     * Null until the first removeAt or setAt, and while it is null notifyAdapter does nothing.
     */
    private ChangeType changeType;
    private ArrayList<T> list;
    /**
     * -1 means no change has been recorded yet.
     */
    private int lastChangedIndex;

    public ListHolder() {
        this(null, 1, null);
    }

    /**
     * Default-argument constructor: bit 1 of i means the list was omitted, and a new empty list is
     * used instead.
     */
    public ListHolder(ArrayList arrayList, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new ArrayList() : arrayList);
    }

    public ListHolder(ArrayList<T> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        this.list = arrayList;
        this.lastChangedIndex = -1;
    }

    public final ArrayList<T> getList() {
        return this.list;
    }

    /**
     * Replaces the list without resetting changeType or lastChangedIndex, so a later notifyAdapter
     * still reports the previous single-item change.
     */
    public final void setList(ArrayList<T> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        this.list = arrayList;
    }

    public final ChangeType getChangeType() {
        return this.changeType;
    }

    /**
     * Throws if i is out of range. The element at position i is removed and i is the index
     * recorded.
     */
    public final void removeAt(int i) {
        T t = this.list.get(i);
        this.list.remove(i);
        this.lastChangedIndex = i;
        this.changeType = ChangeType.REMOVE;
    }

    /**
     * Throws when i is outside 0..size-1. On success it records i as a CHANGE.
     */
    public final void setAt(int i, T t) {
        this.list.set(i, t);
        this.lastChangedIndex = i;
        this.changeType = ChangeType.CHANGE;
    }

    /**
     * Compares with equals and returns -1 when no element matches.
     */
    public final int indexOf(T t) {
        return this.list.indexOf(t);
    }

    /**
     * Reports only the stored change and does not clear it, so calling this twice notifies the
     * adapter twice at the same index.
     */
    public final void notifyAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        ChangeType changeType = this.changeType;
        if (changeType != null) {
            changeType.notifyChange(adapter, this.lastChangedIndex);
        }
    }

    public final int size() {
        return this.list.size();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ListHolder) && Intrinsics.areEqual(this.list, ((ListHolder) obj).list);
        }
        return true;
    }

    public int hashCode() {
        ArrayList<T> arrayList = this.list;
        if (arrayList != null) {
            return arrayList.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "ListHolder(list=" + this.list + ")";
    }

    /**
     * Maps each kind of change to the matching item-level adapter notification for a single index.
     */
    public enum ChangeType {
        INSERT(null) {
            @Override
            public void notifyChange(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int i) {
                Intrinsics.checkParameterIsNotNull(adapter, "adapter");
                adapter.notifyItemInserted(i);
            }
        },
        REMOVE(null) {
            @Override
            public void notifyChange(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int i) {
                Intrinsics.checkParameterIsNotNull(adapter, "adapter");
                adapter.notifyItemRemoved(i);
            }
        },
        CHANGE(null) {
            @Override
            public void notifyChange(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int i) {
                Intrinsics.checkParameterIsNotNull(adapter, "adapter");
                adapter.notifyItemChanged(i);
            }
        };

        private ChangeType() {
        }

        ChangeType(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public abstract void notifyChange(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int i);
    }
}
