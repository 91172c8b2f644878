/*
 * Wraps one non-null CategoryNode under data; a null argument throws in the constructor.
 */
package app.assessment;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CategoryResponse {
    @NotNull
    private final CategoryNode data;

    @NotNull
    public final CategoryNode getData() {
        return this.data;
    }

    public CategoryResponse(@NotNull CategoryNode data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
    }

}
