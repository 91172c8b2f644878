/*
 * Carries one page of results: its items, whether more pages follow, and a total count.
 */
package app.network.resource;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PagedList<TypeOfList> {
    private final ArrayList<TypeOfList> list;
    private final boolean hasMore;
    private final int total;

    /**
     * The fourth constructor argument is accepted but not stored in any field.
     */
    public PagedList(ArrayList<TypeOfList> arrayList, boolean z, int i, Integer num) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        this.list = arrayList;
        this.hasMore = z;
        this.total = i;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }

    public final ArrayList<TypeOfList> getItems() {
        return this.list;
    }

    public final int getTotal() {
        return this.total;
    }
}
