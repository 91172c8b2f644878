/*
 * Parses a content tree response into a ContentTocBean listing the direct children of contentItem,
 * each turned into a ContentItem marked loaded with its id and title.
 */
package app.lxp.content

import app.network.resource.Parser
import org.json.JSONObject
import scorm.manifest.ContentItem

class ContentItemParser : Parser<ContentTocBean> {

    override fun parse(json: String): ContentTocBean? {
        try {
            val data = JSONObject(json)
            val contentItem: JSONObject = data.get("contentItem") as JSONObject
            val itemsList = contentItem.getJSONArray("children")
            // Children sit at element 1 of the children array.
            val itemsArr = itemsList.getJSONArray(1)
            val children = arrayOfNulls<ContentItem>(itemsArr.length())
            for (i in 0 until itemsArr.length()) {
                val topicObject = itemsArr.getJSONObject(i)
                val itemObject = topicObject.getJSONObject("contentItem")
                val topic = ContentItem()
                topic.identifier = itemObject.getString("id")
                topic.title = itemObject.getString("title")
                topic.setLoaded(true)
                children[i] = topic
            }
            // The first child's identifier names the bean; with no children, indexing 0 throws and
            // the catch below returns null, as any parse failure does.
            children[0]?.let {
                val resIdentifier = it.identifier
                return ContentTocBean(resIdentifier, children)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
