package app.goal.detail.model

/**
 * The goal detail as GoalDetailParser maps it with Gson from the "Map" sections of the goal
 * detail response (goalBasic, goalStructure, goalAssociation, goalProgress), and the progress
 * entries that GoalCommentParser maps from a progress history page.
 */
class GoalDetailResponse(val goalDetail: GoalDetail?) {

    class GoalDetail(
            val goalStructure: GoalStructure?,
            val goalProgress: ArrayList<GoalProgress>?,
            val goalAssociation: GoalAssociation?,
            val goalBasic: GoalBasic?) {

        /** One "value" field, the shape of every attribute in the response. */
        class AttributeValue(val value: String?)

        /** The goal's own fields by name, its custom fields and the actions its viewer may take. */
        class GoalBasic(
                val attributes: List<GoalAttribute>?,
                val customAttributes: List<CustomAttribute>,
                val actions: List<GoalAction>?) {

            /** Label and value of the named attribute, or null when it is absent or has no value. */
            fun lookupAttribute(name: String): Pair<String, String>? {
                val attribute = attributes?.firstOrNull { it.name == name } ?: return null
                val value = attribute.value ?: return null
                return Pair(attribute.label ?: "", value)
            }

            class GoalAttribute(val name: String?, val label: String?, val value: String?)

            class CustomAttribute(val label: String, val value: String?)

            class GoalAction(val actionKey: String)
        }

        /** The parent goal and the sub-goals. */
        class GoalStructure(val parent: StructureParent?, val children: List<StructureChild>?) {

            class StructureAttributes(val title: AttributeValue?)

            class StructureParent(val id: String?, val attributeList: StructureAttributes?)

            class StructureChild(val id: String?, val attributeList: StructureAttributes?)
        }

        /** The learning items tied to the goal. */
        class GoalAssociation(val learning: ArrayList<GoalLearning>?) {

            constructor() : this(null)

            class GoalLearning(val attributeList: LearningAttributeList?, val item: Item?) {

                class LearningAttributeList(
                        val name: LearningName?,
                        val statusName: LearningStatusName?,
                        val dueDate: LearningDueDate?,
                        val type: LearningType?,
                        val statusCode: LearningStatusCode?,
                        val statusId: LearningStatusId?) {

                    class LearningName(val value: String?)
                    class LearningStatusName(val value: String?)
                    class LearningDueDate(val value: String?)
                    class LearningType(val value: String?)
                    class LearningStatusCode(val value: String?)
                    class LearningStatusId(val value: String?)
                }

                /** The learning object itself: its type name (Course, Curriculum, Certification) and id. */
                class Item(val type: Type?, val reference: Reference?) {
                    class Type(val name: String?)
                    class Reference(val id: String?)
                }
            }
        }

        /** One progress entry: who reported how much, with the comment and when. */
        class GoalProgress(val id: String?, val attributeList: ProgressAttributes?) {

            class ProgressAttributes(
                    val actor: AttributeValue?,
                    val pictureUrl: AttributeValue?,
                    val percentCompleted: AttributeValue?,
                    val comment: AttributeValue?,
                    val commentDate: AttributeValue?,
                    val commentTime: AttributeValue?)
        }
    }
}
