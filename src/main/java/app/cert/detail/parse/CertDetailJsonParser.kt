/*
 * Turns a certification detail response into an android.os.Message for the network layer's Parser
 * interface. parse reads the top-level object: when errorMessage is absent or null, the message
 * carries the EnrollmentSummary built by parseCertDetail; otherwise it carries that error string.
 * parseCertDetail walks three nested levels (paths, their learningModules and their
 * learningInterventions) into ReviewSection, AssignmentGroup and AssignmentRecord lists, then
 * copies the top-level fields and the actions list. A missing required key makes it return null,
 * while its two trailing blocks only add optional values.
 */
package app.cert.detail.parse

import android.os.Message
import app.network.resource.Parser
import com.garrinix.spc.model.AssignmentGroup
import com.garrinix.spc.model.AssignmentRecord
import com.garrinix.spc.model.EnrollmentSummary
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.LinkItem
import com.garrinix.spc.model.ReviewSection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CertDetailJsonParser : Parser<Message> {
    override fun parse(json: String): Message {
        val message = Message()

        val jsonObject: JSONObject?
        try {
            jsonObject = JSONObject(json)
            // isNull is true both for a missing key and for an explicit JSON null.
            if (!jsonObject.isNull("errorMessage")) {
                message.obj = JsonUtils.getStringValue("errorMessage", jsonObject)
            } else {
                message.obj = parseCertDetail(jsonObject)
            }

            // Set after either branch, so an error string and a parsed bean carry the same arg1.
            message.arg1 = 38

        } catch (e: Exception) {
            // Any failure, such as invalid JSON, is only printed; the caller still gets a Message,
            // with arg1 at its default of 0 when the throw came before it was set.
            e.printStackTrace()
        }

        return message
    }

    /**
     * Returns null as soon as any required key in the first try block is missing or has the wrong
     * type, discarding the partly filled bean.
     */
    private fun parseCertDetail(certJsonArray: JSONObject): EnrollmentSummary? {
        val bean = EnrollmentSummary()
        try {
            val domainObj = certJsonArray.getJSONObject("securityDomain")
            bean.setLocale(domainObj.getString("id"))
            bean.setRegion(domainObj.getString("displayName"))
            if (!domainObj.isNull("tagName")) {
                bean.setTimezone(domainObj.getString("tagName"))
            }

            // Here and for learningModules, learningInterventions and actions, the value is an
            // array whose element at index 1 is the list of entries, e.g. [x, [a, b]] gives two
            // sections; getJSONArray(1) throws if that element is missing or not an array.
            val outerJsonArray = certJsonArray.getJSONArray("paths").getJSONArray(1)
            // The same top-level object as certJsonArray; the scalar fields after the loop are
            // read from it.
            val jsonChild = certJsonArray
            val certReviewSecArray = ArrayList<ReviewSection>()

            for (x in 0 until outerJsonArray.length()) {
                val certCurrJsonChild = outerJsonArray.getJSONObject(x)
                val certCurrObj = ReviewSection()

                // Each path becomes one ReviewSection holding one AssignmentGroup per learning
                // module.
                val certCurrJsonArray = certCurrJsonChild.getJSONArray("learningModules").getJSONArray(1)

                val assignmentGroupList = ArrayList<AssignmentGroup>()
                for (y in 0 until certCurrJsonArray.length()) {
                    val certCurrChildJsonObject = certCurrJsonArray.getJSONObject(y)
                    val assignmentGroup = AssignmentGroup()
                    assignmentGroup.setExpanded(certCurrChildJsonObject.getBoolean("required"))

                    val certEvRegJsonArray = certCurrChildJsonObject.getJSONArray("learningInterventions").getJSONArray(1)
                    val assignmentRecords = ArrayList<AssignmentRecord>()


                    for (z in 0 until certEvRegJsonArray.length()) {
                        val certEvRgChildJsonObject = certEvRegJsonArray.getJSONObject(z)
                        val registration = AssignmentRecord()
                        // Each intervention becomes an AssignmentRecord; every key read in this
                        // loop is required, so one missing key in any record aborts the whole
                        // parse.
                        registration.setChecked(certEvRgChildJsonObject.getBoolean("required"))

                        val learningInterventionElement = certEvRgChildJsonObject.getJSONObject("learningInterventionElement")
                        registration.setCode(learningInterventionElement.getString("id"))
                        registration.setCategory(learningInterventionElement.getString("displayName"))

                        registration.setType(certEvRgChildJsonObject.getString("learningEventType"))

                        registration.setNote(certEvRgChildJsonObject.getString("imageURL"))
                        registration.setActive(certEvRgChildJsonObject.getBoolean("waiver"))

                        registration.setReference(certEvRgChildJsonObject.getString("name"))

                        registration.setPriority(certEvRgChildJsonObject.getInt("sequence"))
                        registration.setSourceId(certEvRgChildJsonObject.getString("id"))

                        registration.setOptional(certEvRgChildJsonObject.getBoolean("addToOrder"))
                        assignmentRecords.add(registration)
                    }
                    assignmentGroup.setRecords(assignmentRecords)
                    // The group's scalar fields are read after its records, but any missing one
                    // still aborts the parse.
                    assignmentGroup.setCount(certCurrChildJsonObject.getInt("reqdNoOfItems"))
                    assignmentGroup.setHidden(certCurrChildJsonObject.getBoolean("waiver"))

                    assignmentGroup.setTitle(certCurrChildJsonObject.getString("name"))
                    assignmentGroup.setRank(certCurrChildJsonObject.getInt("sequence"))
                    assignmentGroup.setKey(certCurrChildJsonObject.getString("id"))
                    assignmentGroupList.add(assignmentGroup)
                }
                certCurrObj.setGroups(assignmentGroupList)

                // Both flags must be real booleans; getBoolean throws on a missing key.
                certCurrObj.setDefaultPath(certCurrJsonChild.getBoolean("defaultPath"))
                certCurrObj.setRecertificationTrack(certCurrJsonChild.getBoolean("recertificationTrack"))

                certCurrObj.setName(certCurrJsonChild.getString("name"))
                certCurrObj.setId(certCurrJsonChild.getString("id"))
                certReviewSecArray.add(certCurrObj)
            }
            bean.setSections(certReviewSecArray)
            bean.setTitle(jsonChild.getString("title"))
            bean.setPosition(jsonChild.getInt("validTill"))
            bean.setWeight(jsonChild.getInt("notifyBefore"))
            // availableFrom must be an object and is handed whole to the bean's load method.
            bean.load(jsonChild.getJSONObject("availableFrom"))
            bean.setVisibleFlag(jsonChild.getBoolean("recurring"))
            bean.setSelected(jsonChild.getBoolean("discontinued"))
            bean.setMaximum(jsonChild.getInt("targetDays"))
            // Only dif, socialProfile, numberOfRequiredCourses, diffHours and group are checked
            // with isNull and may be absent; the other top-level keys here are required.
            if (!jsonChild.isNull("dif")) {
                bean.setDif(jsonChild.getBoolean("dif"))
            }
            bean.setActive(jsonChild.getBoolean("completed"))
            bean.setFormat(jsonChild.getString("learningEventType"))
            if (!jsonChild.isNull("socialProfile")) {
                // Once socialProfile is present, all four of its counts are required.
                val socialProfile = jsonChild.getJSONObject("socialProfile")
                bean.setSequence(socialProfile.getInt("averageRating"))
                bean.setStep(socialProfile.getInt("totalViewCount"))
                bean.setMinimum(socialProfile.getInt("totalComments"))
                bean.setScore(socialProfile.getInt("totalPeopleRated"))
            }
            bean.setRequired(jsonChild.getBoolean("publishToCatalog"))
            bean.setName(jsonChild.getString("imageURL"))
            bean.setLabel(jsonChild.getString("learningEventId"))
            bean.setRank(jsonChild.getInt("pastCreditDays"))
            bean.setHint(jsonChild.getString("historyLookupPolicy"))
            bean.setUnit(jsonChild.getString("learnerCreditsString"))
            bean.setCount(jsonChild.getInt("recertWindow"))
            if (!jsonChild.isNull("numberOfRequiredCourses")) {
                bean.setIndex(jsonChild.getInt("numberOfRequiredCourses"))
            }
            // consumptionStats is a required object, and all four of its fields are required.
            val consumptionObj = jsonChild.getJSONObject("consumptionStats")
            bean.setLevel(consumptionObj.getInt("registrationsCount"))
            bean.setCaption(consumptionObj.getString("learningEventId"))

            bean.setOffset(consumptionObj.getInt("completedCount"))
            bean.setCompletedThisYear(consumptionObj.getInt("completedThisYear"))
            if (!jsonChild.isNull("diffHours")) {
                bean.setLimit(jsonChild.getInt("diffHours"))
            }
            bean.setEnabledFlag(jsonChild.getBoolean("registered"))
            val linkJsonArray = jsonChild.getJSONArray("actions").getJSONArray(1)
            val linkItemsList = ArrayList<LinkItem>()
            // Each action becomes a LinkItem; an empty inner array gives an empty list rather than
            // an error.
            for (s in 0 until linkJsonArray.length()) {
                val linkJsonChild = linkJsonArray.getJSONObject(s)
                val accObj = LinkItem()
                accObj.setValue(linkJsonChild.getString("actionKey"))
                accObj.setVisible(linkJsonChild.getBoolean("primaryAction"))
                accObj.setEnabled(linkJsonChild.getBoolean("enabled"))
                accObj.setLabel(linkJsonChild.getString("reference"))
                linkItemsList.add(accObj)
            }
            bean.setItems(linkItemsList)

            bean.setSource(jsonChild.getString("id"))
            bean.setOwner(jsonChild.getString("owner"))
            bean.setDescription(jsonChild.getString("description"))
            bean.setAlias(jsonChild.getString("version"))
            if (!jsonChild.isNull("group")) {
                val catGroup = jsonChild.getJSONObject("group")
                bean.setTag(catGroup.getString("id"))
                bean.setIdentifier(catGroup.getString("displayName"))
            }
            bean.setCurrency(jsonChild.getString("status"))
            bean.setAuditReason(jsonChild.getString("auditReason"))

        } catch (e: JSONException) {
            // Returning here skips the optional blocks below.
            e.printStackTrace()
            return null
        }

        // Optional: assignment id, absent for unassigned certifications
        try {
            // The casts throw ClassCastException when the shape differs; the catch takes any
            // Exception, so a failure anywhere in this chain just leaves the note unset.
            val waitListed = certJsonArray.getJSONArray("learningRequirementDetail").get(1) as JSONArray
            val assignment = waitListed.get(0) as JSONObject
            val id = assignment.getString("assignment")
            // The assignment value is itself a JSON string, so it is parsed again to reach its id.
            val notes = JSONObject(id)
            bean.setNote(notes.getString("id"))
        } catch (e: Exception) {
        }

        // Optional flag
        try {
            // getBoolean throws when the key is missing or not a boolean, in which case setPassed
            // is never called and the bean keeps its default.
            val oneClickRegEnabled = certJsonArray.getBoolean("oneClickRegEnabled")
            bean.setPassed(oneClickRegEnabled)
        } catch (e: Exception) {
        }

        // Reached only when the required block succeeded, whatever the optional blocks did.
        return bean
    }
}
