/*
 * Pairs one check-in conversation with the agenda topics that belong to it. Both values must be
 * non-null. equals and hashCode take both into account, and toString builds a plain labelled
 * string instead of JSON.
 */
package app.assessment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CheckInsHolder {

    @NotNull
    private final CheckInConversationBean checkInConversation;

    @NotNull
    private final ArrayList<AgendaTopic> agendaList;
    public CheckInsHolder(@NotNull final CheckInConversationBean checkInConversation, @NotNull final ArrayList<AgendaTopic> listOfAgenda) {
        // The check messages use the names checkInConversationBean and listOfAgenda, and toString
        // uses those same labels rather than the field names.
        Intrinsics.checkParameterIsNotNull(checkInConversation, "checkInConversationBean");
        Intrinsics.checkParameterIsNotNull(listOfAgenda, "listOfAgenda");
        this.checkInConversation = checkInConversation;
        // The caller's list is stored as given, and getAgendaList hands that same list back.
        // Adding or removing topics through either reference changes this holder's equals and
        // hashCode results.
        this.agendaList = listOfAgenda;
    }

    @NotNull
    public final CheckInConversationBean getCheckInConversation() {
        return this.checkInConversation;
    }

    @NotNull
    public final ArrayList<AgendaTopic> getAgendaList() {
        return this.agendaList;
    }

    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof CheckInsHolder) {
                CheckInsHolder that = (CheckInsHolder) other;
                if (Intrinsics.areEqual(this.checkInConversation, that.checkInConversation) && Intrinsics.areEqual(this.agendaList,
                        that.agendaList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        CheckInConversationBean conversation = this.checkInConversation;
        int result = (conversation != null ? conversation.hashCode() : 0) * 31;
        ArrayList<AgendaTopic> agenda = this.agendaList;
        // ArrayList.hashCode depends on the hash of each AgendaTopic element, so the holder's hash
        // follows the topics' contents.
        return result + (agenda != null ? agenda.hashCode() : 0);
    }

    public String toString() {
        return "CheckInsHolder(checkInConversationBean=" + this.checkInConversation + ", listOfAgenda=" + this.agendaList + ")";
    }
}
