/*
 * Holds one learner's attendance record in the JSON shape the server exchanges. Gson maps each
 * field to its @SerializedName key, so recordId travels as "id" and type as "@type". Instances are
 * immutable value objects, and equals, hashCode and toString all cover the same seven fields, so
 * records with equal fields compare equal and hash alike. The update repository builds these
 * through the mask constructor and serializes a list of them as the attendance payload.
 */
package app.learner.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AttendanceInfo {
   @SerializedName("classId")
   private final String classId;
   @SerializedName("classSessionId")
   private final String classSessionId;
   @SerializedName("durationInMinutes")
   private final List<Object> durationInMinutes;
   @SerializedName("id")
   private final String recordId;
   @SerializedName("learnerId")
   private final String learnerId;
   @SerializedName("registrationId")
   private final String registrationId;
   @SerializedName("@type")
   private final String type;

   /**
    * Every field except type may be null, and a null type fails checkParameterIsNotNull and
    * throws. The list reference is stored as passed, so later changes to that list show through
    * this object.
    */
   public AttendanceInfo(String classId, String classSessionId, List<? extends Object> durationInMinutes, String recordId, String learnerId, String registrationId, String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      this.classId = classId;
      this.classSessionId = classSessionId;
      this.durationInMinutes = (List<Object>)durationInMinutes;
      this.recordId = recordId;
      this.learnerId = learnerId;
      this.registrationId = registrationId;
      this.type = type;
   }

   // Default-argument constructor: bit 0x40 of the mask selects the default type.
   public AttendanceInfo(String classId, String classSessionId, List durationInMinutes, String recordId, String learnerId, String registrationId, String type, int mask, DefaultConstructorMarker marker) {
      // With mask 64 the type argument is ignored, so callers may pass null there and still pass
      // the null check in the main constructor. With bit 64 clear, the given type is used and must
      // be non-null.
      this(classId, classSessionId, durationInMinutes, recordId, learnerId, registrationId, (mask & 64) != 0 ? "com.garrinix.learning.services.registration.AttendanceInfo" : type);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof AttendanceInfo) {
            AttendanceInfo that = (AttendanceInfo)other;
            // areEqual compares null-safely, so two records whose classId are both null still
            // match on that field.
            if(Intrinsics.areEqual(this.classId, that.classId) && Intrinsics.areEqual(this.classSessionId, that.classSessionId) && Intrinsics.areEqual(this.durationInMinutes, that.durationInMinutes) && Intrinsics.areEqual(this.recordId, that.recordId) && Intrinsics.areEqual(this.learnerId, that.learnerId) && Intrinsics.areEqual(this.registrationId, that.registrationId) && Intrinsics.areEqual(this.type, that.type)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Null fields contribute 0, consistent with equals treating two nulls as equal.
      int typeHash = 0;
      String classIdValue = this.classId;
      int classIdHash;
      if(classIdValue != null) {
         classIdHash = classIdValue.hashCode();
      } else {
         classIdHash = 0;
      }

      String classSessionIdValue = this.classSessionId;
      int classSessionIdHash;
      if(classSessionIdValue != null) {
         classSessionIdHash = classSessionIdValue.hashCode();
      } else {
         classSessionIdHash = 0;
      }

      List durationValue = this.durationInMinutes;
      int durationHash;
      if(durationValue != null) {
         durationHash = durationValue.hashCode();
      } else {
         durationHash = 0;
      }

      String recordIdValue = this.recordId;
      int recordIdHash;
      if(recordIdValue != null) {
         recordIdHash = recordIdValue.hashCode();
      } else {
         recordIdHash = 0;
      }

      String learnerIdValue = this.learnerId;
      int learnerIdHash;
      if(learnerIdValue != null) {
         learnerIdHash = learnerIdValue.hashCode();
      } else {
         learnerIdHash = 0;
      }

      String registrationIdValue = this.registrationId;
      int registrationIdHash;
      if(registrationIdValue != null) {
         registrationIdHash = registrationIdValue.hashCode();
      } else {
         registrationIdHash = 0;
      }

      String typeValue = this.type;
      if(typeValue != null) {
         typeHash = typeValue.hashCode();
      }

      // A 31-multiplier fold in declaration order. For example, with every field null except type,
      // the result is just type.hashCode().
      return (((((classIdHash * 31 + classSessionIdHash) * 31 + durationHash) * 31 + recordIdHash) * 31 + learnerIdHash) * 31 + registrationIdHash) * 31 + typeHash;
   }

   @Override
   public String toString() {
      // The label reads AttendanceInfoModel, and recordId is printed under its JSON key id.
      return "AttendanceInfoModel(classId=" + this.classId + ", classSessionId=" + this.classSessionId + ", durationInMinutes=" + this.durationInMinutes + ", id=" + this.recordId + ", learnerId=" + this.learnerId + ", registrationId=" + this.registrationId + ", type=" + this.type + ")";
   }
}
