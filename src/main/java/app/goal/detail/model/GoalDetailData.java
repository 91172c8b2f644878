/*
 * Immutable value holder that combines the four optional parts of a goal detail: structure,
 * association, basic info and progress. Equality and hash code compare all four fields by value
 * and treat null as an ordinary value, so instances with equal parts behave the same as map keys
 * or in sets. The no-argument constructor yields an instance with all four parts null.
 */
package app.goal.detail.model;

import app.goal.detail.model.GoalDetailResponse.GoalDetail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalDetailData {
   @Nullable
   private final GoalDetail.GoalStructure goalStructure;
   @Nullable
   private final GoalDetail.GoalAssociation goalAssociation;
   @Nullable
   private final GoalDetail.GoalBasic goalBasic;
   @Nullable
   private final GoalDetail.GoalProgress goalProgress;

   public boolean equals(@Nullable Object other) {
      // A reference to itself is equal at once. Otherwise other must be a GoalDetailData whose
      // four fields are each equal, and null matches only null.
      if (this != other) {
         if (other instanceof GoalDetailData) {
            GoalDetailData that = (GoalDetailData)other;
            if (Intrinsics.areEqual(this.goalStructure, that.goalStructure)
               && Intrinsics.areEqual(this.goalAssociation, that.goalAssociation)
               && Intrinsics.areEqual(this.goalBasic, that.goalBasic)
               && Intrinsics.areEqual(this.goalProgress, that.goalProgress)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Nullable
   public final GoalDetail.GoalAssociation getGoalAssociation() {
      return this.goalAssociation;
   }

   @Nullable
   public final GoalDetail.GoalBasic getGoalBasic() {
      return this.goalBasic;
   }

   @Nullable
   public final GoalDetail.GoalProgress getGoalProgress() {
      return this.goalProgress;
   }

   @Nullable
   public final GoalDetail.GoalStructure getGoalStructure() {
      return this.goalStructure;
   }

   public int hashCode() {
      GoalDetail.GoalStructure structure = this.goalStructure;
      // Folds the fields in declaration order with multiplier 31, and a null field counts as 0.
      // With all four null the result is 0; with only goalProgress set it is that object's own
      // hash code. Reordering the steps changes every hash.
      int result = (structure != null ? structure.hashCode() : 0) * 31;
      GoalDetail.GoalAssociation association = this.goalAssociation;
      result = (result + (association != null ? association.hashCode() : 0)) * 31;
      GoalDetail.GoalBasic basic = this.goalBasic;
      result = (result + (basic != null ? basic.hashCode() : 0)) * 31;
      GoalDetail.GoalProgress progress = this.goalProgress;
      return result + (progress != null ? progress.hashCode() : 0);
   }

   @NotNull
   public String toString() {
      // Prints each part through its own toString, and missing parts show as null.
      return "GoalDetailData(goalStructure="
         + this.goalStructure
         + ", goalAssociation="
         + this.goalAssociation
         + ", goalBasic="
         + this.goalBasic
         + ", goalProgress="
         + this.goalProgress
         + ")";
   }

   /**
    * Stores each part as given; any of them may be null.
    */
   public GoalDetailData(
      @Nullable GoalDetail.GoalStructure goalStructure, @Nullable GoalDetail.GoalAssociation goalAssociation,
      @Nullable GoalDetail.GoalBasic goalBasic, @Nullable GoalDetail.GoalProgress goalProgress
   ) {
      this.goalStructure = goalStructure;
      this.goalAssociation = goalAssociation;
      this.goalBasic = goalBasic;
      this.goalProgress = goalProgress;
   }

   // Each bit set in mask replaces the matching argument with null.
   public GoalDetailData(
      GoalDetail.GoalStructure goalStructure, GoalDetail.GoalAssociation goalAssociation, GoalDetail.GoalBasic goalBasic, GoalDetail.GoalProgress goalProgress, int mask, DefaultConstructorMarker marker
   ) {
      this(
         (mask & 1) != 0 ? null : goalStructure,
         (mask & 2) != 0 ? null : goalAssociation,
         (mask & 4) != 0 ? null : goalBasic,
         (mask & 8) != 0 ? null : goalProgress
      );
   }

   public GoalDetailData() {
      // Mask 15 is 1|2|4|8, so all four arguments are replaced with null whatever is passed.
      this(null, null, null, null, 15, null);
   }
}
