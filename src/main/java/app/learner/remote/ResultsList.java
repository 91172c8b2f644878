/*
 * Holds one page of learner results as parsed from JSON by Gson, which fills the fields through
 * the @SerializedName keys, plus a few flags that only code in the app sets. A ResultsList carries
 * paging counters and a list of Result entries. Each Result holds many loosely typed values and a
 * few nested objects (Id, Learner, OfferingId, CompletionStatus, CreatedOn) that expose a small
 * set of getters. Every class defines value-based equals and hashCode over all of its fields,
 * including the app-set flags. Changing selectMode, checked or cancelled therefore changes how
 * instances compare and hash, and a parent list's hash changes with its children.
 */
package app.learner.remote;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Top-level page wrapper. The paging fields are filled only through reflection such as Gson's,
 * because the class offers no setters for them. Only the results list and the selectMode flag can
 * be reached from outside.
 */
public final class ResultsList {
   /**
    * The four paging values (hasMoreResults, itemsPerPage, startIndex, totalResults) are boxed, so
    * each stays null when its key is missing from the JSON. None of them has a getter here, so
    * they matter only to equals, hashCode and toString.
    */
   @SerializedName("hasMoreResults")
   private Boolean hasMoreResults;
   @SerializedName("itemsPerPage")
   private Integer itemsPerPage;
   /**
    * Stays null if the payload has no "results" key, and getResults then returns null rather than
    * an empty list. Callers must check before iterating.
    */
   @SerializedName("results")
   private List<Result> results;
   @SerializedName("startIndex")
   private Integer startIndex;
   @SerializedName("totalResults")
   private Integer totalResults;
   /**
    * The JSON key begins with "@", which cannot start a Java identifier, so the annotation is the
    * only way this field gets bound.
    */
   @SerializedName("@type")
   private String type;
   private boolean selectMode;

   /**
    * Returns the held list reference itself, not a copy. Adding, removing or toggling entries
    * through it changes this object's equality and hash.
    */
   public final List<Result> getResults() {
      return this.results;
   }

   /**
    * Flipping this flag alone changes the result of equals and of hashCode. An instance stored in
    * a hash-based collection must not be changed while it is stored, or it can no longer be found
    * there.
    */
   public final void setSelectMode(boolean selectMode) {
      this.selectMode = selectMode;
   }

   /**
    * Value equality: the same reference is equal at once, any non-ResultsList (including null) is
    * unequal, and otherwise every field must match. Intrinsics.areEqual treats two nulls as equal
    * and otherwise calls equals on the left value.
    */
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ResultsList) {
            ResultsList that = (ResultsList)other;
            // Comparison stops at the first field that differs. The results lists compare element
            // by element through List.equals, which in turn calls Result.equals, so two pages are
            // equal only if every entry matches, including each entry's checked and cancelled
            // flags.
            if(Intrinsics.areEqual(this.hasMoreResults, that.hasMoreResults) && Intrinsics.areEqual(this.itemsPerPage, that.itemsPerPage) && Intrinsics.areEqual(this.results, that.results) && Intrinsics.areEqual(this.startIndex, that.startIndex) && Intrinsics.areEqual(this.totalResults, that.totalResults) && Intrinsics.areEqual(this.type, that.type) && this.selectMode == that.selectMode) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Folds each field's hash into an int by multiplying the running value by 31 before adding the
    * next field, with null counted as 0. This gives equal hashes for objects that equals accepts,
    * because the same fields take part. Earlier fields end up multiplied by higher powers of 31,
    * and int overflow wraps silently, so the result may be negative.
    */
   public int hashCode() {
      Boolean hasMoreResults = this.hasMoreResults;
      int result;
      if(hasMoreResults != null) {
         result = hasMoreResults.hashCode();
      } else {
         result = 0;
      }

      // Worked example: with only itemsPerPage = 10 and every other field null or false, the steps
      // give 0, then 310, 9610, 297910, 9235210 and finally 286291510.
      result *= 31;
      Integer count = this.itemsPerPage;
      int fieldHash;
      if(count != null) {
         fieldHash = count.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      // fieldHash is reused for every field, and both branches assign it each time, so no value
      // from the previous field carries over into this one.
      List<Result> results = this.results;
      if(results != null) {
         fieldHash = results.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      count = this.startIndex;
      if(count != null) {
         fieldHash = count.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      count = this.totalResults;
      if(count != null) {
         fieldHash = count.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      String type = this.type;
      if(type != null) {
         fieldHash = type.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      // selectMode is added last without a further multiplication, so it changes the total by
      // exactly 0 or 1. Two otherwise identical pages hash, for example, to 0 and 1 when every
      // other field is null.
      int selectModeHash = 0;
      if(this.selectMode) {
         selectModeHash = 1;
      }

      return result + selectModeHash;
   }

   /**
    * Prints all fields in declaration order. The list is rendered through each Result's own
    * toString, so the output grows with the number of entries.
    */
   public String toString() {
      return "ResultsListBean(hasMoreResults=" + this.hasMoreResults + ", itemsPerPage=" + this.itemsPerPage + ", results=" + this.results + ", startIndex=" + this.startIndex + ", totalResults=" + this.totalResults + ", type=" + this.type + ", selectMode=" + this.selectMode + ")";
   }

   /**
    * One entry in the results list. Most fields are only read back through equals, hashCode and
    * toString. The getters below expose a subset, and the checked and cancelled flags are the only
    * state the class lets callers change.
    */
   public static final class Result {
      /**
       * Fields declared as Object receive whatever shape the JSON has. Gson turns an object into a
       * LinkedTreeMap, an array into an ArrayList and a number into a Double, and the equality of
       * those containers then drives equals and hashCode here.
       */
      @SerializedName("acquiredOnDate")
      private Object acquiredOnDate;
      @SerializedName("actions")
      private Object actions;
      @SerializedName("approvalStatus")
      private Object approvalStatus;
      @SerializedName("attendance")
      private String attendance;
      @SerializedName("attendanceInMinutesString")
      private Object attendanceInMinutesString;
      @SerializedName("audienceTypeSubType")
      private Object audienceTypeSubType;
      /**
       * Kept as the raw string from the payload rather than a Boolean. Any caller that treats it
       * as a yes/no value must parse or compare the string itself.
       */
      @SerializedName("canViewLearnerResult")
      private String canViewLearnerResult;
      @SerializedName("cancelledRegistrationsCount")
      private Integer cancelledRegistrationsCount;
      @SerializedName("className")
      private Object className;
      @SerializedName("classRegisteredBeforeReacquisition")
      private Boolean classRegisteredBeforeReacquisition;
      @SerializedName("classSessionId")
      private Object classSessionId;
      @SerializedName("completionDate")
      private Object completionDate;
      /**
       * Nested object with a numeric key and a description. It is null when the payload omits it,
       * so getCompletionStatus().getKey() needs a null check on the outer value first.
       */
      @SerializedName("completionStatus")
      private Result.CompletionStatus completionStatus;
      @SerializedName("confirmedRegistrationsCount")
      private Integer confirmedRegistrationsCount;
      @SerializedName("courseInfo")
      private Object courseInfo;
      @SerializedName("createdOn")
      private Result.CreatedOn createdOn;
      @SerializedName("credits")
      private Object credits;
      @SerializedName("customValues")
      private Object customValues;
      @SerializedName("deliveryType")
      private Object deliveryType;
      @SerializedName("duration")
      private String duration;
      @SerializedName("email")
      private Object email;
      @SerializedName("enrollmentStatus")
      private Object enrollmentStatus;
      @SerializedName("evaluationCount")
      private Integer evaluationCount;
      @SerializedName("grade")
      private String grade;
      /**
       * Nested identifier object. The plain id string is reached through getId().getId(), and
       * either level may be null.
       */
      @SerializedName("id")
      private Result.Id id;
      @SerializedName("isStopProcess")
      private String isStopProcess;
      @SerializedName("isSuppressScore")
      private Object isSuppressScore;
      @SerializedName("jobType")
      private Object jobType;
      @SerializedName("languageDetails")
      private Object languageDetails;
      @SerializedName("learner")
      private Result.Learner learner;
      @SerializedName("learnerFirstName")
      private String learnerFirstName;
      @SerializedName("learnerLastName")
      private String learnerLastName;
      @SerializedName("learnerLocation")
      private Object learnerLocation;
      /**
       * The JSON key uses an underscore form that differs from the Java field name. The annotation
       * is what binds the two, so renaming the field is free but changing the annotation value
       * breaks parsing.
       */
      @SerializedName("learner_no")
      private Object learnerNo;
      @SerializedName("learnerPictureURL")
      private String learnerPictureURL;
      @SerializedName("location")
      private Object location;
      @SerializedName("money")
      private Object money;
      @SerializedName("noShow")
      private Boolean noShow;
      @SerializedName("offeredRegistrationsCount")
      private Integer offeredRegistrationsCount;
      @SerializedName("offeringActionId")
      private String offeringActionId;
      @SerializedName("offeringId")
      private Result.OfferingId offeringId;
      @SerializedName("offeringTemplateId")
      private Object offeringTemplateId;
      @SerializedName("orderApprovalStatus")
      private Integer orderApprovalStatus;
      @SerializedName("orderId")
      private Object orderId;
      @SerializedName("orderItemId")
      private Object orderItemId;
      @SerializedName("orderItemStatus")
      private Integer orderItemStatus;
      @SerializedName("orderNo")
      private Object orderNo;
      @SerializedName("orderStatus")
      private Integer orderStatus;
      @SerializedName("orderStatusName")
      private Object orderStatusName;
      @SerializedName("organization")
      private Object organization;
      @SerializedName("partNo")
      private Object partNo;
      @SerializedName("participationStatus")
      private Integer participationStatus;
      /**
       * Same underscore key mapping as learner_no above. The string in the annotation must match
       * the payload exactly.
       */
      @SerializedName("person_legal_id")
      private Object personLegalId;
      @SerializedName("phoneNumber")
      private Object phoneNumber;
      @SerializedName("qrCodeURL")
      private Object qrCodeURL;
      @SerializedName("recurringCourse")
      private Boolean recurringCourse;
      @SerializedName("regOrderId")
      private Object regOrderId;
      @SerializedName("regOrderItemId")
      private Object regOrderItemId;
      @SerializedName("regWaitList")
      private Object regWaitList;
      @SerializedName("registrationStatus")
      private Integer registrationStatus;
      @SerializedName("registrationsCountMyStatus")
      private Object registrationsCountMyStatus;
      /**
       * Boxed Double, so it is null when the key is absent. Unboxing the value returned by
       * getScore without a check throws NullPointerException.
       */
      @SerializedName("score")
      private Double score;
      @SerializedName("startDate")
      private Object startDate;
      @SerializedName("statusDescription")
      private Object statusDescription;
      @SerializedName("studentCourseId")
      private Object studentCourseId;
      @SerializedName("trainingUnits")
      private Object trainingUnits;
      @SerializedName("@type")
      private String type;
      @SerializedName("unassignedLearner")
      private Boolean unassignedLearner;
      @SerializedName("userName")
      private String userName;
      @SerializedName("waitlistedRegistrationsCount")
      private Integer waitlistedRegistrationsCount;
      @SerializedName("walkIn")
      private Boolean walkIn;
      private boolean checked;
      /**
       * Second local flag, handled like checked. Both are hashed last, so they shift the hash by
       * small amounts.
       */
      private boolean cancelled;

      public final String getCanViewLearnerResult() {
         return this.canViewLearnerResult;
      }

      /**
       * Changing this flag changes the hash of this Result and, through List.hashCode, the hash of
       * any ResultsList that holds it.
       */
      public final void setChecked(boolean checked) {
         this.checked = checked;
      }

      public final boolean isChecked() {
         return this.checked;
      }

      public final Result.CompletionStatus getCompletionStatus() {
         return this.completionStatus;
      }

      public final Result.CreatedOn getCreatedOn() {
         return this.createdOn;
      }

      public final String getGrade() {
         return this.grade;
      }

      public final Result.Id getId() {
         return this.id;
      }

      public final Result.Learner getLearner() {
         return this.learner;
      }

      public final String getLearnerFirstName() {
         return this.learnerFirstName;
      }

      public final String getLearnerLastName() {
         return this.learnerLastName;
      }

      /**
       * The getter name uses "Url" while the field and JSON key use "URL". The JSON binding
       * depends only on the annotation, so the getter name has no effect on parsing.
       */
      public final String getLearnerPictureUrl() {
         return this.learnerPictureURL;
      }

      public final Result.OfferingId getOfferingId() {
         return this.offeringId;
      }

      /**
       * Boxed value that is null when the key is missing, so callers comparing it with an int must
       * check for null first.
       */
      public final Integer getOrderApprovalStatus() {
         return this.orderApprovalStatus;
      }

      public final Integer getRegistrationStatus() {
         return this.registrationStatus;
      }

      public final Double getScore() {
         return this.score;
      }

      /**
       * Like setChecked, this changes equals and hashCode for this entry and for any list that
       * contains it.
       */
      public final void setCancelled(boolean cancelled) {
         this.cancelled = cancelled;
      }

      public final boolean isCancelled() {
         return this.cancelled;
      }

      /**
       * Value equality over every declared field, the two local flags included. A same reference
       * returns true at once, and a non-Result or null returns false.
       */
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof Result) {
               Result that = (Result)other;
               // Fields are compared in declaration order and the chain stops at the first
               // mismatch. The nested objects (completionStatus, createdOn, id, learner,
               // offeringId) compare through their own equals, which is value-based.
               if(Intrinsics.areEqual(this.acquiredOnDate, that.acquiredOnDate) && Intrinsics.areEqual(this.actions, that.actions) && Intrinsics.areEqual(this.approvalStatus, that.approvalStatus) && Intrinsics.areEqual(this.attendance, that.attendance)
                     && Intrinsics.areEqual(this.attendanceInMinutesString, that.attendanceInMinutesString) && Intrinsics.areEqual(this.audienceTypeSubType, that.audienceTypeSubType) && Intrinsics.areEqual(this.canViewLearnerResult, that.canViewLearnerResult)
                     && Intrinsics.areEqual(this.cancelledRegistrationsCount, that.cancelledRegistrationsCount) && Intrinsics.areEqual(this.className, that.className) && Intrinsics.areEqual(this.classRegisteredBeforeReacquisition, that.classRegisteredBeforeReacquisition)
                     && Intrinsics.areEqual(this.classSessionId, that.classSessionId) && Intrinsics.areEqual(this.completionDate, that.completionDate) && Intrinsics.areEqual(this.completionStatus, that.completionStatus)
                     && Intrinsics.areEqual(this.confirmedRegistrationsCount, that.confirmedRegistrationsCount) && Intrinsics.areEqual(this.courseInfo, that.courseInfo) && Intrinsics.areEqual(this.createdOn, that.createdOn)
                     && Intrinsics.areEqual(this.credits, that.credits) && Intrinsics.areEqual(this.customValues, that.customValues) && Intrinsics.areEqual(this.deliveryType, that.deliveryType) && Intrinsics.areEqual(this.duration, that.duration)
                     && Intrinsics.areEqual(this.email, that.email) && Intrinsics.areEqual(this.enrollmentStatus, that.enrollmentStatus) && Intrinsics.areEqual(this.evaluationCount, that.evaluationCount) && Intrinsics.areEqual(this.grade, that.grade)
                     && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.isStopProcess, that.isStopProcess) && Intrinsics.areEqual(this.isSuppressScore, that.isSuppressScore) && Intrinsics.areEqual(this.jobType, that.jobType)
                     && Intrinsics.areEqual(this.languageDetails, that.languageDetails) && Intrinsics.areEqual(this.learner, that.learner) && Intrinsics.areEqual(this.learnerFirstName, that.learnerFirstName)
                     && Intrinsics.areEqual(this.learnerLastName, that.learnerLastName) && Intrinsics.areEqual(this.learnerLocation, that.learnerLocation) && Intrinsics.areEqual(this.learnerNo, that.learnerNo)
                     && Intrinsics.areEqual(this.learnerPictureURL, that.learnerPictureURL) && Intrinsics.areEqual(this.location, that.location) && Intrinsics.areEqual(this.money, that.money) && Intrinsics.areEqual(this.noShow, that.noShow)
                     && Intrinsics.areEqual(this.offeredRegistrationsCount, that.offeredRegistrationsCount) && Intrinsics.areEqual(this.offeringActionId, that.offeringActionId) && Intrinsics.areEqual(this.offeringId, that.offeringId)
                     && Intrinsics.areEqual(this.offeringTemplateId, that.offeringTemplateId) && Intrinsics.areEqual(this.orderApprovalStatus, that.orderApprovalStatus) && Intrinsics.areEqual(this.orderId, that.orderId)
                     && Intrinsics.areEqual(this.orderItemId, that.orderItemId) && Intrinsics.areEqual(this.orderItemStatus, that.orderItemStatus) && Intrinsics.areEqual(this.orderNo, that.orderNo) && Intrinsics.areEqual(this.orderStatus, that.orderStatus)
                     && Intrinsics.areEqual(this.orderStatusName, that.orderStatusName) && Intrinsics.areEqual(this.organization, that.organization) && Intrinsics.areEqual(this.partNo, that.partNo)
                     && Intrinsics.areEqual(this.participationStatus, that.participationStatus) && Intrinsics.areEqual(this.personLegalId, that.personLegalId) && Intrinsics.areEqual(this.phoneNumber, that.phoneNumber)
                     && Intrinsics.areEqual(this.qrCodeURL, that.qrCodeURL) && Intrinsics.areEqual(this.recurringCourse, that.recurringCourse) && Intrinsics.areEqual(this.regOrderId, that.regOrderId)
                     && Intrinsics.areEqual(this.regOrderItemId, that.regOrderItemId) && Intrinsics.areEqual(this.regWaitList, that.regWaitList) && Intrinsics.areEqual(this.registrationStatus, that.registrationStatus)
                     && Intrinsics.areEqual(this.registrationsCountMyStatus, that.registrationsCountMyStatus) && Intrinsics.areEqual(this.score, that.score) && Intrinsics.areEqual(this.startDate, that.startDate)
                     && Intrinsics.areEqual(this.statusDescription, that.statusDescription) && Intrinsics.areEqual(this.studentCourseId, that.studentCourseId) && Intrinsics.areEqual(this.trainingUnits, that.trainingUnits)
                     && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.unassignedLearner, that.unassignedLearner) && Intrinsics.areEqual(this.userName, that.userName)
                     && Intrinsics.areEqual(this.waitlistedRegistrationsCount, that.waitlistedRegistrationsCount) && Intrinsics.areEqual(this.walkIn, that.walkIn) && this.checked == that.checked && this.cancelled == that.cancelled) {
                  return true;
               }

               return false;
            } else {
               return false;
            }
         } else {
            return true;
         }
      }

      /**
       * Uses the same multiply-by-31 fold as ResultsList, over every field in declaration order,
       * with null counted as 0. Each field's hash is multiplied by 31 once for every field after
       * it, so overflow wraps almost at once and the sign of the result carries no meaning.
       */
      public int hashCode() {
         int result = this.acquiredOnDate != null ? this.acquiredOnDate.hashCode() : 0;
         result = result * 31 + (this.actions != null ? this.actions.hashCode() : 0);
         result = result * 31 + (this.approvalStatus != null ? this.approvalStatus.hashCode() : 0);
         result = result * 31 + (this.attendance != null ? this.attendance.hashCode() : 0);
         result = result * 31 + (this.attendanceInMinutesString != null ? this.attendanceInMinutesString.hashCode() : 0);
         result = result * 31 + (this.audienceTypeSubType != null ? this.audienceTypeSubType.hashCode() : 0);
         result = result * 31 + (this.canViewLearnerResult != null ? this.canViewLearnerResult.hashCode() : 0);
         result = result * 31 + (this.cancelledRegistrationsCount != null ? this.cancelledRegistrationsCount.hashCode() : 0);
         result = result * 31 + (this.className != null ? this.className.hashCode() : 0);
         result = result * 31 + (this.classRegisteredBeforeReacquisition != null ? this.classRegisteredBeforeReacquisition.hashCode() : 0);
         result = result * 31 + (this.classSessionId != null ? this.classSessionId.hashCode() : 0);
         result = result * 31 + (this.completionDate != null ? this.completionDate.hashCode() : 0);
         result = result * 31 + (this.completionStatus != null ? this.completionStatus.hashCode() : 0);
         result = result * 31 + (this.confirmedRegistrationsCount != null ? this.confirmedRegistrationsCount.hashCode() : 0);
         result = result * 31 + (this.courseInfo != null ? this.courseInfo.hashCode() : 0);
         result = result * 31 + (this.createdOn != null ? this.createdOn.hashCode() : 0);
         result = result * 31 + (this.credits != null ? this.credits.hashCode() : 0);
         result = result * 31 + (this.customValues != null ? this.customValues.hashCode() : 0);
         result = result * 31 + (this.deliveryType != null ? this.deliveryType.hashCode() : 0);
         result = result * 31 + (this.duration != null ? this.duration.hashCode() : 0);
         result = result * 31 + (this.email != null ? this.email.hashCode() : 0);
         result = result * 31 + (this.enrollmentStatus != null ? this.enrollmentStatus.hashCode() : 0);
         result = result * 31 + (this.evaluationCount != null ? this.evaluationCount.hashCode() : 0);
         result = result * 31 + (this.grade != null ? this.grade.hashCode() : 0);
         result = result * 31 + (this.id != null ? this.id.hashCode() : 0);
         result = result * 31 + (this.isStopProcess != null ? this.isStopProcess.hashCode() : 0);
         result = result * 31 + (this.isSuppressScore != null ? this.isSuppressScore.hashCode() : 0);
         result = result * 31 + (this.jobType != null ? this.jobType.hashCode() : 0);
         result = result * 31 + (this.languageDetails != null ? this.languageDetails.hashCode() : 0);
         result = result * 31 + (this.learner != null ? this.learner.hashCode() : 0);
         result = result * 31 + (this.learnerFirstName != null ? this.learnerFirstName.hashCode() : 0);
         result = result * 31 + (this.learnerLastName != null ? this.learnerLastName.hashCode() : 0);
         result = result * 31 + (this.learnerLocation != null ? this.learnerLocation.hashCode() : 0);
         result = result * 31 + (this.learnerNo != null ? this.learnerNo.hashCode() : 0);
         result = result * 31 + (this.learnerPictureURL != null ? this.learnerPictureURL.hashCode() : 0);
         result = result * 31 + (this.location != null ? this.location.hashCode() : 0);
         result = result * 31 + (this.money != null ? this.money.hashCode() : 0);
         result = result * 31 + (this.noShow != null ? this.noShow.hashCode() : 0);
         result = result * 31 + (this.offeredRegistrationsCount != null ? this.offeredRegistrationsCount.hashCode() : 0);
         result = result * 31 + (this.offeringActionId != null ? this.offeringActionId.hashCode() : 0);
         result = result * 31 + (this.offeringId != null ? this.offeringId.hashCode() : 0);
         result = result * 31 + (this.offeringTemplateId != null ? this.offeringTemplateId.hashCode() : 0);
         result = result * 31 + (this.orderApprovalStatus != null ? this.orderApprovalStatus.hashCode() : 0);
         result = result * 31 + (this.orderId != null ? this.orderId.hashCode() : 0);
         result = result * 31 + (this.orderItemId != null ? this.orderItemId.hashCode() : 0);
         result = result * 31 + (this.orderItemStatus != null ? this.orderItemStatus.hashCode() : 0);
         result = result * 31 + (this.orderNo != null ? this.orderNo.hashCode() : 0);
         result = result * 31 + (this.orderStatus != null ? this.orderStatus.hashCode() : 0);
         result = result * 31 + (this.orderStatusName != null ? this.orderStatusName.hashCode() : 0);
         result = result * 31 + (this.organization != null ? this.organization.hashCode() : 0);
         result = result * 31 + (this.partNo != null ? this.partNo.hashCode() : 0);
         result = result * 31 + (this.participationStatus != null ? this.participationStatus.hashCode() : 0);
         result = result * 31 + (this.personLegalId != null ? this.personLegalId.hashCode() : 0);
         result = result * 31 + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
         result = result * 31 + (this.qrCodeURL != null ? this.qrCodeURL.hashCode() : 0);
         result = result * 31 + (this.recurringCourse != null ? this.recurringCourse.hashCode() : 0);
         result = result * 31 + (this.regOrderId != null ? this.regOrderId.hashCode() : 0);
         result = result * 31 + (this.regOrderItemId != null ? this.regOrderItemId.hashCode() : 0);
         result = result * 31 + (this.regWaitList != null ? this.regWaitList.hashCode() : 0);
         result = result * 31 + (this.registrationStatus != null ? this.registrationStatus.hashCode() : 0);
         result = result * 31 + (this.registrationsCountMyStatus != null ? this.registrationsCountMyStatus.hashCode() : 0);
         result = result * 31 + (this.score != null ? this.score.hashCode() : 0);
         result = result * 31 + (this.startDate != null ? this.startDate.hashCode() : 0);
         result = result * 31 + (this.statusDescription != null ? this.statusDescription.hashCode() : 0);
         result = result * 31 + (this.studentCourseId != null ? this.studentCourseId.hashCode() : 0);
         result = result * 31 + (this.trainingUnits != null ? this.trainingUnits.hashCode() : 0);
         result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
         result = result * 31 + (this.unassignedLearner != null ? this.unassignedLearner.hashCode() : 0);
         result = result * 31 + (this.userName != null ? this.userName.hashCode() : 0);
         result = result * 31 + (this.waitlistedRegistrationsCount != null ? this.waitlistedRegistrationsCount.hashCode() : 0);
         result = result * 31 + (this.walkIn != null ? this.walkIn.hashCode() : 0);
         // Worked example: with every other field null, checked true and cancelled false give
         // 1*31+0 = 31, while checked false and cancelled true give 0*31+1 = 1. Because of the
         // multiplication, swapping the two flags changes the hash.
         result = result * 31 + (this.checked ? 1 : 0);
         result = result * 31 + (this.cancelled ? 1 : 0);
         return result;
      }

      /**
       * Renders every field, nested objects through their own toString, so a single entry produces
       * a long line.
       */
      public String toString() {
         return "Result(acquiredOnDate=" + this.acquiredOnDate + ", actions=" + this.actions + ", approvalStatus=" + this.approvalStatus + ", attendance=" + this.attendance + ", attendanceInMinutesString=" + this.attendanceInMinutesString + ", audienceTypeSubType=" + this.audienceTypeSubType + ", canViewLearnerResult=" + this.canViewLearnerResult + ", cancelledRegistrationsCount=" + this.cancelledRegistrationsCount + ", className=" + this.className + ", classRegisteredBeforeReacquisition=" + this.classRegisteredBeforeReacquisition + ", classSessionId=" + this.classSessionId + ", completionDate=" + this.completionDate + ", completionStatus=" + this.completionStatus + ", confirmedRegistrationsCount=" + this.confirmedRegistrationsCount + ", courseInfo=" + this.courseInfo + ", createdOn=" + this.createdOn + ", credits=" + this.credits + ", customValues=" + this.customValues + ", deliveryType=" + this.deliveryType + ", duration=" + this.duration + ", email=" + this.email + ", enrollmentStatus=" + this.enrollmentStatus + ", evaluationCount=" + this.evaluationCount + ", grade=" + this.grade + ", id=" + this.id + ", isStopProcess=" + this.isStopProcess + ", isSuppressScore=" + this.isSuppressScore + ", jobType=" + this.jobType + ", languageDetails=" + this.languageDetails + ", learner=" + this.learner + ", learnerFirstName=" + this.learnerFirstName + ", learnerLastName=" + this.learnerLastName + ", learnerLocation=" + this.learnerLocation + ", learnerNo=" + this.learnerNo + ", learnerPictureURL=" + this.learnerPictureURL + ", location=" + this.location + ", money=" + this.money + ", noShow=" + this.noShow + ", offeredRegistrationsCount=" + this.offeredRegistrationsCount + ", offeringActionId=" + this.offeringActionId + ", offeringId=" + this.offeringId + ", offeringTemplateId=" + this.offeringTemplateId + ", orderApprovalStatus=" + this.orderApprovalStatus + ", orderId=" + this.orderId + ", orderItemId=" + this.orderItemId + ", orderItemStatus=" + this.orderItemStatus + ", orderNo=" + this.orderNo + ", orderStatus=" + this.orderStatus + ", orderStatusName=" + this.orderStatusName + ", organization=" + this.organization + ", partNo=" + this.partNo + ", participationStatus=" + this.participationStatus + ", personLegalId=" + this.personLegalId + ", phoneNumber=" + this.phoneNumber + ", qrCodeURL=" + this.qrCodeURL + ", recurringCourse=" + this.recurringCourse + ", regOrderId=" + this.regOrderId + ", regOrderItemId=" + this.regOrderItemId + ", regWaitList=" + this.regWaitList + ", registrationStatus=" + this.registrationStatus + ", registrationsCountMyStatus=" + this.registrationsCountMyStatus + ", score=" + this.score + ", startDate=" + this.startDate + ", statusDescription=" + this.statusDescription + ", studentCourseId=" + this.studentCourseId + ", trainingUnits=" + this.trainingUnits + ", type=" + this.type + ", unassignedLearner=" + this.unassignedLearner + ", userName=" + this.userName + ", waitlistedRegistrationsCount=" + this.waitlistedRegistrationsCount + ", walkIn=" + this.walkIn + ", checked=" + this.checked + ", cancelled=" + this.cancelled + ")";
      }

      /**
       * Nested reference made of a display name, an id and a type tag. Only the id is exposed
       * through a getter.
       */
      public static final class OfferingId {
         @SerializedName("displayName")
         private String displayName;
         @SerializedName("id")
         private String id;
         @SerializedName("@type")
         private String type;

         /**
          * Returns the raw id string, which may be null if the payload omits it.
          */
         public final String getId() {
            return this.id;
         }

         /**
          * True only when the other object is also an OfferingId with equal displayName, id and
          * type, with nulls counted as equal to nulls.
          */
         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof Result.OfferingId) {
                  Result.OfferingId that = (Result.OfferingId)other;
                  if(Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.type, that.type)) {
                     return true;
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }

         /**
          * Combines the three string hashes as (displayName*31 + id)*31 + type, with null as 0.
          * For example, displayName null, id "a" (hash 97) and type null give (0*31+97)*31+0 =
          * 3007.
          */
         public int hashCode() {
            String value = this.displayName;
            // typeHash starts at 0 so that only the non-null branch needs to assign it.
            // displayNameHash and idHash are instead set in both branches.
            int typeHash = 0;
            int displayNameHash;
            if(value != null) {
               displayNameHash = value.hashCode();
            } else {
               displayNameHash = 0;
            }

            value = this.id;
            int idHash;
            if(value != null) {
               idHash = value.hashCode();
            } else {
               idHash = 0;
            }

            value = this.type;
            if(value != null) {
               typeHash = value.hashCode();
            }

            return (displayNameHash * 31 + idHash) * 31 + typeHash;
         }

         public String toString() {
            return "OfferingId(displayName=" + this.displayName + ", id=" + this.id + ", type=" + this.type + ")";
         }
      }

      /**
       * Nested status pair from the payload, a description string under "desc" and an integer
       * "key". Only the key is exposed.
       */
      public static final class CompletionStatus {
         /**
          * The JSON key "desc" is bound to the longer field name, so the annotation and not the
          * field name decides parsing.
          */
         @SerializedName("desc")
         private String description;
         @SerializedName("key")
         private Integer key;

         /**
          * Boxed Integer that is null when "key" is absent. Comparing it with == against another
          * Integer checks identity, not value, so callers should use equals or unbox after a null
          * check.
          */
         public final Integer getKey() {
            return this.key;
         }

         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof Result.CompletionStatus) {
                  Result.CompletionStatus that = (Result.CompletionStatus)other;
                  if(Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.key, that.key)) {
                     return true;
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }

         /**
          * Computed as descriptionHash*31 + keyHash, with null as 0. For example, desc "ab" (hash
          * 97*31+98 = 3105) and key 2 give 3105*31+2 = 96257.
          */
         public int hashCode() {
            String description = this.description;
            int keyHash = 0;
            int descriptionHash;
            if(description != null) {
               descriptionHash = description.hashCode();
            } else {
               descriptionHash = 0;
            }

            Integer key = this.key;
            if(key != null) {
               keyHash = key.hashCode();
            }

            return descriptionHash * 31 + keyHash;
         }

         public String toString() {
            return "CompletionStatus(desc=" + this.description + ", key=" + this.key + ")";
         }
      }

      /**
       * Nested reference to the learner, with the same displayName, id and type layout as
       * OfferingId and Id.
       */
      public static final class Learner {
         @SerializedName("displayName")
         private String displayName;
         @SerializedName("id")
         private String id;
         @SerializedName("@type")
         private String type;

         /**
          * Returns the display name exactly as parsed, which may be null.
          */
         public final String getDisplayName() {
            return this.displayName;
         }

         public final String getId() {
            return this.id;
         }

         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof Result.Learner) {
                  Result.Learner that = (Result.Learner)other;
                  if(Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.type, that.type)) {
                     return true;
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }

         /**
          * Uses the same formula as OfferingId and Id, so instances of the three types with the
          * same strings hash alike. equals still tells them apart, because each checks its own
          * type with instanceof.
          */
         public int hashCode() {
            String value = this.displayName;
            int typeHash = 0;
            int displayNameHash;
            if(value != null) {
               displayNameHash = value.hashCode();
            } else {
               displayNameHash = 0;
            }

            value = this.id;
            int idHash;
            if(value != null) {
               idHash = value.hashCode();
            } else {
               idHash = 0;
            }

            value = this.type;
            if(value != null) {
               typeHash = value.hashCode();
            }

            return (displayNameHash * 31 + idHash) * 31 + typeHash;
         }

         public String toString() {
            return "Learner(displayName=" + this.displayName + ", id=" + this.id + ", type=" + this.type + ")";
         }
      }

      /**
       * Nested timestamp holder with one numeric date and several pre-formatted strings. Only the
       * numeric date is exposed.
       */
      public static final class CreatedOn {
         @SerializedName("customTimeZoneDate")
         private Integer customTimeZoneDate;
         /**
          * Boxed Long that stays null when "date" is missing from the payload.
          */
         @SerializedName("date")
         private Long date;
         @SerializedName("dateInCustomTimeZone")
         private Object dateInCustomTimeZone;
         @SerializedName("dateInStandardFormat")
         private String dateInStandardFormat;
         @SerializedName("dateInUserTimeZone")
         private String dateInUserTimeZone;
         @SerializedName("locale")
         private String locale;
         @SerializedName("timeInCustomTimeZone")
         private Object timeInCustomTimeZone;
         @SerializedName("timeInLocale")
         private String timeInLocale;
         @SerializedName("timeInStandardFormat")
         private String timeInStandardFormat;
         @SerializedName("timeInUserTimeZone")
         private String timeInUserTimeZone;
         @SerializedName("@type")
         private String type;

         /**
          * Callers that unbox this value without a null check throw NullPointerException when the
          * key was absent.
          */
         public final Long getDate() {
            return this.date;
         }

         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof Result.CreatedOn) {
                  Result.CreatedOn that = (Result.CreatedOn)other;
                  if(Intrinsics.areEqual(this.customTimeZoneDate, that.customTimeZoneDate) && Intrinsics.areEqual(this.date, that.date) && Intrinsics.areEqual(this.dateInCustomTimeZone, that.dateInCustomTimeZone) && Intrinsics.areEqual(this.dateInStandardFormat, that.dateInStandardFormat) && Intrinsics.areEqual(this.dateInUserTimeZone, that.dateInUserTimeZone) && Intrinsics.areEqual(this.locale, that.locale) && Intrinsics.areEqual(this.timeInCustomTimeZone, that.timeInCustomTimeZone) && Intrinsics.areEqual(this.timeInLocale, that.timeInLocale) && Intrinsics.areEqual(this.timeInStandardFormat, that.timeInStandardFormat) && Intrinsics.areEqual(this.timeInUserTimeZone, that.timeInUserTimeZone) && Intrinsics.areEqual(this.type, that.type)) {
                     return true;
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }

         /**
          * Same fold as Result, with null as 0 and each field multiplied by 31 for every field
          * after it. For example, a date of 5L contributes Long.hashCode(5) = 5 at that step, and
          * later multiplications wrap in int arithmetic.
          */
         public int hashCode() {
            int result = this.customTimeZoneDate != null ? this.customTimeZoneDate.hashCode() : 0;
            result = result * 31 + (this.date != null ? this.date.hashCode() : 0);
            result = result * 31 + (this.dateInCustomTimeZone != null ? this.dateInCustomTimeZone.hashCode() : 0);
            result = result * 31 + (this.dateInStandardFormat != null ? this.dateInStandardFormat.hashCode() : 0);
            result = result * 31 + (this.dateInUserTimeZone != null ? this.dateInUserTimeZone.hashCode() : 0);
            result = result * 31 + (this.locale != null ? this.locale.hashCode() : 0);
            result = result * 31 + (this.timeInCustomTimeZone != null ? this.timeInCustomTimeZone.hashCode() : 0);
            result = result * 31 + (this.timeInLocale != null ? this.timeInLocale.hashCode() : 0);
            result = result * 31 + (this.timeInStandardFormat != null ? this.timeInStandardFormat.hashCode() : 0);
            result = result * 31 + (this.timeInUserTimeZone != null ? this.timeInUserTimeZone.hashCode() : 0);
            result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
            return result;
         }

         public String toString() {
            return "CreatedOn(customTimeZoneDate=" + this.customTimeZoneDate + ", date=" + this.date + ", dateInCustomTimeZone=" + this.dateInCustomTimeZone + ", dateInStandardFormat=" + this.dateInStandardFormat + ", dateInUserTimeZone=" + this.dateInUserTimeZone + ", locale=" + this.locale + ", timeInCustomTimeZone=" + this.timeInCustomTimeZone + ", timeInLocale=" + this.timeInLocale + ", timeInStandardFormat=" + this.timeInStandardFormat + ", timeInUserTimeZone=" + this.timeInUserTimeZone + ", type=" + this.type + ")";
         }
      }

      /**
       * Nested identifier with the same three-string layout as Learner and OfferingId. getId
       * returns its inner id string.
       */
      public static final class Id {
         @SerializedName("displayName")
         private String displayName;
         @SerializedName("id")
         private String id;
         @SerializedName("@type")
         private String type;

         public final String getId() {
            return this.id;
         }

         /**
          * Only another Id with equal displayName, id and type matches. A Learner or OfferingId
          * holding identical strings is still unequal because of the instanceof check.
          */
         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof Result.Id) {
                  Result.Id that = (Result.Id)other;
                  if(Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.type, that.type)) {
                     return true;
                  }

                  return false;
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }

         /**
          * Same formula as the other two three-string holders: (displayName*31 + id)*31 + type,
          * with null as 0. For example, displayName "a" alone gives 97*31*31 = 93217.
          */
         public int hashCode() {
            String value = this.displayName;
            int typeHash = 0;
            int displayNameHash;
            if(value != null) {
               displayNameHash = value.hashCode();
            } else {
               displayNameHash = 0;
            }

            value = this.id;
            int idHash;
            if(value != null) {
               idHash = value.hashCode();
            } else {
               idHash = 0;
            }

            value = this.type;
            if(value != null) {
               typeHash = value.hashCode();
            }

            return (displayNameHash * 31 + idHash) * 31 + typeHash;
         }

         /**
          * Prints all three fields, so a null value appears as the text "null".
          */
         public String toString() {
            return "Id(displayName=" + this.displayName + ", id=" + this.id + ", type=" + this.type + ")";
         }
      }
   }
}
