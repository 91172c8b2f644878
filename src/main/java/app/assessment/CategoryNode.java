/*
 * Wraps a list of child history responses with an optional name and description. It does not
 * override equals or hashCode, so two nodes are equal only when they are the same object.
 */
package app.assessment;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CategoryNode {
    @NotNull
    private final List<AssessmentHistoryChildrenResponse> children;

    public final String getDescription() {
        return description;
    }

    private final String description;

    public final String getName() {
        return name;
    }

    private final String name;

    @NotNull
    public final List<AssessmentHistoryChildrenResponse> getChildren() {
        return this.children;
    }

    public CategoryNode(@NotNull List<AssessmentHistoryChildrenResponse> children, String name, String description) {
        // Only children is checked for null; name and description may be null.
        Intrinsics.checkParameterIsNotNull(children, "children");
        this.children = children;
        this.name = name;
        this.description = description;
    }

}
