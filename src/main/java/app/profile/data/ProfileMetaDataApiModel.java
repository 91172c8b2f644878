/*
 * Gson-mapped model of a profile metadata response with two lists. One list holds profile
 * functions, each a name with a default boolean, and the other holds core profile fields, each a
 * name with a canEdit flag. All three classes compare, hash and print by every field they hold.
 */
package app.profile.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileMetaDataApiModel {
	/**
	 * Gson fills these private fields through the capitalised JSON keys; a key missing from the
	 * response leaves its list null.
	 */
	@SerializedName("ProfileFunctions")
	private List<ElementInfo> profileFunctions;
	@SerializedName("CoreProfile")
	private List<CoreProfileItem> coreProfile;

	public final List<CoreProfileItem> getCoreProfile() {
		return this.coreProfile;
	}

	public final List<ElementInfo> getProfileFunctions() {
		return this.profileFunctions;
	}

	@Override
	public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof ProfileMetaDataApiModel) {
				ProfileMetaDataApiModel that = (ProfileMetaDataApiModel)other;
				// Intrinsics.areEqual compares without failing on null, so two models with both
				// lists null are equal.
				if(!Intrinsics.areEqual(this.profileFunctions, that.profileFunctions) || !Intrinsics.areEqual(this.coreProfile, that.coreProfile)) {
					return false;
				}

				return true;
			}

			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		List list = this.profileFunctions;
		int coreHash = 0;
		int functionsHash = list != null?list.hashCode():0;
		list = this.coreProfile;
		if(list != null) {
			coreHash = list.hashCode();
		}

		// Null lists count as 0, so a model with both lists null hashes to 0; the functions hash
		// is weighted by 31.
		return coreHash + functionsHash * 31;
	}

	@Override
	public String toString() {
		return "ProfileMetaDataApiModel(profileFunctions=" + this.profileFunctions + ", coreProfile=" + this.coreProfile + ")";
	}

	public final static class CoreProfileItem {
		@SerializedName("name")
		private String name;
		@SerializedName("canEdit")
		private boolean canEdit;

		public final boolean getCanEdit() {
			return this.canEdit;
		}

		public final String getName() {
			return this.name;
		}

		@Override
		public boolean equals(Object other) {
			if(this != other) {
				if(other instanceof CoreProfileItem) {
					ProfileMetaDataApiModel.CoreProfileItem that = (ProfileMetaDataApiModel.CoreProfileItem)other;
					if(!Intrinsics.areEqual(this.name, that.name) || this.canEdit != that.canEdit) {
						return false;
					}

					return true;
				}

				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			String name = this.name;
			int nameHash = name != null?name.hashCode():0;
			int canEditHash = this.canEdit ? 1 : 0;
			// For example, a null name with canEdit true gives 0 * 31 + 1 = 1.
			return nameHash * 31 + canEditHash;
		}

		@Override
		public String toString() {
			return "CoreProfileItem(name=" + this.name + ", canEdit=" + this.canEdit + ")";
		}
	}

	public final static class ElementInfo {
		@SerializedName("defaultValue")
		private boolean defaultValue;
		@SerializedName("name")
		private String name;

		public final boolean getDefaultValue() {
			return this.defaultValue;
		}

		public final String getName() {
			return this.name;
		}

		@Override
		public boolean equals(Object other) {
			if(this != other) {
				if(other instanceof ProfileMetaDataApiModel.ElementInfo) {
					ProfileMetaDataApiModel.ElementInfo that = (ProfileMetaDataApiModel.ElementInfo)other;
					if(this.defaultValue != that.defaultValue || !Intrinsics.areEqual(this.name, that.name)) {
						return false;
					}

					return true;
				}

				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			int defaultHash = this.defaultValue ? 1 : 0;

			String name = this.name;
			int nameHash;
			if(name != null) {
				nameHash = name.hashCode();
			} else {
				nameHash = 0;
			}

			// Here the boolean, not the name, is weighted: defaultValue true with a null name
			// gives 0 + 1 * 31 = 31.
			return nameHash + defaultHash * 31;
		}

		@Override
		public String toString() {
			return "ElementInfo(defaultValue=" + this.defaultValue + ", name=" + this.name + ")";
		}

	}
}
