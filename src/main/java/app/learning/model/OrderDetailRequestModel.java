/*
 * Holds a cart order request as a tree of immutable value objects and turns it into a type-tagged
 * JSON string. The caller builds CartItem, Event, Path, LearningModule and LearningIntervention
 * objects, plus Gson-mapped CustomValue and DataType entries, and passes them to the outer
 * constructor. toJson then walks that tree depth-first and writes each object with an "@type" key.
 * Each collection is written as a two-element array of a collection-name string and the item
 * array. No state is shared between calls: toJson reads only the model it is given, so it can be
 * called any number of times in any order.
 */
package app.learning.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is final and the constructor stores both lists as given, without copying them, so
 * the lists the caller passes in are the ones toJson later walks.
 */
public final class OrderDetailRequestModel {

    private final Boolean billToContactOrg;
    private final List<CartItem> cartItems;
    private final String currencyId;
    private final List<CustomValue> customValues;
    private final Boolean doValidateOnly;
    private final String orderContact;
    private final Boolean tryTuPayment;
    private final String type;

    public OrderDetailRequestModel(Boolean billToContactOrg, List<CartItem> cartItems,
                                   String currencyId, List<CustomValue> customValues,
                                   Boolean doValidateOnly, String orderContact,
                                   Boolean tryTuPayment, String type) {
        // Only type is rejected when null; every other argument may be null, and toJson handles
        // null values field by field.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.billToContactOrg = billToContactOrg;
        this.cartItems = cartItems;
        this.currencyId = currencyId;
        this.customValues = customValues;
        this.doValidateOnly = doValidateOnly;
        this.orderContact = orderContact;
        this.tryTuPayment = tryTuPayment;
        this.type = type;
    }

    /**
     * Bit 128 is the eighth parameter, type: with mask 128, (128 & 128) != 0, so the fixed
     * class-name string replaces whatever type was passed, even a non-null one; with mask 0 the
     * given type is kept and must be non-null.
     */
    public OrderDetailRequestModel(Boolean billToContactOrg, List cartItems,
                                   String currencyId, List customValues,
                                   Boolean doValidateOnly, String orderContact,
                                   Boolean tryTuPayment, String type, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(billToContactOrg, cartItems, currencyId, customValues, doValidateOnly, orderContact, tryTuPayment, (i & 128) != 0 ? "com.garrinix.learning.services.order.CartRequest" : type);
    }

    // When bit 0 of the mask is set, the receiver itself is serialized instead of the given model.
    public static String toJsonDefault(OrderDetailRequestModel receiver, OrderDetailRequestModel model, int mask, Object marker) {
        // toJson reads only its argument, so the receiver's own fields matter only when bit 0
        // makes it the argument: mask 1 gives receiver.toJson(receiver), mask 0 gives
        // receiver.toJson(model).
        return receiver.toJson((mask & 1) != 0 ? receiver : model);
    }

    // Builds the request JSON; each list is written as [collection type, [items]].
    public final String toJson(OrderDetailRequestModel model) {
        // Every put below can throw the checked JSONException; the catch rethrows it unchanged
        // through sneakyThrow, so callers of toJson see no declared checked exception.
        try {
            // A null model is rejected here, before any JSON is built.
            Intrinsics.checkParameterIsNotNull(model, "model");
            JSONObject jsonObject = new JSONObject();
            // Values go in through JSONObject.put(String, Object), which for a null value leaves
            // the key out, so null scalar fields simply do not appear in the output.
            jsonObject.put("@type", model.type);
            jsonObject.put("doValidateOnly", model.doValidateOnly);
            jsonObject.put("orderContact", model.orderContact);
            jsonObject.put("billToContactOrg", model.billToContactOrg);
            jsonObject.put("billToContactOrg", model.billToContactOrg);
            jsonObject.put("tryTuPayment", model.tryTuPayment);
            jsonObject.put("currencyId", model.currencyId);

            // CartItem List
            final JSONArray cartItemsJsonArray = new JSONArray();
            // The first slot names the collection and the second holds the items, so two cart
            // items give ["java.util.ArrayList", [{...}, {...}]].
            cartItemsJsonArray.put("java.util.ArrayList");

            final JSONArray _cartItemsJsonArray = new JSONArray();
            // A null cartItems list still yields the key, written as ["java.util.ArrayList", []],
            // so "cartItems" is present in every result.
            if (model.cartItems != null) {
                // One object per element, in list order; a null element still produces an object,
                // with every scalar null, warningsToIgnore set to JSON null and an event holding
                // only an empty paths wrapper.
                for (final CartItem item : model.cartItems) {
                    JSONObject cartItem = new JSONObject();
                    // CartItem
                    cartItem.put("@type", item != null ? item.getType() : null);
                    cartItem.put("learnerId", item != null ? item.getLearnerId() : null);
                    cartItem.put("isGroup", item != null ? item.getIsGroup() : null);

                    Set<String> warningsToIgnore = item != null ? item.getWarningsToIgnore() : null;
                    // A null set and an empty set are treated alike, so the output cannot tell
                    // them apart.
                    if (warningsToIgnore == null || warningsToIgnore.isEmpty()) {
                        // JSONObject.NULL is a real JSON null value, so unlike the other null
                        // fields this key stays in the output as "warningsToIgnore": null.
                        cartItem.put("warningsToIgnore", JSONObject.NULL);
                    } else {
                        // warningsToIgnore
                        final JSONArray warningsToIgnoreJsonArray = new JSONArray();
                        // This set is tagged "list", not the "java.util.ArrayList" name used for
                        // cart items, paths, modules and interventions.
                        warningsToIgnoreJsonArray.put("list");

                        final JSONArray _warningsToIgnoreJsonArray = new JSONArray();
                        if (item != null && item.getWarningsToIgnore() != null) {
                            // Strings come out in the set's own iteration order, which depends on
                            // the Set implementation the caller supplied.
                            for (String warnings : item.getWarningsToIgnore()) {
                                _warningsToIgnoreJsonArray.put(warnings);
                            }
                        }
                        warningsToIgnoreJsonArray.put(_warningsToIgnoreJsonArray);
                        cartItem.put("warningsToIgnore", warningsToIgnoreJsonArray);
                    }

                    // Event
                    JSONObject event = new JSONObject();
                    // The nested ternary guards both a null item and a null event before reading
                    // the event's type; the id below uses the same two guards.
                    event.put("@type", item != null ? item.getEvent() != null ? item.getEvent().getType() : null
                            : null);
                    event.put("id", item != null ? item.getEvent() != null ? item.getEvent().getId() : null
                            : null);

                    // Path
                    final JSONArray pathsJsonArray = new JSONArray();
                    // Paths use the same two-slot layout as cart items, and the wrapper is
                    // attached even when no paths exist.
                    pathsJsonArray.put("java.util.ArrayList");

                    final JSONArray _pathsJsonArray = new JSONArray();
                    // The item, its event and the paths list must all be non-null to iterate; if
                    // any is null the inner array stays empty.
                    if (item != null && item.getEvent() != null && item.getEvent().getPaths() != null) {
                        for (Path Path : item.getEvent().getPaths()) {

                            JSONObject paths = new JSONObject();
                            // A null Path element still becomes an object, with null fields and an
                            // empty learningModules wrapper.
                            paths.put("@type", Path != null ? Path.getType() : null);
                            paths.put("id", Path != null ? Path.getId() : null);
                            paths.put("selected", Path != null ? Path.getSelected() : null);

                            // LearningModules
                            final JSONArray learningModulesJsonArray = new JSONArray();
                            // Modules nest inside each path with the same two-slot layout, built
                            // in full before being attached to the path object.
                            learningModulesJsonArray.put("java.util.ArrayList");

                            final JSONArray _learningModulesJsonArray = new JSONArray();
                            // A null path or a null module list leaves the inner module array
                            // empty.
                            if (Path != null && Path.getLearningModules() != null) {

                                for (LearningModule learningModules : Path.getLearningModules()) {
                                    JSONObject learningModulesJsonObject = new JSONObject();
                                    learningModulesJsonObject.put("@type", learningModules != null ? learningModules.getType() : null);
                                    learningModulesJsonObject.put("id", learningModules != null ? learningModules.getId() : null);
                                    learningModulesJsonObject.put("selected", learningModules != null ? learningModules.getSelected() : null);

                                    // LearningInterventions
                                    final JSONArray learningInterventionsJsonArray = new JSONArray();
                                    // Interventions form the deepest level of the tree: one module
                                    // with one intervention gives "learningInterventions":
                                    // ["java.util.ArrayList", [{"@type": ..., "id": ..., ...}]].
                                    learningInterventionsJsonArray.put("java.util.ArrayList");

                                    final JSONArray _learningInterventionsJsonArray = new JSONArray();
                                    if (learningModules != null && learningModules.getLearningInterventions() != null) {

                                        // Each intervention writes five fields; when the
                                        // intervention itself is null they are all null and the
                                        // object is empty.
                                        for (LearningIntervention learningInterventions : learningModules.getLearningInterventions()) {
                                            JSONObject learningInterventionsJsonObject = new JSONObject();
                                            learningInterventionsJsonObject.put("@type", learningInterventions != null ? learningInterventions.getType() : null);
                                            learningInterventionsJsonObject.put("addToOrder", learningInterventions != null ? learningInterventions.getAddToOrder() : null);
                                            learningInterventionsJsonObject.put("id", learningInterventions != null ? learningInterventions.getId() : null);
                                            learningInterventionsJsonObject.put("selectedLearningItem", learningInterventions != null ? learningInterventions.getSelectedLearningItem() : null);
                                            learningInterventionsJsonObject.put("selected", learningInterventions != null ? learningInterventions.getSelected() : null);
                                            _learningInterventionsJsonArray.put(learningInterventionsJsonObject);
                                        }
                                    }

                                    // Each level is closed the same way: the filled inner array
                                    // becomes the second slot of its wrapper, and the wrapper
                                    // becomes the field of the parent object.
                                    learningInterventionsJsonArray.put(_learningInterventionsJsonArray);
                                    learningModulesJsonObject.put("learningInterventions", learningInterventionsJsonArray);
                                    _learningModulesJsonArray.put(learningModulesJsonObject);
                                }
                            }
                            learningModulesJsonArray.put(_learningModulesJsonArray);
                            paths.put("learningModules", learningModulesJsonArray);
                            _pathsJsonArray.put(paths);
                        }
                    }

                    // The path wrapper is closed and attached to the event, and the event to the
                    // cart item, only after every path below it has been built.
                    pathsJsonArray.put(_pathsJsonArray);
                    event.put("paths", pathsJsonArray);
                    cartItem.put("event", event);
                    _cartItemsJsonArray.put(cartItem);
                }
            }
            // Attached after the loop, so "cartItems" holds every element seen, or an empty item
            // array.
            cartItemsJsonArray.put(_cartItemsJsonArray);
            jsonObject.put("cartItems", cartItemsJsonArray);


            // CustomValue List
            if (model.customValues != null) {
                final JSONArray customValuesJsonArray = new JSONArray();
                customValuesJsonArray.put("list");

                final JSONArray _customValuesJsonArray = new JSONArray();
                for (CustomValue customValues : model.customValues) {
                    JSONObject customValuesData = new JSONObject();
                    // Both "@type" strings in this block are fixed literals; the CustomValue's own
                    // type field never reaches the output.
                    customValuesData.put("@type", "CustomAttributeValueDetail");
                    customValuesData.put("name", customValues != null ? customValues.getName() : null);

                    // datatype
                    JSONObject datatype = new JSONObject();
                    // A datatype object is always written; when the entry or its datatype is null
                    // it carries only its "@type".
                    datatype.put("@type", "CustomAttributeDatatype");
                    datatype.put("value", customValues != null ? customValues.getDatatype() != null ? customValues.getDatatype().getValue() : null
                            : null);
                    customValuesData.put("datatype", datatype);

                    // The branch is chosen by the runtime class of the value: an ArrayList becomes
                    // a JSON array, the five scalar types are written as they are, and anything
                    // else, including null, gives no "value" key.
                    if ((customValues != null ? customValues.getValue() : null) instanceof ArrayList) {
                        final JSONArray valuesJsonArray = new JSONArray();


                        // Every element is written, in order.
                        for (Object element : (ArrayList) customValues.getValue()) {
                            // Elements are appended as they are, in list order, through
                            // JSONArray.put(Object), so nested lists or maps inside the value are
                            // left to that method.
                            valuesJsonArray.put(element);
                        }
                        customValuesData.put("value", valuesJsonArray);
                    } else if ((customValues != null ? customValues.getValue() : null) instanceof String
                            || (customValues != null ? customValues.getValue() : null) instanceof Boolean
                            || (customValues != null ? customValues.getValue() : null) instanceof Double
                            || (customValues != null ? customValues.getValue() : null) instanceof Long
                            || (customValues != null ? customValues.getValue() : null) instanceof Integer
                            ) {

                        // customValues is non-null at this point because a null entry makes every
                        // instanceof test above false.
                        customValuesData.put("value", customValues.getValue());
                    }
                    // displayName is written for every entry, whichever value branch was taken.
                    customValuesData.put("displayName", customValues != null ? customValues.getDisplayName() : null);

                    _customValuesJsonArray.put(customValuesData);
                }

                customValuesJsonArray.put(_customValuesJsonArray);
                jsonObject.put("customValues", customValuesJsonArray);
            }

            // The serialized text is compact, with no indentation.
            return jsonObject.toString();
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword is there only so the compiler sees that
            // this path ends.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {

        // Lists print through their own toString, so nested items appear in full.
        return "OrderDetailRequestModel(" +
                "billToContactOrg=" + this.billToContactOrg + ", cartItems=" + this.cartItems + ", currencyId=" + this.currencyId + ", customValues=" + this.customValues + ", doValidateOnly=" + this.doValidateOnly + ", orderContact=" + this.orderContact + ", tryTuPayment=" + this.tryTuPayment + ", type=" + this.type + ")";
    }

    /**
     * Each field's hash, or 0 when null, is folded in declaration order as (result + fieldHash) *
     * 31, and the final field is added without a multiply; int overflow only wraps.
     */
    @Override
    public int hashCode() {
        int fieldHash = billToContactOrg != null ? billToContactOrg.hashCode() : 0;
        int result = fieldHash * 31;

        fieldHash = cartItems != null ? cartItems.hashCode() : 0;
        result = (result + fieldHash) * 31;

        fieldHash = currencyId != null ? currencyId.hashCode() : 0;
        result = (result + fieldHash) * 31;

        fieldHash = customValues != null ? customValues.hashCode() : 0;
        result = (result + fieldHash) * 31;

        fieldHash = doValidateOnly != null ? doValidateOnly.hashCode() : 0;
        result = (result + fieldHash) * 31;

        fieldHash = orderContact != null ? orderContact.hashCode() : 0;
        result = (result + fieldHash) * 31;

        fieldHash = tryTuPayment != null ? tryTuPayment.hashCode() : 0;
        result = (result + fieldHash) * 31;

        fieldHash = type != null ? type.hashCode() : 0;
        result = result + fieldHash;
        return result;
    }

    /**
     * Two models are equal when all eight fields match under Intrinsics.areEqual, which treats two
     * nulls as equal; the lists compare by List.equals, so element order matters.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrderDetailRequestModel) {
                OrderDetailRequestModel that = (OrderDetailRequestModel) other;
                if (Intrinsics.areEqual(this.billToContactOrg, that.billToContactOrg) && Intrinsics.areEqual(this.cartItems, that.cartItems) && Intrinsics.areEqual(this.currencyId, that.currencyId) && Intrinsics.areEqual(this.customValues, that.customValues) && Intrinsics.areEqual(this.doValidateOnly, that.doValidateOnly) && Intrinsics.areEqual(this.orderContact, that.orderContact) && Intrinsics.areEqual(this.tryTuPayment, that.tryTuPayment) && Intrinsics.areEqual(this.type, that.type)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // JSONException is checked in Java; rethrow it unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original exception is thrown as is,
        // while the call site infers T as a RuntimeException and needs no throws clause.
        throw (T) thrown;
    }

    /**
     * A selectable path inside an event; toJson writes its id, selected flag and type and nests
     * its learning modules beneath it.
     */
    public static final class Path {

        private final String id;

        private final List<LearningModule> learningModules;

        private final Boolean selected;

        private final String type;

        public Path(String id, List<LearningModule> learningModules, Boolean selected, String type) {
            // Only type must be non-null; a null learningModules list is written as an empty
            // module array.
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.id = id;
            this.learningModules = learningModules;
            this.selected = selected;
            this.type = type;
        }

        public Path(String id, List learningModules, Boolean selected, String type, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 8 is the fourth parameter, type: mask 8 substitutes the fixed class-name string,
            // while mask 0 keeps the given type.
            this(id, learningModules, selected, (i & 8) != 0 ? "com.garrinix.certification.PathDetail" : type);
        }

        public final String getId() {
            return this.id;
        }

        public final List<LearningModule> getLearningModules() {
            return this.learningModules;
        }

        public final Boolean getSelected() {
            return this.selected;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public String toString() {
            return "Path(id=" + this.id + ", learningModules=" + this.learningModules + ", selected=" + this.selected + ", type=" + this.type + ")";
        }

        /**
         * Same fold as the outer class: for id "a" (97) with everything else null, 97 * 31 = 3007,
         * then 3007 * 31 = 93217, then 93217 * 31 = 2889727, and adding 0 for type leaves 2889727.
         */
        @Override
        public int hashCode() {
            int fieldHash = id != null ? id.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = learningModules != null ? learningModules.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = selected != null ? selected.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = type != null ? type.hashCode() : 0;
            result += fieldHash;
            return result;
        }

        /**
         * Module lists compare by List.equals, so the same modules in a different order make two
         * paths unequal.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Path) {
                    Path that = (Path) other;
                    if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.learningModules, that.learningModules) && Intrinsics.areEqual(this.selected, that.selected) && Intrinsics.areEqual(this.type, that.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * A selectable module of a path, holding the interventions written beneath it by toJson.
     */
    public static final class LearningModule {


        private final String id;
        private final List<LearningIntervention> learningInterventions;
        private final Boolean selected;
        private final String type;


        public LearningModule(String id, List<LearningIntervention> learningInterventions, Boolean selected, String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.id = id;
            this.learningInterventions = learningInterventions;
            this.selected = selected;
            this.type = type;
        }

        public LearningModule(String id, List learningInterventions, Boolean selected, String type, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 8 is the fourth parameter, type; when it is set the passed type is discarded for
            // the fixed default.
            this(id, learningInterventions, selected, (i & 8) != 0 ? "com.garrinix.certification.LearningModuleDetail" : type);
        }

        public final String getId() {
            return this.id;
        }

        public final List<LearningIntervention> getLearningInterventions() {
            return this.learningInterventions;
        }

        public final Boolean getSelected() {
            return this.selected;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public String toString() {
            return "LearningModule(id=" + this.id + ", learningInterventions=" + this.learningInterventions + ", selected=" + this.selected + ", type=" + this.type + ")";
        }

        /**
         * Four fields are folded in declaration order, with null counting as 0.
         */
        @Override
        public int hashCode() {
            int fieldHash = id != null ? id.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = learningInterventions != null ? learningInterventions.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = selected != null ? selected.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = type != null ? type.hashCode() : 0;
            result += fieldHash;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LearningModule) {
                    LearningModule that = (LearningModule) other;
                    if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.learningInterventions, that.learningInterventions) && Intrinsics.areEqual(this.selected, that.selected) && Intrinsics.areEqual(this.type, that.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


    }

    /**
     * The leaf of the tree: toJson writes all five fields and nests nothing under it.
     */
    public static final class LearningIntervention {

        private final Boolean addToOrder;


        private final String id;


        private final Boolean selected;


        private final String selectedLearningItem;

        private final String type;

        public LearningIntervention(Boolean addToOrder, String id, Boolean selected, String selectedLearningItem, String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.addToOrder = addToOrder;
            this.id = id;
            this.selected = selected;
            this.selectedLearningItem = selectedLearningItem;
            this.type = type;
        }

        public LearningIntervention(Boolean addToOrder, String id, Boolean selected, String selectedLearningItem, String type, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 16 is the fifth parameter, type; the other four arguments pass through
            // unchanged.
            this(addToOrder, id, selected, selectedLearningItem, (i & 16) != 0 ? "com.garrinix.certification.LearningInterventionDetail" : type);
        }

        public final Boolean getAddToOrder() {
            return this.addToOrder;
        }

        public final String getId() {
            return this.id;
        }

        public final Boolean getSelected() {
            return this.selected;
        }

        public final String getSelectedLearningItem() {
            return this.selectedLearningItem;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public String toString() {
            return "LearningIntervention(addToOrder=" + this.addToOrder + ", id=" + this.id + ", selected=" + this.selected + ", selectedLearningItem=" + this.selectedLearningItem + ", type=" + this.type + ")";
        }

        /**
         * Five fields are folded in declaration order; selectedLearningItem and type go in last,
         * so changing either shifts the hash by only a small multiple.
         */
        @Override
        public int hashCode() {
            int fieldHash = addToOrder != null ? addToOrder.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = id != null ? id.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = selected != null ? selected.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = selectedLearningItem != null ? selectedLearningItem.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = type != null ? type.hashCode() : 0;
            result += fieldHash;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LearningIntervention) {
                    LearningIntervention that = (LearningIntervention) other;
                    if (Intrinsics.areEqual(this.addToOrder, that.addToOrder) && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.selected, that.selected) && Intrinsics.areEqual(this.selectedLearningItem, that.selectedLearningItem) && Intrinsics.areEqual(this.type, that.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


    }

    /**
     * The constructor takes its arguments in the order event, isGroup, learnerId, type,
     * warningsToIgnore, which differs from the field declaration order, so positional callers must
     * follow the constructor.
     */
    public static final class CartItem {
        private final Event event;

        private final String learnerId;

        private final String type;

        /**
         * Held as a Set, so duplicate warning strings collapse before serialization.
         */
        private final Set<String> warningsToIgnore;

        private final Boolean isGroup;

        public CartItem(Event event, Boolean isGroup, String learnerId, String type, Set<String> warningsToIgnore) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.event = event;
            this.isGroup = isGroup;
            this.learnerId = learnerId;
            this.type = type;
            this.warningsToIgnore = warningsToIgnore;
        }

        public final Event getEvent() {
            return this.event;
        }

        public final String getLearnerId() {
            return this.learnerId;
        }

        public final String getType() {
            return this.type;
        }

        public final Set<String> getWarningsToIgnore() {
            return this.warningsToIgnore;
        }

        public final Boolean getIsGroup() {
            return this.isGroup;
        }

        public CartItem(Event event, Boolean isGroup, String learnerId, String type, Set warningsToIgnore, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Two defaults are applied here: bit 8 replaces type with the fixed class-name string,
            // and bit 16 sets warningsToIgnore to null; for example, mask 24 sets both.
            this(event, isGroup, learnerId, (i & 8) != 0 ? "com.garrinix.learning.services.order.CartItem" : type, (i & 16) != 0 ? null : warningsToIgnore);
        }


        @Override
        public String toString() {
            return "CartItem(event=" + this.event + ", isGroup=" + this.isGroup + ", learnerId=" + this.learnerId + ", type=" + this.type + ", warningsToIgnore=" + this.warningsToIgnore + ")";
        }

        /**
         * The hash folds fields in constructor order, not declaration order, and every field,
         * warningsToIgnore included, takes part.
         */
        @Override
        public int hashCode() {
            int fieldHash = event != null ? event.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = isGroup != null ? isGroup.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = learnerId != null ? learnerId.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = type != null ? type.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = warningsToIgnore != null ? warningsToIgnore.hashCode() : 0;
            result = result + fieldHash;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CartItem) {
                    CartItem that = (CartItem) other;
                    // warningsToIgnore compares by Set.equals, so order is ignored there, while
                    // the event's path list is compared in order.
                    if (Intrinsics.areEqual(this.event, that.event) && Intrinsics.areEqual(this.isGroup, that.isGroup) && Intrinsics.areEqual(this.learnerId, that.learnerId) && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.warningsToIgnore, that.warningsToIgnore)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


    }
    
    public static final class CustomValue {

        @SerializedName("datatype")
        private DataType datatype;

        @SerializedName("displayName")
        private String displayName;

        @SerializedName("name")
        private String name;

        @SerializedName("@type")
        private String type;

        /**
         * Declared as Object so that any JSON value fits; when Gson reads a JSON array into this
         * field it produces an ArrayList, which takes the array branch of toJson.
         */
        @SerializedName("value")
        private Object value;

        public final DataType getDatatype() {
            return this.datatype;
        }


        public final String getDisplayName() {
            return this.displayName;
        }


        public final String getName() {
            return this.name;
        }


        public final Object getValue() {
            return this.value;
        }


        @Override
        public String toString() {
            return "CustomValue(datatype=" + this.datatype + ", displayName=" + this.displayName + ", name=" + this.name + ", type=" + this.type + ", value=" + this.value + ")";
        }

        /**
         * Five fields are folded in declaration order; value hashes by its runtime class, so an
         * ArrayList value hashes by its elements.
         */
        @Override
        public int hashCode() {
            int fieldHash = datatype != null ? datatype.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = displayName != null ? displayName.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = name != null ? name.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = type != null ? type.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = value != null ? value.hashCode() : 0;
            result = result + fieldHash;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CustomValue) {
                    CustomValue that = (CustomValue) other;
                    if (Intrinsics.areEqual(this.datatype, that.datatype) && Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.value, that.value)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

    }
    

    /**
     * Only value reaches the request JSON; type is read only by toString, hashCode and equals.
     */
    public static final class DataType {

        @SerializedName("@type")
        private String type;

        @SerializedName("value")
        private Integer value;

        public final Integer getValue() {
            return this.value;
        }


        @Override
        public String toString() {
            return "DataType(type=" + this.type + ", value=" + this.value + ")";
        }

        /**
         * Two fields: type null and value 7 give 0 * 31 + 7 = 7.
         */
        @Override
        public int hashCode() {
            int fieldHash = type != null ? type.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = value != null ? value.hashCode() : 0;
            result += fieldHash;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DataType) {
                    DataType that = (DataType) other;
                    if (Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.value, that.value)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * The learning event a cart item refers to; toJson writes its type and id and lists its paths
     * beneath it.
     */
    public static final class Event {


        private final String id;

        private final List<Path> paths;

        private final String type;

        public Event(String id, List<Path> paths, String type) {
            // A null paths list is allowed and is written as an empty path array.
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.id = id;
            this.paths = paths;
            this.type = type;
        }

        public Event(String id, List<Path> paths, String type, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 is the third parameter, type: mask 4 swaps in the fixed class-name string,
            // while mask 0 requires a non-null type.
            this(id, paths, (i & 4) != 0 ? "com.garrinix.learning.services.learningevent.LearningEventDetail" : type);
        }

        public final String getId() {
            return this.id;
        }


        public final List<Path> getPaths() {
            return this.paths;
        }


        public final String getType() {
            return this.type;
        }


        @Override
        public String toString() {
            return "Event(id=" + this.id + ", paths=" + this.paths + ", type=" + this.type + ")";
        }

        /**
         * With id "a" (97), paths null and type "t" (116): 97 * 31 = 3007, (3007 + 0) * 31 =
         * 93217, and 93217 + 116 = 93333.
         */
        @Override
        public int hashCode() {
            int fieldHash = id != null ? id.hashCode() : 0;
            int result = fieldHash * 31;

            fieldHash = paths != null ? paths.hashCode() : 0;
            result = (result + fieldHash) * 31;

            fieldHash = type != null ? type.hashCode() : 0;
            result += fieldHash;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Event) {
                    Event that = (Event) other;
                    // Paths compare by List.equals, which recurses into Path.equals and, in turn,
                    // into LearningModule and LearningIntervention.
                    if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.paths, that.paths) && Intrinsics.areEqual(this.type, that.type)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

}
