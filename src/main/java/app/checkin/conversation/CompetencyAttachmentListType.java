package app.checkin.conversation;

import app.assessment.SkillAttachmentBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Carries the generic attachment list type for Gson.
public final class CompetencyAttachmentListType extends TypeToken<ArrayList<SkillAttachmentBean>> {
    /**
     * Package-private, so only this package creates the token.
     */
    CompetencyAttachmentListType() {}
}
