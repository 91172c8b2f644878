/*
 * Holds a parsed goal detail as a tree of immutable objects: the response wraps one GoalDetail,
 * whose four sections hold the goal's own fields, its parent and sub-goals, its linked learning
 * items and its progress entries. Every field is final and set only by a constructor, and the
 * getters return the stored references, lists included, with no copying or null checks. Most leaf
 * values are Strings wrapped in one-field classes, so reading one goes through a chain of getters,
 * any of which may return null. lookupAttribute is the only method with logic; the rest is
 * construction and access.
 */
package app.goal.detail.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The goal detail as GoalDetailParser maps it with Gson from the "Map" sections of the goal detail
 * response (goalBasic, goalStructure, goalAssociation, goalProgress), and the progress entries that
 * GoalCommentParser maps from a progress history page.
 */
public final class GoalDetailResponse {
    /**
     * The one section this wrapper holds; it may be null, and getGoalDetail returns it unchanged.
     */
    private final GoalDetail goalDetail;

    public GoalDetailResponse(GoalDetail goalDetail) {
        this.goalDetail = goalDetail;
    }

    public GoalDetail getGoalDetail() {
        return goalDetail;
    }

    /**
     * Each of the four sections may be null, since the constructor stores what it is given without
     * checks.
     */
    public static final class GoalDetail {
        private final GoalStructure goalStructure;
        /**
         * Kept as ArrayList, the same type that FetchProgressHistoryUseCase returns for a history
         * page.
         */
        private final ArrayList<GoalProgress> goalProgress;
        private final GoalAssociation goalAssociation;
        private final GoalBasic goalBasic;

        /**
         * The parameter order is structure, progress, association, basic; the four types differ,
         * so swapped arguments fail to compile.
         */
        public GoalDetail(GoalStructure goalStructure, ArrayList<GoalProgress> goalProgress, GoalAssociation goalAssociation, GoalBasic goalBasic) {
            this.goalStructure = goalStructure;
            this.goalProgress = goalProgress;
            this.goalAssociation = goalAssociation;
            this.goalBasic = goalBasic;
        }

        public GoalStructure getGoalStructure() {
            return goalStructure;
        }

        public ArrayList<GoalProgress> getGoalProgress() {
            return goalProgress;
        }

        public GoalAssociation getGoalAssociation() {
            return goalAssociation;
        }

        public GoalBasic getGoalBasic() {
            return goalBasic;
        }

        /** One "value" field, the shape of every attribute in the response. */
        public static final class AttributeValue {
            /**
             * May be null; nothing here parses it, so numbers, dates and links stay text.
             */
            private final String value;

            public AttributeValue(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        /** The goal's own fields by name, its custom fields and the actions its viewer may take. */
        public static final class GoalBasic {
            /**
             * Searched by lookupAttribute through each attribute's name; the list may be null.
             */
            private final List<GoalAttribute> attributes;
            /**
             * Pairs of label and value with no name, so lookupAttribute never searches them.
             */
            private final List<CustomAttribute> customAttributes;
            /**
             * Action keys held as strings; nothing here checks them against a known set.
             */
            private final List<GoalAction> actions;

            public GoalBasic(List<GoalAttribute> attributes, List<CustomAttribute> customAttributes, List<GoalAction> actions) {
                this.attributes = attributes;
                this.customAttributes = customAttributes;
                this.actions = actions;
            }

            /** Label and value of the named attribute, or null when it is absent or has no value. */
            public Pair<String, String> lookupAttribute(String name) {
                // A null list gives null, the same result as a name with no match.
                if (attributes != null) {
                    // Goes through the list in order and stops at the first name match that has a
                    // value. Example: [("due", null, null), ("due", null, "x")] with name "due"
                    // skips the first entry for its null value and returns ("", "x").
                    for (GoalAttribute attribute : attributes) {
                        // equals is called on name, so name must not be null; an attribute whose
                        // own name is null simply fails the match.
                        if (name.equals(attribute.getName()) && attribute.getValue() != null) {
                            // A null label becomes the empty string, so neither half of the
                            // returned pair is null, because null values were skipped above.
                            return new Pair<>(attribute.getLabel() != null ? attribute.getLabel() : "", attribute.getValue());
                        }
                    }
                }
                return null;
            }

            public List<GoalAttribute> getAttributes() {
                return attributes;
            }

            public List<CustomAttribute> getCustomAttributes() {
                return customAttributes;
            }

            public List<GoalAction> getActions() {
                return actions;
            }

            /**
             * One named goal field: name is the key that lookupAttribute matches, and label is the
             * text shown with value.
             */
            public static final class GoalAttribute {
                private final String name;
                private final String label;
                private final String value;

                public GoalAttribute(String name, String label, String value) {
                    this.name = name;
                    this.label = label;
                    this.value = value;
                }

                public String getName() {
                    return name;
                }

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }
            }

            /**
             * A custom field with only a label and a value, either of which may be null.
             */
            public static final class CustomAttribute {
                private final String label;
                private final String value;

                public CustomAttribute(String label, String value) {
                    this.label = label;
                    this.value = value;
                }

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }
            }

            /**
             * One permitted action, identified only by its key string.
             */
            public static final class GoalAction {
                private final String actionKey;

                public GoalAction(String actionKey) {
                    this.actionKey = actionKey;
                }

                public String getActionKey() {
                    return actionKey;
                }
            }
        }

        /** The parent goal and the sub-goals. */
        public static final class GoalStructure {
            /**
             * Returned as stored, and it may be null.
             */
            private final StructureParent parent;
            private final List<StructureChild> children;

            public GoalStructure(StructureParent parent, List<StructureChild> children) {
                this.parent = parent;
                this.children = children;
            }

            public StructureParent getParent() {
                return parent;
            }

            public List<StructureChild> getChildren() {
                return children;
            }

            /**
             * Holds only the title, so a parent or child name is read through
             * getTitle().getValue().
             */
            public static final class StructureAttributes {
                private final AttributeValue title;

                public StructureAttributes(AttributeValue title) {
                    this.title = title;
                }

                public AttributeValue getTitle() {
                    return title;
                }
            }

            /**
             * The same shape as StructureChild but a separate type, so a parent and a child cannot
             * be passed in place of each other.
             */
            public static final class StructureParent {
                private final String id;
                private final StructureAttributes attributeList;

                public StructureParent(String id, StructureAttributes attributeList) {
                    this.id = id;
                    this.attributeList = attributeList;
                }

                public String getId() {
                    return id;
                }

                public StructureAttributes getAttributeList() {
                    return attributeList;
                }
            }

            /**
             * One sub-goal, with its id and title, in the order of the children list.
             */
            public static final class StructureChild {
                private final String id;
                private final StructureAttributes attributeList;

                public StructureChild(String id, StructureAttributes attributeList) {
                    this.id = id;
                    this.attributeList = attributeList;
                }

                public String getId() {
                    return id;
                }

                public StructureAttributes getAttributeList() {
                    return attributeList;
                }
            }
        }

        /** The learning items tied to the goal. */
        public static final class GoalAssociation {
            /**
             * Stored as given; the no-argument constructor leaves it null, so readers must check
             * for null and not only for an empty list.
             */
            private final ArrayList<GoalLearning> learning;

            public GoalAssociation(ArrayList<GoalLearning> learning) {
                this.learning = learning;
            }

            /**
             * Delegates with null, which gives an association with no learning list at all.
             */
            public GoalAssociation() {
                this(null);
            }

            public ArrayList<GoalLearning> getLearning() {
                return learning;
            }

            /**
             * One linked learning item: attributeList carries its display fields, and item carries
             * its type and id.
             */
            public static final class GoalLearning {
                private final LearningAttributeList attributeList;
                private final Item item;

                public GoalLearning(LearningAttributeList attributeList, Item item) {
                    this.attributeList = attributeList;
                    this.item = item;
                }

                public LearningAttributeList getAttributeList() {
                    return attributeList;
                }

                public Item getItem() {
                    return item;
                }

                /**
                 * Six fields, each a separate one-value class, so a value is read as, for example,
                 * getDueDate().getValue(), and any link in that chain may be null.
                 */
                public static final class LearningAttributeList {
                    private final LearningName name;
                    private final LearningStatusName statusName;
                    private final LearningDueDate dueDate;
                    private final LearningType type;
                    private final LearningStatusCode statusCode;
                    private final LearningStatusId statusId;

                    public LearningAttributeList(LearningName name, LearningStatusName statusName, LearningDueDate dueDate, LearningType type, LearningStatusCode statusCode, LearningStatusId statusId) {
                        this.name = name;
                        this.statusName = statusName;
                        this.dueDate = dueDate;
                        this.type = type;
                        this.statusCode = statusCode;
                        this.statusId = statusId;
                    }

                    public LearningName getName() {
                        return name;
                    }

                    public LearningStatusName getStatusName() {
                        return statusName;
                    }

                    public LearningDueDate getDueDate() {
                        return dueDate;
                    }

                    public LearningType getType() {
                        return type;
                    }

                    public LearningStatusCode getStatusCode() {
                        return statusCode;
                    }

                    public LearningStatusId getStatusId() {
                        return statusId;
                    }

                    /**
                     * The learning's own name; statusName below is the name of its status.
                     */
                    public static final class LearningName {
                        private final String value;

                        public LearningName(String value) {
                            this.value = value;
                        }

                        public String getValue() {
                            return value;
                        }
                    }

                    public static final class LearningStatusName {
                        private final String value;

                        public LearningStatusName(String value) {
                            this.value = value;
                        }

                        public String getValue() {
                            return value;
                        }
                    }

                    /**
                     * The due date stays a string; nothing here parses it or checks its format.
                     */
                    public static final class LearningDueDate {
                        private final String value;

                        public LearningDueDate(String value) {
                            this.value = value;
                        }

                        public String getValue() {
                            return value;
                        }
                    }

                    /**
                     * The learning's type as text, held apart from the type name in Item.
                     */
                    public static final class LearningType {
                        private final String value;

                        public LearningType(String value) {
                            this.value = value;
                        }

                        public String getValue() {
                            return value;
                        }
                    }

                    /**
                     * The status code and the status id are both plain strings, kept apart from
                     * the display name in statusName.
                     */
                    public static final class LearningStatusCode {
                        private final String value;

                        public LearningStatusCode(String value) {
                            this.value = value;
                        }

                        public String getValue() {
                            return value;
                        }
                    }

                    public static final class LearningStatusId {
                        private final String value;

                        public LearningStatusId(String value) {
                            this.value = value;
                        }

                        public String getValue() {
                            return value;
                        }
                    }
                }

                /** The learning object itself: its type name (Course, Curriculum, Certification) and id. */
                public static final class Item {
                    /**
                     * Type and reference are both nested objects, so the type name is
                     * getType().getName() and the id is getReference().getId().
                     */
                    private final Type type;
                    private final Reference reference;

                    public Item(Type type, Reference reference) {
                        this.type = type;
                        this.reference = reference;
                    }

                    public Type getType() {
                        return type;
                    }

                    public Reference getReference() {
                        return reference;
                    }

                    /**
                     * Holds only the type name string.
                     */
                    public static final class Type {
                        private final String name;

                        public Type(String name) {
                            this.name = name;
                        }

                        public String getName() {
                            return name;
                        }
                    }

                    /**
                     * Holds only the id string.
                     */
                    public static final class Reference {
                        private final String id;

                        public Reference(String id) {
                            this.id = id;
                        }

                        public String getId() {
                            return id;
                        }
                    }
                }
            }
        }

        /** One progress entry: who reported how much, with the comment and when. */
        public static final class GoalProgress {
            /**
             * The entry's own id, separate from the fields in attributeList.
             */
            private final String id;
            private final ProgressAttributes attributeList;

            public GoalProgress(String id, ProgressAttributes attributeList) {
                this.id = id;
                this.attributeList = attributeList;
            }

            public String getId() {
                return id;
            }

            public ProgressAttributes getAttributeList() {
                return attributeList;
            }

            /**
             * Six AttributeValue fields, all text: percentCompleted is not a number here, and the
             * comment's date and time are two separate strings that this class never combines.
             */
            public static final class ProgressAttributes {
                private final AttributeValue actor;
                private final AttributeValue pictureUrl;
                private final AttributeValue percentCompleted;
                private final AttributeValue comment;
                private final AttributeValue commentDate;
                private final AttributeValue commentTime;

                /**
                 * The argument order is actor, picture, percent, comment, date, time; all six
                 * share one type, so a swapped pair still compiles and nothing here catches it.
                 */
                public ProgressAttributes(AttributeValue actor, AttributeValue pictureUrl, AttributeValue percentCompleted, AttributeValue comment, AttributeValue commentDate, AttributeValue commentTime) {
                    this.actor = actor;
                    this.pictureUrl = pictureUrl;
                    this.percentCompleted = percentCompleted;
                    this.comment = comment;
                    this.commentDate = commentDate;
                    this.commentTime = commentTime;
                }

                public AttributeValue getActor() {
                    return actor;
                }

                public AttributeValue getPictureUrl() {
                    return pictureUrl;
                }

                public AttributeValue getPercentCompleted() {
                    return percentCompleted;
                }

                public AttributeValue getComment() {
                    return comment;
                }

                public AttributeValue getCommentDate() {
                    return commentDate;
                }

                public AttributeValue getCommentTime() {
                    return commentTime;
                }
            }
        }
    }
}
