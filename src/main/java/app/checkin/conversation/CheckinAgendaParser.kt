/*
 * Parses check-in JSON into beans and arranges agenda topics into sectioned lists for display.
 * CheckinAgendaParser unwraps a CheckinAgendaConversationDTO, hands its conversation object and
 * each topic object to CheckInParseHelper, and then passes the topic list to arrangeAgenda with
 * its limit as the page selector. The helper parses conversations and topics, and a topic's type
 * chooses which one of the goal, skill, task, impression or note readers parses its item.
 * arrangeAgenda then rebuilds the same list in place, either grouped by topic type or split by
 * year and recency, inserting header topics of type 1001 and a trailing blank topic.
 */
package app.checkin.conversation

import app.assessment.AgendaTopic
import app.assessment.CheckInConversationBean
import app.assessment.CheckInsHolder
import app.assessment.GoalBean
import app.assessment.ImpressionBean
import app.assessment.NoteBean
import app.assessment.ProficiencyLevel
import app.assessment.SkillBean
import app.assessment.TaskSilo
import app.network.resource.Parser
import com.garrinix.common.util.date.isToday
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.Lesson
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.Badge
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * limit is only used as the page selector for arrangeAgenda: 328 groups the topics by type, and
 * any other value groups them by year.
 */
internal class CheckinAgendaParser(private val limit: Int) : Parser<CheckInsHolder> {
    override fun parse(json: String): CheckInsHolder {
        val jsonObject = JSONObject(json)
        val agendaConversationDTO = JsonUtils.getJsonValue("CheckinAgendaConversationDTO", jsonObject) as JSONObject
        var checkinTopicJSONArray: JSONArray? = null
        // The topic list is optional; without the key the array stays null and the holder gets an
        // empty list. The topic objects sit at index 1 of the wrapping array, and index 0 is not
        // read.
        if (JsonUtils.getJsonValue("checkInTopicDTOS", agendaConversationDTO) != null) {
            checkinTopicJSONArray = agendaConversationDTO.getJSONArray("checkInTopicDTOS").getJSONArray(1)
        }
        val checkinConversationDTO = JsonUtils.getJsonValue("checkInConversationDTO", agendaConversationDTO) as JSONObject
        // This bean's own topic list comes from its checkInTopics key inside
        // parseCheckInConversation, not from the agenda topics collected below.
        val parsedCheckInConversation = CheckInParseHelper.parseCheckInConversation(checkinConversationDTO)
        val list = ArrayList<AgendaTopic>()
        if (checkinTopicJSONArray != null) {
            for (i in 0 until checkinTopicJSONArray.length()) {
                val checkInTopicJson = checkinTopicJSONArray.getJSONObject(i)
                list.add(CheckInParseHelper.parseCheckInTopic(checkInTopicJson))
            }
        }
        // arrangeAgenda rearranges list in place, so its return value is not needed; both branches
        // hand the same list object to the holder, and an empty list is passed on untouched.
        return if (list.size > 0) {
            CheckInParseHelper.arrangeAgenda(limit, list)
            CheckInsHolder(parsedCheckInConversation, list)
        } else {
            CheckInsHolder(parsedCheckInConversation, list)
        }
    }

}

/**
 * Holds no state: every member is in the companion object and is called without an instance. Of
 * its functions, only parseCheckInConversation, parseCheckInTopic, arrangeAgenda and
 * createBlankTopic are public.
 */
class CheckInParseHelper {
    companion object {
        /**
         * Any exception, including a value of the wrong type failing a cast, makes this return
         * null, so a malformed item leaves the topic's goal null instead of failing the whole
         * topic.
         */
        private fun parseGoal(jItem: JSONObject): GoalBean? {
            try {
                val goalId = JsonUtils.getStringValue("goalId", jItem)
                val name = JsonUtils.getStringValue("goalName", jItem)
                val jDueDate: JSONObject = JsonUtils.getJsonValue("dueDate", jItem) as JSONObject
                // Each date field holds an object whose DateWithLocale member is what
                // LocalizedDate is built from; the same unwrapping is used for every date in this
                // file.
                val dueDate = LocalizedDate(JsonUtils.getJsonValue("DateWithLocale", jDueDate) as JSONObject)
                val jStartDate = JsonUtils.getJsonValue("startDate", jItem) as JSONObject
                val startDate = LocalizedDate(JsonUtils.getJsonValue("DateWithLocale", jStartDate) as JSONObject)
                val hasNote: Boolean = JsonUtils.getBooleanValue("hasNote", jItem)
                // These counts must arrive as Int; any other type fails the cast and the catch
                // turns the whole goal into null.
                val daysDueIn: Int = JsonUtils.getJsonValue("daysDueIn", jItem) as Int
                val noteCount: Int = JsonUtils.getJsonValue("noteCount", jItem) as Int
                val skillCount: Int = JsonUtils.getJsonValue("skillCount", jItem) as Int
                val learningCount: Int = JsonUtils.getJsonValue("learningCount", jItem) as Int
                val completed: Boolean = JsonUtils.getBooleanValue("complete", jItem)
                val mandatory: Boolean = JsonUtils.getBooleanValue("mandatory", jItem)

                // daysDueIn is passed after the three counts, not in the order the fields are
                // read, so keep the argument positions in step with the constructor.
                return GoalBean(
                    goalId,
                    name,
                    dueDate,
                    startDate,
                    hasNote,
                    noteCount,
                    skillCount,
                    learningCount,
                    daysDueIn,
                    completed,
                    mandatory
                )
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Like the other item readers, any exception yields null. The badge is optional and only
         * read when the key exists and is not JSON null, so its absence leaves settings null
         * rather than reaching the catch.
         */
        private fun parseImpression(jItem: JSONObject): ImpressionBean? {
            try {
                val impressionId = JsonUtils.getStringValue("impressionId", jItem)
                val comment = JsonUtils.getStringValue("impressionComment", jItem)
                val lessonRef =
                    Lesson().apply {
                        // The submitter is carried in a Lesson: submittedById goes to id and
                        // submittedByName to code.
                        id = JsonUtils.getStringValue("submittedById", jItem)
                        code = JsonUtils.getStringValue("submittedByName", jItem)
                    }
                val jDate = JsonUtils.getJsonValue("submittedOn", jItem) as JSONObject

                val date = LocalizedDate(JsonUtils.getJsonValue("DateWithLocale", jDate) as JSONObject)

                var settings: Badge? = null
                if (jItem.has("badge") && !jItem.isNull("badge")) {
                    // The badge's id, displayName and iconURL are stored in the Badge's title,
                    // subtitle and footer respectively.
                    settings = Badge().apply {
                        val jBadge = JsonUtils.getJsonValue("badge", jItem) as JSONObject
                        title = JsonUtils.getStringValue("id", jBadge)
                        subtitle = JsonUtils.getStringValue("displayName", jBadge)
                        footer = JsonUtils.getStringValue("iconURL", jBadge)
                    }
                }

                val scope = JsonUtils.getStringValue("impressionScope", jItem)
                return ImpressionBean(impressionId, comment, lessonRef, date, settings, scope)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Reads a note's id, title, description and edit flag; any exception yields null.
         */
        private fun parseNote(jItem: JSONObject): NoteBean? {
            try {

                val noteId = JsonUtils.getStringValue("id", jItem)
                val title = JsonUtils.getStringValue("title", jItem)
                val desc = JsonUtils.getStringValue("description", jItem)
                val canEdit: Boolean = JsonUtils.getBooleanValue("canEdit", jItem)
                return NoteBean(noteId, title, desc, canEdit)
            } catch (e: java.lang.Exception) {
                return null
            }
        }

        /**
         * Held and required levels are each optional and read the same way; each present level
         * becomes a ProficiencyLevel with 0 and null as its last two arguments. Any exception
         * yields null.
         */
        private fun parseSkill(jItem: JSONObject): SkillBean? {
            try {
                val skillId = JsonUtils.getStringValue("skillId", jItem)
                val skillName = JsonUtils.getStringValue("skillName", jItem)
                val skillDesc = JsonUtils.getStringValue("skillDesc", jItem)

                var heldProficiencyLevel: ProficiencyLevel? = null
                // A missing level leaves its variable null instead of failing the skill.
                if (JsonUtils.getJsonValue("heldLevel", jItem) != null) {
                    val jDueDate: JSONObject = JsonUtils.getJsonValue("heldLevel", jItem) as JSONObject
                    val id: String? = JsonUtils.getStringValue("id", jDueDate)
                    val name = JsonUtils.getStringValue("name", jDueDate)
                    val desc: String? = JsonUtils.getStringValue("description", jDueDate)
                    val value: Int = JsonUtils.getJsonValue("value", jDueDate) as Int
                    heldProficiencyLevel = ProficiencyLevel(id, name, desc, value, 0, null)
                }

                var requiredProficiencyLevel: ProficiencyLevel? = null
                if (JsonUtils.getJsonValue("requiredLevel", jItem) != null) {
                    val jDueDate: JSONObject = JsonUtils.getJsonValue("requiredLevel", jItem) as JSONObject
                    val id: String? = JsonUtils.getStringValue("id", jDueDate)
                    val name = JsonUtils.getStringValue("name", jDueDate)
                    val desc: String? = JsonUtils.getStringValue("description", jDueDate)
                    val value: Int = JsonUtils.getJsonValue("value", jDueDate) as Int
                    requiredProficiencyLevel = ProficiencyLevel(id, name, desc, value, 0, null)

                }

                // Only the number of level details is kept, not their contents. Example: if the
                // element at index 1 of proficiencyLevelDetails is an array of four entries, the
                // count is 4; a missing key leaves 0.
                var proficiencyLevelDetails : Int= 0
                if (JsonUtils.getJsonValue("proficiencyLevelDetails", jItem) != null) {
                    val jDueDate:JSONArray  = JsonUtils.getJsonValue("proficiencyLevelDetails", jItem) as JSONArray

                    val arrayProficiencyLevel: JSONArray = jDueDate.getJSONArray(1)
                     proficiencyLevelDetails=arrayProficiencyLevel.length()
                }

                return SkillBean(skillId, skillName, skillDesc, heldProficiencyLevel, requiredProficiencyLevel, proficiencyLevelDetails)
            } catch (e: java.lang.Exception) {
                return null
            }
        }

        /**
         * The owner is carried in a Lesson whose code holds ownerName and whose id holds ownerId;
         * any exception yields null.
         */
        private fun parseTask(jItem: JSONObject): TaskSilo? {
            try {
                val id = JsonUtils.getStringValue("id", jItem)
                val subject = JsonUtils.getStringValue("subject", jItem)
                val siloName = JsonUtils.getStringValue("siloName", jItem)
                val siloID = JsonUtils.getStringValue("siloId", jItem)
                val owner = Lesson().apply {
                    code = JsonUtils.getStringValue("ownerName", jItem)
                    this.id = JsonUtils.getStringValue("ownerId", jItem)
                }
                return TaskSilo(id, subject, siloName, siloID, owner)
            } catch (e: java.lang.Exception) {
                return null
            }
        }

        /**
         * Builds the conversation bean from the two people, the status and counts, a localized
         * duration text, optional start and end dates, the topic list and the action flags. There
         * is no catch here, so a JSON error or failed cast escapes to the caller, and the result
         * is never null.
         */
        @Throws(JSONException::class)
        fun parseCheckInConversation(checkInConversationJson: JSONObject): CheckInConversationBean {

            val conversationId = JsonUtils.getStringValue("conversationId", checkInConversationJson)
            // User and manager are each stored in a Lesson, with id, name in code, and the profile
            // picture URL in slug.
            val userReference: Lesson = Lesson().apply {
                this.id = JsonUtils.getStringValue("userId", checkInConversationJson)
                this.code = JsonUtils.getStringValue("userName", checkInConversationJson)
                this.slug = JsonUtils.getStringValue("userProfilePicUrl", checkInConversationJson)
            }
            val managerReference: Lesson = Lesson().apply {
                this.id = JsonUtils.getStringValue("managerId", checkInConversationJson)
                this.code = JsonUtils.getStringValue("managerName", checkInConversationJson)
                this.slug = JsonUtils.getStringValue("mgrProfilePicURL", checkInConversationJson)
            }
            // These three counts and days, hours and minutes must be Int values; a value of
            // another type fails its cast and aborts the parse.
            val statusId: Int = JsonUtils.getJsonValue("checkInConversationStatus", checkInConversationJson) as Int
            val topicCount: Int = JsonUtils.getJsonValue("topicCount", checkInConversationJson) as Int
            val commentCount: Int = JsonUtils.getJsonValue("commentCount", checkInConversationJson) as Int

            // summaryComment stays null when the lookup gives null, and otherwise must be a
            // String.
            var summaryComment: String? = null
            if (JsonUtils.getJsonValue("summaryComment", checkInConversationJson) != null)
                summaryComment = JsonUtils.getJsonValue("summaryComment", checkInConversationJson) as String
            val days: Int = JsonUtils.getJsonValue("days", checkInConversationJson) as Int
            val hours: Int = JsonUtils.getJsonValue("hours", checkInConversationJson) as Int
            val minutes: Int = JsonUtils.getJsonValue("minutes", checkInConversationJson) as Int
            // duration is read as a Double and truncated toward zero, so 90.7 becomes 90.
            val duration: Int = (JsonUtils.getJsonValue("duration", checkInConversationJson) as Double).toInt()

            // Each unit yields a localized plural string only when it is non-zero and an empty
            // string otherwise; the chain below tests these for emptiness to pick a format.
            var strMinutes: String = ""
            if (minutes != 0)
                strMinutes =
                    AppResources.getResources().getQuantityString(R.plurals.plural_minutes, minutes, minutes)

            var strHours: String = ""
            if (hours != 0)
                strHours =
                    AppResources.getResources().getQuantityString(R.plurals.plural_hours, hours, hours)

            var strDays: String = ""
            if (days != 0)
                strDays =
                    AppResources.getResources().getQuantityString(R.plurals.plural_days, days, days)

            var strDuration: String = ""
            if (duration != 0)
                strDuration =
                    AppResources.getResources().getQuantityString(R.plurals.plural_seconds, duration, duration)

            // Starting from the minutes text lets a value with only minutes set pass every test
            // below unchanged. The chain joins at most two parts, with priority days, hours,
            // minutes, seconds, except that days, hours and minutes together use the three-part
            // format and drop the seconds. Example: days 0, hours 1, minutes 30, seconds 0 takes
            // the hours-and-minutes branch; only seconds 45 reaches the last branch and gives the
            // seconds text; all four zero leaves an empty string.
            var constructedString: String = strMinutes
            if (strDays != "" && strHours != "" && strMinutes != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_all), strDays, strHours, strMinutes
                )
            } else if (strDays != "" && strHours != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_two), strDays, strHours
                )
            } else if (strDays != "" && strMinutes != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_two), strDays, strMinutes
                )
            } else if (strDays != "" && strDuration != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_two), strDays, strDuration
                )
            } else if (strHours != "" && strMinutes != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_two), strHours, strMinutes
                )
            } else if (strHours != "" && strDuration != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_two), strHours, strDuration
                )
            } else if (strMinutes != "" && strDuration != "") {
                constructedString = String.format(
                    AppResources.getResources()
                        .getString(R.string.res_past_check_in_duration_two), strMinutes, strDuration
                )
            } else if (strDays != "") {
                constructedString = strDays
            } else if (strHours != "") {
                constructedString = strHours
            } else if (constructedString == "") {
                constructedString = strDuration
            }

            // Both dates are optional; a present date is unwrapped through its DateWithLocale
            // object, and a missing one stays null.
            val startDate: LocalizedDate?
            if (JsonUtils.getJsonValue("startDate", checkInConversationJson) != null) {

                val jStartDate: JSONObject = JsonUtils.getJsonValue("startDate", checkInConversationJson) as JSONObject
                val jDate: JSONObject = JsonUtils.getJsonValue("DateWithLocale", jStartDate) as JSONObject
                startDate = LocalizedDate(jDate)
            } else
                startDate = null

            val endDate: LocalizedDate?
            if (JsonUtils.getJsonValue("endDate", checkInConversationJson) != null) {
                val jEndDate: JSONObject = JsonUtils.getJsonValue("endDate", checkInConversationJson) as JSONObject
                val jDate: JSONObject = JsonUtils.getJsonValue("DateWithLocale", jEndDate) as JSONObject
                endDate = LocalizedDate(jDate)
            } else
                endDate = null

            var isStarted: Boolean
            var isEnded: Boolean
            var canAddTopic: Boolean
            var canEdit: Boolean

            var durationAndStartDate: String? = null
            var topicsAndComments: String? = null

            // Both summary strings are built only when an end date is present: one joins the end
            // date with the duration text through the bullet placeholder, the other joins the
            // topic and comment counts. Without an end date both stay null.
            if (endDate != null) {
                isStarted = false
                val string = AppResources.getResources().getString(R.string.res_place_holder_with_bullet)
                durationAndStartDate = String.format(string, endDate.date, constructedString)

                val plTopics = AppResources.getResources()
                    .getQuantityString(R.plurals.plural_check_in_topics, topicCount, topicCount)
                val plComments = AppResources.getResources()
                    .getQuantityString(R.plurals.plural_check_in_comments, commentCount, commentCount)
                val string2 = AppResources.getResources().getString(R.string.res_place_holder_with_bullet)
                topicsAndComments = String.format(string2, plTopics, plComments)
            } else {
                isStarted = false
            }

            // topicsList is null when the key is missing. When at least one topic parses, a blank
            // topic is appended, so three topics give four entries; an empty array gives an empty
            // list with no blank.
            val topicsList: ArrayList<AgendaTopic>?
            if (JsonUtils.getJsonValue("checkInTopics", checkInConversationJson) != null) {
                topicsList = ArrayList()
                // As in the agenda response, the topic objects are the element at index 1 of the
                // wrapping array.
                val allTopics = ((JsonUtils.getJsonValue("checkInTopics", checkInConversationJson) as JSONArray).getJSONArray(1))
                for (i in 0 until allTopics.length()) {
                    val jTopic = allTopics.getJSONObject(i)
                    topicsList.add(parseCheckInTopic(jTopic))
                }
                if (topicsList.size>0)
                    topicsList.add(createBlankTopic())
            } else
                topicsList = null

            // The action names are the element at index 1 of the actions array; each recognised
            // name turns on one flag and unknown names are ignored. Example: can_edit and
            // can_add_topic set canEdit and canAddTopic only.
            val actions = JsonUtils.getJsonValue("actions", checkInConversationJson)
            if (actions != null && (actions as JSONArray).get(1) != null) {
                val s = actions.get(1) as JSONArray
                val len = s.length();

                // Resetting all four here means the flags depend only on the actions list,
                // whatever was assigned to isStarted above.
                isStarted = false; isEnded = false; canAddTopic = false; canEdit = false;
                for (i in 0..len-1) {
                    when (s.get(i)) {
                        "can_start" -> isStarted = true
                        "can_end" -> isEnded = true
                        "can_add_topic" -> canAddTopic = true
                        "can_edit" -> canEdit = true
                    }
                }
            } else {
                // Without an actions array, or with null at index 1, every flag is false.
                isStarted = false; isEnded = false; canAddTopic = false; canEdit = false;
            }

            return CheckInConversationBean(
                conversationId,
                userReference,
                managerReference,
                statusId,
                topicCount,
                commentCount,
                summaryComment,
                durationAndStartDate,
                topicsAndComments,
                startDate,
                endDate,
                topicsList,
                false,
                canAddTopic,
                canEdit,
                isStarted,
                isEnded
            )
        }

        /**
         * Reads one topic and its item. The topicType value becomes pageCount and selects the
         * single item reader that runs; the other four item fields stay null, and any other type
         * leaves all five null. Unlike the item readers, a failure here throws instead of
         * returning null.
         */
        @Throws(JSONException::class)
        fun parseCheckInTopic(checkInTopicJson: JSONObject): AgendaTopic  {
            val topicId = JsonUtils.getStringValue("topicId", checkInTopicJson)
            val bookmarkId = JsonUtils.getStringValue("assocId", checkInTopicJson)
            val isDeleted = JsonUtils.getBooleanValue("canDelete", checkInTopicJson)
            val pageCount = JsonUtils.getJsonValue("topicType", checkInTopicJson) as Int

            // revisitDuration is read first because status 300 uses it as the week count in its
            // plural text.
            var revisitDuration = 0
            if(JsonUtils.getJsonValue("revisitDuration", checkInTopicJson)!=null)
                revisitDuration = JsonUtils.getJsonValue("revisitDuration", checkInTopicJson) as Int
            // The status defaults to 200 when missing, but the text is filled only when the key is
            // present, so a missing status gives 200 with a null text. Example: status 300 with
            // duration 3 picks the weeks plural for 3; a status other than 100, 200 or 300 leaves
            // the text null.
            var revisitStatus = 200
            var revisitText: String? = null
            if(JsonUtils.getJsonValue("revisitStatus", checkInTopicJson)!=null) {
                revisitStatus = JsonUtils.getJsonValue("revisitStatus", checkInTopicJson) as Int
                when (revisitStatus) {
                    100 -> revisitText = AppResources.getResources().getString(R.string.res_do_not_revisit)
                    200 -> revisitText = AppResources.getResources().getString(R.string.res_revisit_next)
                    300 -> revisitText = AppResources.getResources().getQuantityString(R.plurals.plural_revisit_in_weeks, revisitDuration, revisitDuration)
                }
            }

            var revisitDurationType=0
            if(JsonUtils.getJsonValue("revisitDurationType", checkInTopicJson)!=null) {
                revisitDurationType = JsonUtils.getJsonValue("revisitDurationType", checkInTopicJson) as Int
            }
            val topicComment = JsonUtils.getStringValue("topicComment", checkInTopicJson)
            // topicCreatedOn is required; its date is the timestamp that the comparators, year
            // grouping and recency buckets below work from.
            val jDate: JSONObject = JsonUtils.getJsonValue("topicCreatedOn", checkInTopicJson) as JSONObject
            val addedOn = LocalizedDate(JsonUtils.getJsonValue("DateWithLocale", jDate) as JSONObject)

            // The item object is always looked up, but it is only parsed by the reader matching
            // the topic type.
            val checkinItem = JsonUtils.getJsonValue("checkInItem", checkInTopicJson) as JSONObject
            // Topic types: 100 goal, 200 skill, 300 task, 400 impression, 500 note
            val goal = if(pageCount== 100) parseGoal(checkinItem) else null
            val skill = if(pageCount==200) parseSkill(checkinItem) else null
            val task = if(pageCount==300) parseTask(checkinItem) else null
            val impression = if(pageCount==400) parseImpression(checkinItem) else null
            val note = if(pageCount==500) parseNote(checkinItem) else null

            val topic =AgendaTopic(
                topicId,bookmarkId,isDeleted,pageCount,revisitStatus,revisitText, revisitDuration, revisitDurationType, topicComment,addedOn,
                    goal,skill,task,impression,note,false,null)
            return topic
        }

        /**
         * Rebuilds items in place: sorts oldest first, groups by type, clears the list and appends
         * each non-empty group under its own header in the fixed order goals, skills, tasks,
         * impressions, notes. Topics of any other type, such as blank topics of type 0, are
         * dropped.
         */
        private fun groupByTopicType(items: ArrayList<AgendaTopic>): ArrayList<AgendaTopic> {
            // Sort array if more than one item exists
            if (items.size > 1) {
                items.sortWith(AscendingTimeComparator())
            }

            // groupBy copies the topics into new lists and keeps their sorted order within each
            // group, so clearing items next does not lose them. Example: two notes and one goal
            // give goal header, goal, note header, note, note, blank.
            val organizedItems = items.groupBy({ it.pageCount }, { it })
            items.clear()
            val goalList=organizedItems[100]
            val skillList=organizedItems[200]
            val taskList=organizedItems[300]
            val impressionList=organizedItems[400]
            val noteList=organizedItems[500]




            // Section headers use topic type 1001
            if(goalList!=null && goalList.isNotEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_titleMyGoals)))
                items.addAll(goalList)
            }

            if(skillList!=null && skillList.isNotEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_skills)))
                items.addAll(skillList)
            }

            if(taskList!=null && taskList.isNotEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_tasks)))
                items.addAll(taskList)
            }

            if(impressionList!=null && impressionList.isNotEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_impressions)))
                items.addAll(impressionList)
            }

            if(noteList!=null && noteList.isNotEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_notes_withoutColon)))
                items.addAll(noteList)
            }

            // A trailing blank topic is added only when at least one section was written.
            if(items.size>0) {
                items.add(createBlankTopic())
            }
            return items
        }

        // Page 328 groups by topic type, any other page by year
        fun arrangeAgenda(forPage:Int, checkInsAgendaList: ArrayList<AgendaTopic>) : ArrayList<AgendaTopic> {
                   // Both helpers clear and refill checkInsAgendaList itself, so the list returned
                   // is the same object that was passed in.
                   if(forPage==328)
                       groupByTopicType(checkInsAgendaList)
           else
                       groupByYear(checkInsAgendaList)
              return checkInsAgendaList
        }

        /**
         * Orders by creation timestamp, newest first, by swapping the arguments to compareValues.
         */
        class DescendingTimeComparator : Comparator<AgendaTopic> {
            override fun compare(status1: AgendaTopic, status2: AgendaTopic): Int {
                return compareValues(status2.topicCreatedOn.timestamp, status1.topicCreatedOn.timestamp)
            }
        }

        /**
         * Oldest first; sortWith is stable, so topics with equal timestamps keep their input
         * order.
         */
        class AscendingTimeComparator : Comparator<AgendaTopic> {
            override fun compare(status1: AgendaTopic, status2: AgendaTopic): Int {
                return compareValues(status1.topicCreatedOn.timestamp, status2.topicCreatedOn.timestamp)
            }
        }

        /**
         * Splits one year's topics into today, previous seven days and previous thirty days, then
         * appends each non-empty bucket under a header, and the remainder under sectionTitle. The
         * bucketed topics are removed from yearSectionAgendaItems, so the caller's list is
         * changed, and each bucket keeps the input order.
         */
        private fun addRecentSections(items: ArrayList<AgendaTopic>,  sectionTitle:String, yearSectionAgendaItems: ArrayList<AgendaTopic>) {

            // One instant serves as now for every window, so the bounds all agree with each other.
            val mToday = Date();

            //Get a calendar set to today's date
            val calendar = Calendar.getInstance()
            calendar.setTime(mToday)

            //Subtract 30 days from today's date to get last date of previous 30 days
            calendar.add(Calendar.DATE, -30)
            val previousThirtyDaysLastD = calendar.getTime()

            //Get previous thirty days item from the yearSectionAgendaItems
            val previousThirtyDaysItems: ArrayList<AgendaTopic> = ArrayList()
            for (agendaModel in yearSectionAgendaItems) {
                val modelDate = Date(agendaModel.topicCreatedOn.timestamp)


                // Both bounds are strict: a topic stamped exactly thirty days ago, or at or after
                // now, stays in the remaining year list. Example: topics created 2, 10 and 45 days
                // ago put the first two in this bucket and leave the 45-day one behind.
                if (modelDate.after(previousThirtyDaysLastD) && modelDate.before(mToday)) {
                    previousThirtyDaysItems.add(agendaModel)
                }
            }

            //Remaining list has the items before Previous 30 Days, add them as it is to the final list
            yearSectionAgendaItems.removeAll(previousThirtyDaysItems)



            //Subtract 7 days from today's date to get last date of previous 7 days
            calendar.setTime(mToday)
            calendar.add(Calendar.DATE, -7)
            val previousSevenDaysLastD = calendar.getTime()

            //Get previous seven days item from the previousThirtyDaysItems
            val previousSevenDaysItems: ArrayList<AgendaTopic> = ArrayList()
            // Each window only searches the previous bucket, so a topic ends in exactly one
            // bucket: 2 days ago moves on to the seven-day bucket, while 10 days ago stays in the
            // thirty-day one.
            for (agendaModel in previousThirtyDaysItems) {
                val modelDate = Date(agendaModel.topicCreatedOn.timestamp )
                if (modelDate.after(previousSevenDaysLastD) && modelDate.before(mToday)) {
                    previousSevenDaysItems.add(agendaModel)
                }
            }

            //Remaining list has the items before Previous 7 Days, add them to 30 days list
            previousThirtyDaysItems.removeAll(previousSevenDaysItems)



            //Get today's items from the previousSevenDaysItems
            val todaysItems: ArrayList<AgendaTopic> = ArrayList()
            // Today's topics are taken only from the seven-day bucket, so a topic must also lie
            // strictly before now to be counted as today.
            for (agendaModel in previousSevenDaysItems) {
                val modelDate = Date(agendaModel.topicCreatedOn.timestamp)
                if (modelDate.isToday()) {
                    todaysItems.add(agendaModel)
                }
            }

            //Remaining list has the items other than todays, add them to previous seven days list
            previousSevenDaysItems.removeAll(todaysItems)


            //Now add todays items, then previous seven days, then previous 30 days
            if (!todaysItems.isEmpty()) {

                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,
                    AppResources.getResources().getString(R.string.res_today))
                )
                items.addAll(todaysItems)
            }

            if (!previousSevenDaysItems.isEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_previous_seven_days))
                )
                items.addAll(previousSevenDaysItems)
            }

            if (!previousThirtyDaysItems.isEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,AppResources.getResources().getString(R.string.res_previous_thirty_days))
                )
                items.addAll(previousThirtyDaysItems)
            }


            //Now add the last remaining part under the section title
            if (!yearSectionAgendaItems.isEmpty()) {
                items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                    LocalizedDate(), null,null,null,null, null,true,sectionTitle)
                )
                items.addAll(yearSectionAgendaItems)
            }

        }

       /**
        * A placeholder of topic type 0 with an empty id and a default date; it closes arranged
        * lists and parsed conversation topic lists, and groupByYear's filter drops type-0 entries
        * on a later pass.
        */
       fun createBlankTopic(): AgendaTopic =
           AgendaTopic("",null,false,0,0,null,0,0,
                null,LocalizedDate(), null,null,null,null, null,false,null)

        /**
         * Rebuilds items in place: sorts newest first, keeps topics that are not completed and not
         * of type 0, groups them by calendar year of creation and writes a section per year. The
         * current year goes through addRecentSections; every other year gets one header titled
         * with the year.
         */
        private fun groupByYear(items: ArrayList<AgendaTopic>) : ArrayList<AgendaTopic> {
            // Sort array if more than one item exists
            if (items.size > 1) {
                items.sortWith(DescendingTimeComparator())
            }

            // Keep only items that are not completed and have a topic type
            val filteredItems: ArrayList<AgendaTopic> = ArrayList()
            // Dropping type-0 topics removes blank placeholders, so a blank left by an earlier
            // pass is not carried into the sections.
            for (item in items) {
                // Add item
                if(!item.isCompleted && item.pageCount!= 0 )
                    filteredItems.add(item)
            }

            // Sort into each year
            val calendar = Calendar.getInstance()
            // groupBy keeps first-appearance order, so after the newest-first sort the years come
            // out newest first and each year's list stays newest first. The lambda reuses one
            // Calendar, setting its time for each topic before reading the year.
            val yearSections = filteredItems.groupBy {
                calendar.time = Date(it.topicCreatedOn.timestamp)
                calendar.get(Calendar.YEAR)
            }

            // Clear existing items
            items.clear();

            // Add a section for each year
            val currentYear = Calendar.getInstance().apply { time = Date() }.get(Calendar.YEAR)
            yearSections.forEach { (year, yearSectionAgendaItems) ->

                // the current year is split into recent sections
                if (year ==  currentYear) {
                    // addRecentSections receives the grouped list itself and removes the bucketed
                    // topics from it while appending to items.
                    addRecentSections(items, year.toString(), yearSectionAgendaItems as ArrayList<AgendaTopic>)
                } else {
                    // Create a year divider
                    items.add(AgendaTopic("",null,false,1001,0,null,0,0,null,
                        LocalizedDate(), null,null,null,null, null,true,year.toString()))
                    items.addAll(yearSectionAgendaItems)
                }
            }
            // As in the type grouping, a blank topic closes the list only when it is not empty.
            if(items.size>0)
                items.add(createBlankTopic())
             return items
        }
    }
}
