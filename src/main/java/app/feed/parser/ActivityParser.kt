/*
 * Turns one activity-feed JSON response into an Item. The verb becomes the name and the age object
 * becomes a relative-time label; target, actor and actors become Lesson records; the single
 * "object" and the optional "objects" array become ItemDetails. parse hands off to parseActivity,
 * which fills the Item section by section inside nested try blocks, so a failure in one section
 * keeps earlier assignments and the partly filled Item is still returned. parseComments is shared
 * by the comments, likes and shares blocks and picks which fields to read from the key string it
 * is given. formatAge builds the label text from string resources, and several branches compare
 * ids with the "userId" preference to put the current user first or relabel them "You".
 */
package app.feed.parser

import app.network.resource.Parser
import com.garrinix.spc.model.ItemDetails
import com.garrinix.spc.model.Item
import com.garrinix.spc.model.Lesson
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.Category
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.Section
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.AppShellConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements Parser<Item> so the network layer can pass a raw response string in. Each parse call
 * builds a new Item; the fields below are only read during parsing.
 */
class ActivityParser : Parser<Item> {
    /**
     * Preferences singleton whose "userId" entry is compared against actor, liker and object ids
     * to spot the current user.
     */
    private val prefs = AppPreferences.getInstance()
    /**
     * These three keys serve twice: as JSON member names on each object, and as the mode selector
     * that parseComments compares against.
     */
    private val commentsKey = "comments"
    private val likesKey = "likes"
    private val sharesKey = "shares"

    /**
     * Copied into setHidden on every Item this parser creates.
     */
    private var initialized = false

    /**
     * parseActivity catches exceptions and returns from a finally block, so malformed input yields
     * a partly filled Item instead of an exception reaching the caller.
     */
    override fun parse(json: String): Item {
        return parseActivity(json)
    }

    private fun parseActivity(response: String): Item {
        // These flags are set before any JSON is read, so they are present even when the response
        // is not valid JSON.
        val item = Item()
        item.setLocked(true)
        item.setHidden(initialized)

        try {
            // JSONObject throws JSONException on text that is not a JSON object; the outermost
            // catch handles it, and the Item then carries only the locked and hidden flags.
            val mainJsonObject = JSONObject(response)
            // Reached only when the top-level parse succeeded, so these three flags mark a
            // response that was at least valid JSON.
            item.setOpen(true)
            item.setStarred(true)
            item.setClosed(true)
            // Both start as null and stay null when the member is missing or has the wrong type;
            // later sections test them to decide whether to run.
            var objectsJSONArray: JSONArray? = null
            var objectJSONObject: JSONObject? = null
            try {
                // If "object" is missing or is not an object, the get or the cast throws before
                // assignment and objectJSONObject stays null. If only the objectType lookup fails,
                // the object is already assigned and its section still runs.
                objectJSONObject = mainJsonObject["object"] as JSONObject
                val objectType = objectJSONObject.getString("objectType")
                isSupportedResourceType(objectType)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // has() is true for an explicit JSON null, but casting that null value to
                // JSONArray throws ClassCastException. The local catch then leaves
                // objectsJSONArray null.
                if (mainJsonObject.has("objects")) {
                    objectsJSONArray = mainJsonObject["objects"] as JSONArray
                } else {
                    objectsJSONArray = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var actorAttributeArray: JSONArray?

            try {
                // The name is set only when a verb value is found; the FOLLOW checks further down
                // compare against it.
                val verb = JsonUtils.getJsonValue("verb", mainJsonObject)
                if (verb != null) {
                    item.name = verb as String
                }
                // The label is the relative-time text from formatAge, e.g. three days old gives
                // the plural days resource with the number filled in, followed by the ago
                // resource.
                val age = JsonUtils.getJsonValue("age", mainJsonObject) as JSONObject?
                if (age != null) {
                    item.label = formatAge(age)
                }
                // The target becomes the secondary Lesson, with targetId as its id and displayName
                // as its code. A target without either member throws and ends this block through
                // the catch further down.
                if (!mainJsonObject.isNull("target")) {
                    val reviewer = Lesson()
                    val targetJSONObject = mainJsonObject.getJSONObject("target")
                    val itemId = targetJSONObject.getString("targetId")
                    val itemDisplayName = targetJSONObject.getString("displayName")
                    reviewer.id = itemId
                    reviewer.code = itemDisplayName
                    item.secondary = reviewer
                }

                // has() alone would accept an explicit null, so isNull is checked too before
                // reading the id.
                if (mainJsonObject.has("id") && !mainJsonObject.isNull("id")) {
                    item.key = mainJsonObject.getString("id")
                }

                try {
                    // Any failure in the actors list is caught locally, so the actor and object
                    // sections below still run.
                    if (mainJsonObject.has("actors")) {
                        actorAttributeArray = mainJsonObject["actors"] as JSONArray?
                        if (actorAttributeArray != null) {
                            // the actor entries sit at index 1 of the array
                            actorAttributeArray = actorAttributeArray.getJSONArray(1)
                            val recipients = ArrayList<Lesson>()
                            val len = actorAttributeArray.length()

                            for (i in 0 until len) {
                                val recipient = Lesson()
                                val attributesJsonObject = actorAttributeArray.getJSONObject(i)
                                val id = attributesJsonObject.getString("internalId")
                                recipient.id = id
                                var fullName = attributesJsonObject.getString("name")
                                // The current user is moved to the front and named "You". For
                                // actors [A, me, B], the steps give [A], then [me, A], then [me,
                                // A, B].
                                if (recipient.id == prefs.getString("userId")) {
                                    recipients.add(0, recipient)
                                    fullName = "You"
                                } else {
                                    recipients.add(recipient)
                                }
                                recipient.code = fullName
                                // The image is read without a null check. An actor without one
                                // throws, the catch below handles it, and item.items stays
                                // unassigned because the assignment comes only after the loop.
                                val imageJSONObject = attributesJsonObject.getJSONObject("image")
                                recipient.slug = imageJSONObject.getString("url")
                            }
                            item.items = recipients
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var actorJSONObject: JSONObject?

                if (!mainJsonObject.isNull("actor")) {
                    // The single actor becomes item.primary. Unlike the actors list, its image is
                    // optional here.
                    actorJSONObject = mainJsonObject["actor"] as JSONObject?
                    if (actorJSONObject != null) {
                        val reviewer = Lesson()
                        val id = actorJSONObject.getString("internalId")
                        val fullName = actorJSONObject.getString("name")
                        reviewer.id = id
                        reviewer.code = fullName
                        if (!actorJSONObject.isNull("image")) {
                            val imageJSONObject = actorJSONObject.getJSONObject("image")
                            reviewer.slug = imageJSONObject.getString("url")
                        }

                        item.primary = reviewer
                    }
                }

                // Runs only when the cast of "object" succeeded. Several required getString calls
                // below throw if their member is missing, and the exception goes to the enclosing
                // catch before item.assignee is set.
                if (objectJSONObject != null) {
                    val objectDetail = ItemDetails()

                    // Each string value under additionalData is copied as an attribute on the
                    // details.
                    val additionalMap = JsonUtils.getJsonValue("additionalData", objectJSONObject) as JSONObject?

                    if (additionalMap != null) {
                        val keys = additionalMap.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            try {
                                // The safe cast with continue skips values that are not strings,
                                // such as numbers, nested objects or JSON null, instead of
                                // failing.
                                val additionalDetail = additionalMap[key] as? String ?: continue
                                objectDetail.setAttribute(key, additionalDetail)
                            } catch (e: JSONException) {
                                // Something went wrong!
                            }

                        }
                    }

                    if (!objectJSONObject.isNull("fileType")) {
                        val fileType = objectJSONObject.getString("fileType")
                        objectDetail.setFileType(fileType)
                    }
                    if (!objectJSONObject.isNull("previewURL")) {
                        val previewURL = objectJSONObject.getString("previewURL")
                        objectDetail.setPreviewUrl(previewURL)
                    }
                    // This cast is unchecked. A reqIdsMap that is not an object throws
                    // ClassCastException, which the enclosing catch handles, skipping the rest of
                    // the object and the whole objects array.
                    val reqIdsMap = JsonUtils.getJsonValue("reqIdsMap", objectJSONObject)
                    if (reqIdsMap != null) {
                        val reqIdsMapJson = reqIdsMap as JSONObject
                        val keys = reqIdsMapJson.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            try {
                                // As with additionalData, only string values are copied as
                                // properties.
                                val reqIdsMapJsonDetail = reqIdsMapJson[key] as? String ?: continue
                                objectDetail.setProperty(key, reqIdsMapJsonDetail)
                            } catch (e: JSONException) {
                                // Something went wrong!
                            }

                        }
                    }
                    // objectId, displayName, url and objectType are required. Content, image,
                    // fileType and previewURL are copied only when present and not null.
                    val objectId = objectJSONObject.getString("objectId")
                    objectDetail.objectId = objectId
                    if (!objectJSONObject.isNull("content")) {
                        val content = objectJSONObject.getString("content")
                        objectDetail.content = content
                    }
                    val displayName = objectJSONObject.getString("displayName")
                    objectDetail.setDisplayName(displayName)
                    val itemUrl = objectJSONObject.getString("url")
                    objectDetail.url = itemUrl
                    val objectType = objectJSONObject.getString("objectType")
                    // The objectType is decided in order. BADGE gives "you" or "others" depending
                    // on whether the actor is the current user. Otherwise a FOLLOW by the current
                    // user gives "you". Otherwise, if the object's own userId matches on a FOLLOW,
                    // the type is "you" and the display name becomes "You". Anything else keeps
                    // the raw type. Example: type COURSE, verb FOLLOW, actor id equal to userId
                    // gives "you".
                    if (objectType == "BADGE") {
                        if (item.primary != null && item.primary!!.id == AppPreferences.getInstance().getString("userId")) {
                            objectDetail.setObjectType("you")
                        } else {
                            objectDetail.setObjectType("others")
                        }
                        objectDetail.setBadge(true)
                    } else if (item.primary != null && item.primary!!.id == AppPreferences.getInstance().getString("userId") && item.name == "FOLLOW") {
                        objectDetail.setObjectType("you")
                    } else {
                        if (objectDetail.userId == AppPreferences.getInstance().getString("userId") && item.name == "FOLLOW") {
                            objectDetail.setObjectType("you")
                            objectDetail.setDisplayName("You")
                        } else {
                            objectDetail.setObjectType(objectJSONObject.getString("objectType"))
                        }
                    }
                    if (!objectJSONObject.isNull("image")) {
                        val photo = objectJSONObject.getJSONObject("image")
                        val photoUrl = photo.getString("url")
                        objectDetail.imageUrl = photoUrl
                    }
                    // This second pass overrides the decision above for three types. ROCKSTAR
                    // relabels the actor "You" when the object's userId matches, sets "you" or
                    // "others", and clears the display name. item.primary!! throws when there was
                    // no actor, and the enclosing catch handles it.
                    if (objectJSONObject.getString("objectType") == "ROCKSTAR") {
                        if (objectDetail.userId == AppPreferences.getInstance().getString("userId")) {
                            item.primary!!.code = "You"
                            objectDetail.setObjectType("you")
                        } else {
                            objectDetail.setObjectType("others")
                        }

                        objectDetail.setDisplayName("")
                    } else if (objectJSONObject.getString("objectType") == "JOBOFFER") {
                        if (item.primary!!.id == AppPreferences.getInstance().getString("userId")) {
                            item.primary!!.code = "You"
                            objectDetail.setObjectType(objectJSONObject.getString("objectType"))
                        } else {
                            objectDetail.setObjectType(objectJSONObject.getString("objectType"))
                        }
                        objectDetail.setDisplayName(objectDetail.content)
                        item.primary!!.slug = item.primary!!.slug
                    } else if (objectJSONObject.getString("objectType") == "JOBREQUISITION") {
                        if (item.primary!!.id == AppPreferences.getInstance().getString("userId")) {
                            item.primary!!.code = "You"
                            objectDetail.setObjectType(objectJSONObject.getString("objectType"))
                        } else {
                            objectDetail.setObjectType(objectJSONObject.getString("objectType"))
                        }
                        objectDetail.setDisplayName(objectDetail.content)
                        item.primary!!.slug = item.primary!!.slug
                    }
                    // The comments, likes and shares objects are all required members. Each goes
                    // to parseComments with its own key, which decides which fields of each entry
                    // are read.
                    val commentsJSONObject = objectJSONObject.getJSONObject(commentsKey)
                    objectDetail.comments = parseComments(commentsJSONObject, commentsKey)
                    val likesJSONObject = objectJSONObject.getJSONObject(likesKey)
                    objectDetail.likes = parseComments(likesJSONObject, likesKey)
                    val sharesJSONObject = objectJSONObject.getJSONObject(sharesKey)
                    objectDetail.setShares(parseComments(sharesJSONObject, sharesKey))

                    // read video embedded objects information
                    if (!objectJSONObject.isNull("videoContentMetadata")) {
                        val videoMetadata = objectJSONObject.getJSONObject("videoContentMetadata")
                        if (!videoMetadata.isNull("videoContentSabaId")) {
                            objectDetail.setVideoContentSabaId(videoMetadata.getString("videoContentSabaId"))
                        }
                        if (!videoMetadata.isNull("vendorType")) {
                            objectDetail.vendorType = videoMetadata.getString("vendorType")
                        }
                        if (!videoMetadata.isNull("videoContentId")) {
                            objectDetail.setVideoContentId(videoMetadata.getString("videoContentId"))
                        }
                        if (!videoMetadata.isNull("videoContentName")) {
                            objectDetail.setVideoContentName(videoMetadata.getString("videoContentName"))
                        }
                        if (!videoMetadata.isNull("videoContentCategory")) {
                            objectDetail.videoContentCategory = videoMetadata.getString("videoContentCategory")
                        }
                        if (!videoMetadata.isNull("uploadType")) {
                            objectDetail.setUploadType(videoMetadata.getString("uploadType"))
                        }
                        if (!videoMetadata.isNull("embedCode")) {
                            objectDetail.embedCode = videoMetadata.getString("embedCode")
                        }
                    }

                    // store tags
                    if (!objectJSONObject.isNull("tags")) {
                        val tagsObj = objectJSONObject.getJSONObject("tags")
                        if (!tagsObj.isNull("details")) {
                            // The tag list sits at index 1 of the details array, the same layout
                            // used for actors, objects and comments. Each tag gets its name and a
                            // LocalizedDate built from its createdOn object.
                            val recipientTagJSONArray = tagsObj.getJSONArray("details").getJSONArray(1)
                            val recipientTags = ArrayList<Category>()
                            val recipientTagsLen = recipientTagJSONArray.length()
                            for (j in 0 until recipientTagsLen) {
                                val tagJSONObject = recipientTagJSONArray.getJSONObject(j)
                                val recipientTag = Category()
                                val name = tagJSONObject.getString("name")
                                recipientTag.onNameChanged(name)
                                val createdOnJSONObject = tagJSONObject.getJSONObject("createdOn")
                                recipientTag.onOwnerChanged(LocalizedDate(createdOnJSONObject))

                                recipientTags.add(recipientTag)
                            }
                            objectDetail.setTags(recipientTags)
                        }
                    }

                    // Assigned only after every step above has succeeded, so any throw in this
                    // section leaves item.assignee unset.
                    item.assignee = objectDetail
                }

                // Each entry in the objects array is parsed like the main object, without
                // additionalData, reqIdsMap, fileType, previewURL, video metadata or the three
                // type overrides.
                if (objectsJSONArray != null) {
                    val reviewers = ArrayList<ItemDetails>()
                    // The variable is replaced with the inner list found at index 1 of the outer
                    // array.
                    objectsJSONArray = objectsJSONArray.getJSONArray(1)
                    val len = objectsJSONArray!!.length()
                    for (i in 0 until len) {
                        val objectsJSONObject = objectsJSONArray!!.getJSONObject(i)
                        val reviewerObjectDetail = ItemDetails()
                        val objectId = objectsJSONObject.getString("objectId")

                        reviewerObjectDetail.objectId = objectId
                        if (!objectsJSONObject.isNull("content")) {
                            val content = objectsJSONObject.getString("content")
                            reviewerObjectDetail.content = content
                        }
                        val displayName = objectsJSONObject.getString("displayName")
                        reviewerObjectDetail.setDisplayName(displayName)
                        val itemUrl = objectsJSONObject.getString("url")
                        reviewerObjectDetail.url = itemUrl
                        val objectType = objectsJSONObject.getString("objectType")
                        // Ordering depends on the branch. BADGE and plain entries are appended,
                        // while "you" entries are inserted at index 0. When the current user
                        // FOLLOWed, every entry goes to the front, so [o1, o2, o3] ends as [o3,
                        // o2, o1].
                        if (objectType == "BADGE") {
                            if (item.primary != null && item.primary!!.id == AppPreferences.getInstance().getString("userId")) {
                                reviewerObjectDetail.setObjectType("you")
                            } else {
                                reviewerObjectDetail.setObjectType("others")
                            }
                            reviewerObjectDetail.setBadge(true)
                            reviewers.add(reviewerObjectDetail)
                        } else if (item.primary != null && item.primary!!.id == AppPreferences.getInstance().getString("userId") && item.name == "FOLLOW") {
                            reviewerObjectDetail.setObjectType("you")
                            reviewers.add(0, reviewerObjectDetail)
                        } else {
                            if (reviewerObjectDetail.userId == AppPreferences.getInstance().getString("userId") && item.name == "FOLLOW") {
                                reviewerObjectDetail.setObjectType("you")
                                reviewerObjectDetail.setDisplayName("You")
                                reviewers.add(0, reviewerObjectDetail)
                            } else {
                                reviewerObjectDetail.setObjectType(objectsJSONObject.getString("objectType"))

                                reviewers.add(reviewerObjectDetail)
                            }
                        }

                        // Entries are added to reviewers before their image, comments, likes,
                        // shares and tags are read. A throw in those reads skips the assignment
                        // below, so none of the built list is kept.
                        if (!objectsJSONObject.isNull("image")) {
                            val photo = objectsJSONObject.getJSONObject("image")
                            val photoUrl = photo.getString("url")
                            reviewerObjectDetail.imageUrl = photoUrl
                        }
                        val commentsJSONObject = objectsJSONObject.getJSONObject(commentsKey)
                        reviewerObjectDetail.comments = parseComments(commentsJSONObject, commentsKey)
                        val likesJSONObject = objectsJSONObject.getJSONObject(likesKey)
                        reviewerObjectDetail.likes = parseComments(likesJSONObject, likesKey)
                        val sharesJSONObject = objectsJSONObject.getJSONObject(sharesKey)
                        reviewerObjectDetail.setShares(parseComments(sharesJSONObject, sharesKey))
                        // store tags
                        if (!objectsJSONObject.isNull("tags")) {
                            val tagsObj = objectsJSONObject.getJSONObject("tags")
                            if (!tagsObj.isNull("details")) {
                                val recipientTagJSONArray = tagsObj.getJSONArray("details").getJSONArray(1)
                                val recipientTags = ArrayList<Category>()
                                val recipientTagsLen = recipientTagJSONArray.length()
                                for (j in 0 until recipientTagsLen) {
                                    val tagJSONObject = recipientTagJSONArray.getJSONObject(j)
                                    val recipientTag = Category()
                                    val name = tagJSONObject.getString("name")
                                    recipientTag.onNameChanged(name)
                                    val createdOnJSONObject = tagJSONObject.getJSONObject("createdOn")
                                    recipientTag.onOwnerChanged(LocalizedDate(createdOnJSONObject))

                                    recipientTags.add(recipientTag)
                                }
                                reviewerObjectDetail.setTags(recipientTags)
                            }
                        }
                    }
                    // Set only when the loop finishes without an exception.
                    item.reviewers = reviewers
                }

            } catch (e: Exception) {
                // Catches failures from verb through the objects array. The Item keeps every field
                // assigned before the throw.
                e.printStackTrace()
            }

        } catch (e: Exception) {
            // Handles an invalid top-level JSON string. The finally block returns the item in
            // every case.
            e.printStackTrace()
        } finally {
            return item
        }
    }

    /**
     * Given the objectType of a Resource, this function validates if an attribute is the object of a supported resource.
     * @param resourceType The resource type to check.
     * @return - true if the object is a supported resource type, false otherwise.
     */
    private fun isSupportedResourceType(resourceType: String): Boolean {
        // Linear scan with exact, case-sensitive string equality that stops at the first match. It
        // returns false when the supported list is empty.
        var supported = false
        for (i in AppShellConstants.supportedResourceTypes.indices) {
            if (resourceType == AppShellConstants.supportedResourceTypes[i]) {
                supported = true
                break
            }
        }
        return supported
    }

    /**
     * Returns null when the input is null or totalItems is 0, or when a JSONException occurs
     * before the list exists. Otherwise it returns the Sections built so far. The key decides the
     * fields: "comments" reads content, siblingId, parent, rating, age, type and nested likes;
     * "shares" reads shareWithType and shareWith. createdOn and author are read for every key,
     * including likes.
     */
    private fun parseComments(commentsJSONObject: JSONObject?, key: String): List<Section>? {
        var comments: ArrayList<Section>? = null
        try {
            if (commentsJSONObject != null) {
                // A missing or non-numeric totalItems throws JSONException, which the catch at the
                // end turns into a null result.
                val num = commentsJSONObject.getInt("totalItems")
                // ALL THE FOLLOWING OPERATIONS WILL NOT PROCEED IF totalItems = 0.
                // hence all likedBy and commentedBy shares will not be available, if totalItems = 0.
                if (num != 0) {
                    // The entry list sits at index 1 of details, the same layout as in
                    // parseActivity.
                    val commentsJSONArray: JSONArray? = commentsJSONObject.getJSONArray("details").getJSONArray(1)
                    if (commentsJSONArray != null) {
                        // The list is created before the loop, so a JSONException partway through
                        // still returns the earlier entries. Example: with three entries where the
                        // second lacks "content", the result holds only the first.
                        comments = ArrayList<Section>()
                        val len = commentsJSONArray.length()
                        for (i in 0 until len) {
                            val commentJSONObject = commentsJSONArray.getJSONObject(i)
                            val comment = Section()
                            // The fields in this block are all required. Any missing one ends
                            // parsing of this and all later entries.
                            if (key == commentsKey) {
                                val content = commentJSONObject.getString("content")
                                comment.content = content
                                val siblingId = commentJSONObject.getString("siblingId")
                                comment.setSiblingId(siblingId)
                                val parent = commentJSONObject.getString("parent")
                                comment.setParent(parent)
                                val rating = commentJSONObject.getString("rating")
                                comment.setRating(rating)
                                val ageJSONObject = commentJSONObject.getJSONObject("age")
                                val age = formatAge(ageJSONObject)
                                comment.age = age
                                val type = commentJSONObject.getString("type")
                                comment.type = type
                                var likedBy: ArrayList<Lesson> = ArrayList()
                                val likesJSONObject = commentJSONObject.getJSONObject("likes")
                                // The current user is not added to likedBy; the comment's
                                // likedByUser flag is set instead. Likers [me, A] give likedBy [A]
                                // and likedByUser true.
                                if (likesJSONObject.getInt("totalItems") != 0) {
                                    val likesJSONArray = likesJSONObject.getJSONArray("details").getJSONArray(1)
                                    val likesJSONArrayLen = likesJSONArray.length()
                                    for (j in 0 until likesJSONArrayLen) {
                                        val reviewer = Lesson()
                                        val authorJSONObject = likesJSONArray.getJSONObject(j).getJSONObject("author")
                                        val userId = authorJSONObject.getString("internalId")
                                        val fullName = authorJSONObject.getString("name")

                                        reviewer.id = userId
                                        reviewer.code = fullName
                                        val imageJSONObject = authorJSONObject.getJSONObject("image")
                                        // The liker's image is required here, unlike the author's
                                        // image below.
                                        reviewer.slug = imageJSONObject.getString("url")

                                        if (reviewer.id == prefs.getString("userId")) {
                                            comment.setLikedByUser(true)
                                        } else {

                                            likedBy!!.add(reviewer)
                                        }
                                    }
                                }

                                // likedBy is an empty list, not null, when the comment has zero
                                // likes.
                                comment.likes = likedBy
                            }
                            // createdOn and author are optional for each entry; when missing or
                            // null they are skipped rather than failing.
                            if (!commentJSONObject.isNull("createdOn")) {
                                val createdOnJSONObject = commentJSONObject.getJSONObject("createdOn")
                                comment.setCreatedOn(LocalizedDate(createdOnJSONObject))
                            }

                            if (!commentJSONObject.isNull("author")) {
                                val reviewer = Lesson()
                                val authorJSONObject = commentJSONObject.getJSONObject("author")
                                val userId = authorJSONObject.getString("internalId")
                                reviewer.id = userId
                                if (!authorJSONObject.isNull("image")) {
                                    val imageJSONObject = authorJSONObject.getJSONObject("image")
                                    reviewer.slug = imageJSONObject.getString("url")
                                }
                                val fullName = authorJSONObject.getString("name")
                                reviewer.code = fullName
                                comment.author = reviewer
                            }
                            // Only share entries read these. shareWithType, shareWith and its
                            // internalId and name are required, and the image is optional.
                            if (key == sharesKey) {
                                val shareWithType = commentJSONObject.getString("shareWithType")
                                comment.setShareWithType(shareWithType)
                                val shareWith = Lesson()
                                val shareWithJSONObject = commentJSONObject.getJSONObject("shareWith")
                                val authorId = shareWithJSONObject.getString("internalId")
                                shareWith.id = authorId
                                if (!shareWithJSONObject.isNull("image")) {
                                    val imageJSONObject = shareWithJSONObject.getJSONObject("image")
                                    shareWith.slug = imageJSONObject.getString("url")
                                }
                                val authorFullName = shareWithJSONObject.getString("name")
                                shareWith.code = authorFullName
                                comment.setShareWith(shareWith)
                            }
                            comments.add(comment)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return comments
    }

    /**
     * Returns null only for a null input. Otherwise it always returns a string, which is empty if
     * any of the four counts is missing, because the getInt reads come before anything is
     * appended.
     */
    private fun formatAge(ageJSONObject: JSONObject?): String? {
        var age: String? = null
        if (ageJSONObject != null) {
            val ageBuffer = StringBuffer()
            try {
                val days = ageJSONObject.getInt("days")
                val hours = ageJSONObject.getInt("hrs")
                val minutes = ageJSONObject.getInt("min")
                val weeks = ageJSONObject.getInt("weeks")
                // Only the largest nonzero unit is used, checked in the order weeks, days, hours,
                // minutes. A unit above 1 picks the plural resource, and the number replaces that
                // unit's placeholder.
                var isRecentActivity = false
                // Example: weeks 2 and days 5 uses only the plural weeks resource with "2"
                // substituted. The days value is ignored.
                if (weeks > 0) {
                    var weeksString: String
                    if (weeks > 1) {
                        weeksString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASWeeks)

                    } else {
                        weeksString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASWeek)

                    }
                    weeksString = weeksString.replace("%%W%%", weeks.toString())
                    // The weeks and minutes text is prefixed with a space, while the days and
                    // hours text is not.
                    ageBuffer.append(" $weeksString")

                } else if (days > 0) {

                    var daysString: String
                    if (days > 1) {
                        daysString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASDays)

                    } else {
                        daysString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASDay)

                    }
                    daysString = daysString.replace("%%D%%", days.toString())
                    ageBuffer.append(daysString)

                } else if (hours > 0) {

                    var hoursString: String;
                    if (hours > 1) {
                        hoursString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASHours)

                    } else {
                        hoursString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASHour)

                    }
                    hoursString = hoursString.replace("%%H%%", hours.toString())
                    ageBuffer.append(hoursString)

                } else if (minutes > 0) {
                    var minutesString: String
                    if (minutes > 1) {
                        minutesString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASMinutes)

                    } else {
                        minutesString = AppshellConfiguration.getInstance().getResources().getString(R.string.kI18nASMinute)

                    }
                    minutesString = minutesString.replace("%%M%%", minutes.toString())
                    ageBuffer.append(" $minutesString")

                } else {
                    // Reached when all four counts are zero or below, so negative values also
                    // select the fewSeconds resource.
                    isRecentActivity = true
                }
                if (isRecentActivity) {
                    ageBuffer.append(AppshellConfiguration.getInstance().getResources().getString(R.string.res_fewSeconds))

                }

                // The ago resource is appended after a space for every unit, including the
                // fewSeconds case.
                ageBuffer.append(" " + AppshellConfiguration.getInstance().getResources().getString(R.string.res_ago))

            } catch (e: JSONException) {
                // A missing count is logged and the buffer, still empty at that point, becomes the
                // result.
                e.printStackTrace()
            }

            age = ageBuffer.toString()
        }
        return age
    }

}
