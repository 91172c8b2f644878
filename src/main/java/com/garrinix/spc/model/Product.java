/*
 * Describes a product or course offering: catalogue fields (id, title, code, brand, description,
 * image, sku, url, tags, category, manufacturer, status), offering fields kept as text (class and
 * offering number, course code and version, start and end dates, location, price, cost, duration,
 * template id, cancellation policy and summary) and lists of Variant entries. Variant is a nested
 * record for one session, activity or option, with times, dates, room, attempts, quantity, rank
 * and display strings. The assignments and drop-policy lists exist from construction and are
 * filled through their add methods, while tags and variants stay null until their first add.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;
import java.util.List;

public class Product implements Marker{
    private String name;
    /**
     * Final and created empty with the object, so getSessions never returns null; it returns this
     * list itself, so later addAssignment calls show through an earlier result and callers can
     * change it.
     */
    private final List<Variant> assignments = new ArrayList<>();
    /**
     * Same pattern: final, created empty, filled by addDropPolicy and handed out as the live list
     * by getDropPolicies.
     */
    private final List<String> dropPolicies = new ArrayList<>();
    private List<Variant> activities;
    private String cancellationPolicy;
    private List<String> cancellationSummary;
    private String classNumber;
    private String cost;
    private String courseCode;
    private String courseVersion;
    private String duration;
    /**
     * Dates here are strings, unlike Variant's LocalizedDate fields; no parsing happens in this
     * class.
     */
    private String endDate;
    private String location;
    private String offeringNumber;
    /**
     * Price and cost are text; nothing here parses them as numbers.
     */
    private String price;
    private String productId;
    private String revision;
    private String startDate;
    private String templateId;
    private String version;
    /**
     * id backs both getId and getOfferingId; setId changes both.
     */
    private String id;
    private String title;
    private String code;
    private String description;
    private String imageUrl;
    private String sku;
    private String url;
    /**
     * Null until the first addTag, so getTags returns null for a product without tags rather than
     * an empty list.
     */
    private List<String> tags;
    private List<Variant> variants;
    private String category;
    private String manufacturer;
    private String status;
    private String brand;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getTags() {
        // Returns the live list, or null before any addTag.
        return tags;
    }

    public void addTag(String tag) {
        // Lazy creation: the first addTag("a") makes ["a"], a second addTag("a") gives ["a", "a"];
        // duplicates and null are kept.
        if (tags==null)
            tags=new ArrayList<>();
        tags.add(tag);
    }

    /** The offering's id, which OfferingParser stores as id. */
    public String getOfferingId() {
        return id;
    }

    /** The offering's learning assignments (its sessions), as OfferingParser adds them. */
    public List<Variant> getSessions() {
        return assignments;
    }

    public List<Variant> getVariants() {
        // Returns the live list, or null before any addVariant; no copy is made.
        return variants;
    }

    public void addVariant(Variant variant) {
        // Same lazy creation as addTag; getVariants stays null until the first variant arrives.
        if (variants==null)
            variants=new ArrayList<>();
        variants.add(variant);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so a Variant holds no reference to a Product; the same Variant type fills the
     * assignments, activities and variants lists.
     */
    public static class Variant {
        /**
         * The Integer fields read null until set; a caller that unboxes getCode,
         * getAssignmentType, getId, getQuantity, getRank or getAttempts into an int throws
         * NullPointerException in that case.
         */
        private Integer assignmentType;
        private String title;
        private Integer maxAttempts;
        private String startTime;
        private String endTime;
        private String timeZone;
        private LocalizedDate startDate;
        private String fileExtension;
        /**
         * contentFormat is a primitive and reads 0 until setContentFormat runs.
         */
        private int contentFormat;
        private String room;
        private Integer id;
        private Integer quantity;
        private LocalizedDate availableDate;
        private Integer rank;
        /**
         * These six strings start empty, so their getters give "" rather than null until set;
         * passing null to a setter still stores null.
         */
        private String color = "";
        private String name = "";
        private String label = "";
        private String value = "";
        private String note = "";
        private String unit = "";

        public Integer getId() {
            return id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /** The assignment type, which the course screen compares with session codes. */
        public Integer getCode() {
            // getCode and getAssignmentType return the same field.
            return assignmentType;
        }

        public LocalizedDate getDate() {
            // getDate returns the start date; getAvailableDate reads a separate date.
            return startDate;
        }

        public LocalizedDate getAvailableDate() {
            return availableDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getValue() {
            return value;
        }

        public String getNote() {
            return note;
        }

        public String getColor() {
            return color;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public String getUnit() {
            return unit;
        }

        public Integer getRank() {
            return rank;
        }

        public void setAvailableDate(LocalizedDate availableDate) {
            // setAvailableDate and setStartDate keep the LocalizedDate passed in.
            this.availableDate = availableDate;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public Integer getAssignmentType() {
            return assignmentType;
        }

        public void setAssignmentType(Integer assignmentType) {
            this.assignmentType = assignmentType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMaxAttempts(Integer maxAttempts) {
            this.maxAttempts = maxAttempts;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setStartDate(LocalizedDate startDate) {
            this.startDate = startDate;
        }

        public void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
        }

        public void setContentFormat(int contentFormat) {
            this.contentFormat = contentFormat;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getStartTime() {
            // Start and end times are kept as text apart from the LocalizedDate start date.
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRoom() {
            return room;
        }

        public String getTitle() {
            return title;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getFileExtension() {
            return fileExtension;
        }

        public int getContentFormat() {
            return contentFormat;
        }

        public Integer getAttempts() {
            // getAttempts returns maxAttempts, as stored by setMaxAttempts.
            return maxAttempts;
        }
    }

    // Read and written by the parsers and screens under these names.

    public List<Variant> getActivities() {
        return activities;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public List<String> getCancellationSummary() {
        return cancellationSummary;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public String getCost() {
        return cost;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        // name is its own field, apart from title; setName does not change getTitle.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfferingNumber() {
        return offeringNumber;
    }

    public void setOfferingNumber(String offeringNumber) {
        this.offeringNumber = offeringNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getRevision() {
        return revision;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void addAssignment(Variant assignment) {
        // Appends to the final list; no check for duplicates or null.
        assignments.add(assignment);
    }

    public List<String> getDropPolicies() {
        return dropPolicies;
    }

    public void addDropPolicy(String dropPolicy) {
        // Appends as given; duplicates are kept.
        dropPolicies.add(dropPolicy);
    }
}
