/*
 * Holds a ListHolder inside a MediatorLiveData and forwards list edits and reads to it. It
 * republishes after each edit so that observers run and can call notifyAdapter for the one
 * recorded change.
 */
package app.network.resource;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutators change the held ListHolder in place, then pass the same instance to setValue(), even when getValue()
 * is null.
 */
public final class ListLiveData<T> extends androidx.lifecycle.MediatorLiveData<ListHolder<T>> {
    /**
     * setValue is a LiveData call that has to run on the main thread, so each mutator does too.
     */
    public final void setItemAt(int i, T t) {
        ListHolder<T> value = getValue();
        if (value != null) {
            value.setAt(i, t);
        }
        setValue(getValue());
    }

    public final void removeItemAt(int i) {
        ListHolder<T> value = getValue();
        if (value != null) {
            value.removeAt(i);
        }
        setValue(getValue());
    }

    /**
     * Returns -1 both when the item is absent and when no holder is set.
     */
    public final int indexOf(T t) {
        ListHolder<T> value = getValue();
        if (value != null) {
            return value.indexOf(t);
        }
        return -1;
    }

    /**
     * -1 means no holder is set, which differs from the 0 of an empty list.
     */
    public final int size() {
        ListHolder<T> value = getValue();
        if (value != null) {
            return value.size();
        }
        return -1;
    }

    public final void setList(ArrayList<T> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        ListHolder<T> value = getValue();
        if (value != null) {
            value.setList(arrayList);
        }
        setValue(getValue());
    }

    /**
     * Returns null when no holder is set, and otherwise throws for an index out of range.
     */
    public final T getItem(int i) {
        ArrayList<T> list;
        ListHolder<T> value = getValue();
        if (value == null || (list = value.getList()) == null) {
            return null;
        }
        return list.get(i);
    }
}
