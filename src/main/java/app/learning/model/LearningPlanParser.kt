/*
 * Turns a learning-plan JSON document into an EnrollmentSummary, or null when the text is blank,
 * unparsable, or lacks a required key. It walks three nested levels, from paths to their learning
 * modules to each module's interventions, and builds ReviewSection, AssignmentGroup and
 * AssignmentRecord objects from the inside out. It then reads top-level values, an action list and
 * optional sub-objects into the summary. Every list in the input sits at index 1 of a wrapper
 * array. A final, separate step takes a subtitle from a JSON string nested in
 * learningRequirementDetail, and its failure is ignored rather than discarding the result.
 */
package app.learning.model

import app.network.resource.Parser
import com.garrinix.spc.model.AssignmentGroup
import com.garrinix.spc.model.AssignmentRecord
import com.garrinix.spc.model.EnrollmentSummary
import com.garrinix.spc.model.LinkItem
import com.garrinix.spc.model.ReviewSection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LearningPlanParser : Parser<EnrollmentSummary> {

    override fun parse(json: String): EnrollmentSummary? {
        // Blank input yields null, and malformed non-blank text that JSONObject(json) rejects
        // also returns null.
        if (json.isBlank()) return null
        val root = try {
            JSONObject(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
        // The summary is filled in place. If any read in the following try block throws, the
        // object is dropped and null is returned, so a partly filled summary from that block never
        // reaches the caller.
        val dto = EnrollmentSummary()
        try {
            // 1. Security Domain
            val domain = root.getJSONObject("securityDomain")
            dto.setLocale(domain.getString("id"))
            dto.setRegion(domain.getString("displayName"))
            if (!domain.isNull("tagName")) {
                dto.setTimezone(domain.getString("tagName"))
            }

            // 2. Paths
            val pathsArray = root.getJSONArray("paths").getJSONArray(1)
            val sectionList = ArrayList<ReviewSection>()
            for (i in 0 until pathsArray.length()) {
                val pathObj = pathsArray.getJSONObject(i)
                val section = ReviewSection()

                // Modules
                val modulesArray = pathObj.getJSONArray("learningModules").getJSONArray(1)
                val modGroups = ArrayList<AssignmentGroup>()
                for (j in 0 until modulesArray.length()) {
                    val modObj = modulesArray.getJSONObject(j)
                    val modGroup = AssignmentGroup()
                    modGroup.setExpanded(modObj.getBoolean("required"))

                    val intArray = modObj.getJSONArray("learningInterventions").getJSONArray(1)
                    val records = ArrayList<AssignmentRecord>()
                    for (k in 0 until intArray.length()) {
                        val intObj = intArray.getJSONObject(k)
                        val record = AssignmentRecord()
                        record.setChecked(intObj.getBoolean("required"))

                        val elemObj = intObj.getJSONObject("learningInterventionElement")
                        record.setCode(elemObj.getString("id"))
                        record.setCategory(elemObj.getString("displayName"))

                        record.setType(intObj.getString("learningEventType"))
                        record.setNote(intObj.getString("imageURL"))
                        record.setActive(intObj.getBoolean("waiver"))
                        record.setReference(intObj.getString("name"))
                        record.setPriority(intObj.getInt("sequence"))
                        record.setSourceId(intObj.getString("id"))
                        record.setOptional(intObj.getBoolean("addToOrder"))

                        records.add(record)
                    }
                    modGroup.setRecords(records)
                    modGroup.setCount(modObj.getInt("reqdNoOfItems"))
                    modGroup.setHidden(modObj.getBoolean("waiver"))
                    modGroup.setTitle(modObj.getString("name"))
                    modGroup.setRank(modObj.getInt("sequence"))
                    modGroup.setKey(modObj.getString("id"))

                    modGroups.add(modGroup)
                }
                section.setGroups(modGroups)
                section.setDefaultPath(pathObj.getBoolean("defaultPath"))
                section.setRecertificationTrack(pathObj.getBoolean("recertificationTrack"))
                section.setName(pathObj.getString("name"))
                section.setId(pathObj.getString("id"))
                sectionList.add(section)
            }

            dto.setSections(sectionList)
            dto.setTitle(root.getString("title"))
            dto.setPosition(root.getInt("validTill"))
            dto.setWeight(root.getInt("notifyBefore"))
            // The availableFrom object is handed whole to load rather than being read field by
            // field here.
            dto.load(root.getJSONObject("availableFrom"))
            dto.setVisibleFlag(root.getBoolean("recurring"))
            dto.setSelected(root.getBoolean("discontinued"))
            dto.setMaximum(root.getInt("targetDays"))
            // dif, numberOfRequiredCourses, diffHours, group and socialProfile are optional.
            // isNull is true for a missing key or an explicit null, and in either case the
            // matching setters are skipped, so those fields keep whatever EnrollmentSummary()
            // starts with.
            if (!root.isNull("dif")) {
                dto.setDif(root.getBoolean("dif"))
            }
            dto.setActive(root.getBoolean("completed"))
            dto.setFormat(root.getString("learningEventType"))

            // Once socialProfile is present, all four counters inside it become required, and a
            // missing one fails the whole parse.
            if (!root.isNull("socialProfile")) {
                val social = root.getJSONObject("socialProfile")
                dto.setSequence(social.getInt("averageRating"))
                dto.setStep(social.getInt("totalViewCount"))
                dto.setMinimum(social.getInt("totalComments"))
                dto.setScore(social.getInt("totalPeopleRated"))
            }

            dto.setRequired(root.getBoolean("publishToCatalog"))
            dto.setName(root.getString("imageURL"))
            dto.setLabel(root.getString("learningEventId"))
            dto.setRank(root.getInt("pastCreditDays"))
            dto.setHint(root.getString("historyLookupPolicy"))
            dto.setUnit(root.getString("learnerCreditsString"))
            dto.setCount(root.getInt("recertWindow"))
            if (!root.isNull("numberOfRequiredCourses")) {
                dto.setIndex(root.getInt("numberOfRequiredCourses"))
            }

            // Unlike socialProfile, consumptionStats is required, and its absence makes the result
            // null.
            val stats = root.getJSONObject("consumptionStats")
            dto.setLevel(stats.getInt("registrationsCount"))
            dto.setCaption(stats.getString("learningEventId"))
            dto.setOffset(stats.getInt("completedCount"))
            dto.setCompletedThisYear(stats.getInt("completedThisYear"))

            if (!root.isNull("diffHours")) {
                dto.setLimit(root.getInt("diffHours"))
            }

            dto.setEnabledFlag(root.getBoolean("registered"))

            // Actions use the same index-1 wrapper as paths, and each action becomes one LinkItem
            // in input order.
            val actionsArray = root.getJSONArray("actions").getJSONArray(1)
            val actionItems = ArrayList<LinkItem>()
            for (i in 0 until actionsArray.length()) {
                val actionObj = actionsArray.getJSONObject(i)
                val link = LinkItem()
                link.setValue(actionObj.getString("actionKey"))
                link.setVisible(actionObj.getBoolean("primaryAction"))
                link.setEnabled(actionObj.getBoolean("enabled"))
                link.setLabel(actionObj.getString("reference"))
                actionItems.add(link)
            }
            dto.setItems(actionItems)

            dto.setSource(root.getString("id"))
            dto.setOwner(root.getString("owner"))
            dto.setDescription(root.getString("description"))
            dto.setAlias(root.getString("version"))

            if (!root.isNull("group")) {
                val groupObj = root.getJSONObject("group")
                dto.setTag(groupObj.getString("id"))
                dto.setIdentifier(groupObj.getString("displayName"))
            }

            dto.setCurrency(root.getString("status"))
            dto.setAuditReason(root.getString("auditReason"))

        } catch (e: JSONException) {
            // The trace is printed, but the caller only receives null and cannot tell which key
            // was missing.
            e.printStackTrace()
            return null
        }

        // This block runs only after the main block succeeded. Its catch takes any Exception, so a
        // missing learningRequirementDetail, an empty detail array or a failed cast leaves the
        // subtitle unset while the summary is still returned.
        try {
            val innerArray = root.getJSONArray("learningRequirementDetail")
            val detailArray = innerArray.get(1) as JSONArray
            val detailObj = detailArray.get(0) as JSONObject
            val assignmentJson = detailObj.getString("assignment")
            // assignment holds JSON encoded as a string, so it is parsed a second time to reach
            // its id.
            val assignObj = JSONObject(assignmentJson)
            dto.setSubtitle(assignObj.getString("id"))
        } catch (e: Exception) {
        }

        return dto
    }
}
