/*
 * Holds one person's profile as immutable values: ProfileModel aggregates the nested record types
 * declared below, plus SecondaryAddress, Team and ExternalSite from ProfileApiModel. Each type is
 * built by a constructor that stores its arguments as given, with no null checks or validation,
 * and then only exposes them through getters. Each type has value equality built on Kotlin's
 * null-safe Intrinsics.areEqual. Its hashCode folds the field hashes with a multiplier of 31,
 * counting null as 0. Comparing or hashing a ProfileModel descends into the nested types' own
 * equals and hashCode, so changing one nested class's equality changes the equality of every
 * profile that contains it.
 */
package app.profile.data;

import app.profile.data.ProfileApiModel.Profile.Elements.CoreProfile.ExternalSite;
import app.profile.data.ProfileApiModel.Profile.Elements.SecondaryAddress;
import app.profile.data.ProfileApiModel.Profile.Elements.Team;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Top-level profile record: seven single-valued sections and seven lists, each of which may be
 * null because nothing here rejects null.
 */
public final class ProfileModel {
    private final CentraMeeting centraMeeting;
    private final HRInfo hrInfo;
    private final JobInfo jobInfo;
    private final Objective objective;
    private final Person person;
    /**
     * SecondaryAddress and Team come from ProfileApiModel, so how two profiles compare on these
     * fields depends on the equals and hashCode of those classes rather than on code in this
     * class.
     */
    private final SecondaryAddress secondaryAddress;
    private final Team team;
    /**
     * The lists are stored by reference, not copied here. If a caller later changes a mutable list
     * it passed in, the getter shows the change, and equals and hashCode results shift with it.
     */
    private final List<CareerInterest> careerInterestList;
    private final List<Education> educationList;
    /**
     * The field is named instanceMessageList, while its getter below is getInstantMessageList;
     * toString prints the field name.
     */
    private final List<InstantMessage> instanceMessageList;
    private final List<Language> languageList;
    /**
     * Elements are typed Object, so any element type is accepted. List equality then relies on
     * whatever equals those elements define.
     */
    private final List<Object> optionalRolesList;
    private final List<Object> requiredRolesList;
    private final List<WorkHistory> workHistory;

    /**
     * Takes fourteen positional arguments whose order differs from the getter order below. Several
     * adjacent parameters share a type, such as the two List<Object> role lists, so a swapped
     * argument still compiles.
     */
    public ProfileModel(CentraMeeting centraMeeting, HRInfo hrInfo,
                        JobInfo jobInfo, Objective objective, Person person,
                        SecondaryAddress secondaryAddress, Team team,
                        List<CareerInterest> careerInterestList,
                        List<Education> educationList,
                        List<InstantMessage> instanceMessageList,
                        List<Language> languageList,
                        List<Object> optionalRolesList,
                        List<Object> requiredRolesList, List<WorkHistory> workHistory) {
        super();
        this.centraMeeting = centraMeeting;
        this.hrInfo = hrInfo;
        this.jobInfo = jobInfo;
        this.objective = objective;
        this.person = person;
        this.secondaryAddress = secondaryAddress;
        this.team = team;
        this.careerInterestList = careerInterestList;
        this.educationList = educationList;
        this.instanceMessageList = instanceMessageList;
        this.languageList = languageList;
        this.optionalRolesList = optionalRolesList;
        this.requiredRolesList = requiredRolesList;
        this.workHistory = workHistory;
    }

    /**
     * Returns the stored list itself, so callers see and share the same instance the constructor
     * received.
     */
    public final List<CareerInterest> getCareerInterestList() {
        return this.careerInterestList;
    }

    public final CentraMeeting getCentraMeeting() {
        return this.centraMeeting;
    }

    public final List<Education> getEducationList() {
        return this.educationList;
    }

    public final HRInfo getHrInfo() {
        return this.hrInfo;
    }

    /**
     * Reads the instanceMessageList field; the getter name and the field name are spelled
     * differently.
     */
    public final List<InstantMessage> getInstantMessageList() {
        return this.instanceMessageList;
    }

    public final JobInfo getJobInfo() {
        return this.jobInfo;
    }

    public final List<Language> getLanguageList() {
        return this.languageList;
    }

    public final Objective getObjective() {
        return this.objective;
    }

    public final Person getPerson() {
        return this.person;
    }

    public final SecondaryAddress getSecondaryAddress() {
        return this.secondaryAddress;
    }

    public final Team getTeam() {
        return this.team;
    }

    public final List<WorkHistory> getWorkHistory() {
        return this.workHistory;
    }

    /**
     * Value equality over all fourteen fields. It returns true for the same reference, returns
     * false for null or any other class, and otherwise compares field by field.
     */
    public boolean equals(final Object other) {
        // Identity shortcut: the same object is equal to itself without comparing any fields.
        if (this != other) {
            // instanceof is false for null, so equals(null) falls through to false. Because the
            // class is final, no subclass can break symmetry.
            if (other instanceof ProfileModel) {
                final ProfileModel that = (ProfileModel) other;
                // Intrinsics.areEqual treats two nulls as equal and null versus non-null as
                // unequal; otherwise it calls equals on the first value. The && chain stops at the
                // first mismatch. List fields compare element by element in order, so the same
                // entries in a different order make the profiles unequal.
                if (Intrinsics.areEqual(this.centraMeeting, that.centraMeeting)
                        && Intrinsics.areEqual(this.hrInfo, that.hrInfo)
                        && Intrinsics.areEqual(this.jobInfo, that.jobInfo)
                        && Intrinsics.areEqual(this.objective, that.objective)
                        && Intrinsics.areEqual(this.person, that.person)
                        && Intrinsics.areEqual(this.secondaryAddress, that.secondaryAddress)
                        && Intrinsics.areEqual(this.team, that.team)
                        && Intrinsics.areEqual(this.careerInterestList, that.careerInterestList)
                        && Intrinsics.areEqual(this.educationList, that.educationList)
                        && Intrinsics.areEqual(this.instanceMessageList, that.instanceMessageList)
                        && Intrinsics.areEqual(this.languageList, that.languageList)
                        && Intrinsics.areEqual(this.optionalRolesList, that.optionalRolesList)
                        && Intrinsics.areEqual(this.requiredRolesList, that.requiredRolesList)
                        && Intrinsics.areEqual(this.workHistory, that.workHistory)) {
                    return true;
                }
            }

            // Reached when the other object is not a ProfileModel or when any field comparison
            // failed.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields in declaration order as result = (result + hash(field)) * 31, with a null
     * field counting as 0. The last field is added without the final multiply. Example: with every
     * field null except workHistory set to an empty list, the result is 0 + 1 = 1, since an empty
     * List hashes to 1. The int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        final CentraMeeting centraMeeting = this.centraMeeting;
        // The first field seeds the fold, already multiplied by 31, so the following lines only
        // need to add and multiply.
        int result = (centraMeeting != null ? centraMeeting.hashCode() : 0) * 31;
        result = (result + (this.hrInfo != null ? this.hrInfo.hashCode() : 0)) * 31;
        result = (result + (this.jobInfo != null ? this.jobInfo.hashCode() : 0)) * 31;
        result = (result + (this.objective != null ? this.objective.hashCode() : 0)) * 31;
        result = (result + (this.person != null ? this.person.hashCode() : 0)) * 31;
        result = (result + (this.secondaryAddress != null ? this.secondaryAddress.hashCode() : 0)) * 31;
        result = (result + (this.team != null ? this.team.hashCode() : 0)) * 31;
        result = (result + (this.careerInterestList != null ? this.careerInterestList.hashCode() : 0)) * 31;
        result = (result + (this.educationList != null ? this.educationList.hashCode() : 0)) * 31;
        result = (result + (this.instanceMessageList != null ? this.instanceMessageList.hashCode() : 0)) * 31;
        result = (result + (this.languageList != null ? this.languageList.hashCode() : 0)) * 31;
        result = (result + (this.optionalRolesList != null ? this.optionalRolesList.hashCode() : 0)) * 31;
        result = (result + (this.requiredRolesList != null ? this.requiredRolesList.hashCode() : 0)) * 31;
        // The last field is added after the final multiply by 31, which matches the standard
        // 31-based fold over all fourteen fields.
        return result + (this.workHistory != null ? this.workHistory.hashCode() : 0);
    }

    /**
     * Builds a one-line dump by string concatenation. Null fields print as "null", and nested
     * objects and lists print through their own toString, so the output grows with every list
     * entry.
     */
    public String toString() {
        return "ProfileModel(centraMeeting=" + this.centraMeeting + ", hrInfo=" + this.hrInfo
                + ", jobInfo=" + this.jobInfo + ", objective=" + this.objective + ", person=" + this.person
                + ", secondaryAddress=" + this.secondaryAddress + ", team=" + this.team
                + ", careerInterestList=" + this.careerInterestList + ", educationList=" + this.educationList
                + ", instanceMessageList=" + this.instanceMessageList + ", languageList=" + this.languageList
                + ", optionalRolesList=" + this.optionalRolesList + ", requiredRolesList="
                + this.requiredRolesList + ", workHistory=" + this.workHistory + ")";
    }

    /**
     * Conference-call details kept entirely as strings. Capacity, phone numbers and codes are
     * neither parsed nor checked, so a value such as "ten" is accepted as is.
     */
    public static final class CentraMeeting {
        private final String displayName;
        private final String meetingCapacity;
        private final String confCallNumber1;
        private final String confCallNumber2;
        private final String accessCode;
        private final String hostCode;
        private final String callInstructions;

        /**
         * Seven String parameters in a row. The compiler cannot catch two of them being swapped,
         * such as accessCode and hostCode, so the argument order must match the field meaning.
         */
        public CentraMeeting(String displayName, String meetingCapacity,
                             String confCallNumber1, String confCallNumber2,
                             String accessCode, String hostCode,
                             String callInstructions) {
            super();
            this.displayName = displayName;
            this.meetingCapacity = meetingCapacity;
            this.confCallNumber1 = confCallNumber1;
            this.confCallNumber2 = confCallNumber2;
            this.accessCode = accessCode;
            this.hostCode = hostCode;
            this.callInstructions = callInstructions;
        }

        public final String getAccessCode() {
            return this.accessCode;
        }

        public final String getCallInstructions() {
            return this.callInstructions;
        }

        public final String getConfCallNumber1() {
            return this.confCallNumber1;
        }

        public final String getConfCallNumber2() {
            return this.confCallNumber2;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        public final String getHostCode() {
            return this.hostCode;
        }

        public final String getMeetingCapacity() {
            return this.meetingCapacity;
        }

        /**
         * Same pattern as ProfileModel.equals: identity shortcut, type check, then null-safe
         * comparison of all seven strings in declaration order.
         */
        public boolean equals(final Object other) {
            if (this != other) {
                if (other instanceof CentraMeeting) {
                    final CentraMeeting that = (CentraMeeting) other;
                    if (Intrinsics.areEqual(this.displayName, that.displayName)
                            && Intrinsics.areEqual(this.meetingCapacity, that.meetingCapacity)
                            && Intrinsics.areEqual(this.confCallNumber1, that.confCallNumber1)
                            && Intrinsics.areEqual(this.confCallNumber2, that.confCallNumber2)
                            && Intrinsics.areEqual(this.accessCode, that.accessCode)
                            && Intrinsics.areEqual(this.hostCode, that.hostCode)
                            && Intrinsics.areEqual(this.callInstructions, that.callInstructions)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Nested fold of the seven string hashes with multiplier 31, in declaration order, with
         * each null field contributing 0.
         */
        public int hashCode() {
            final String displayName = this.displayName;
            // result stays 0 until the final assignment. Its only read is as the null fallback for
            // callInstructions, which therefore contributes 0 like the other null fields.
            int result = 0;
            result = ((((((displayName != null ? displayName.hashCode() : 0) * 31 + (this.meetingCapacity != null ? this.meetingCapacity.hashCode() : 0)) * 31 + (this.confCallNumber1 != null ? this.confCallNumber1.hashCode() : 0))
                    * 31 + (this.confCallNumber2 != null ? this.confCallNumber2.hashCode() : 0))
                    * 31 + (this.accessCode != null ? this.accessCode.hashCode() : 0))
                    * 31 + (this.hostCode != null ? this.hostCode.hashCode() : 0))
                    * 31 + (this.callInstructions != null ? this.callInstructions.hashCode() : result);
            return result;
        }

        /**
         * Prints every field, including accessCode and hostCode, as they are stored.
         */
        public String toString() {
            return "CentraMeeting(displayName=" + this.displayName + ", meetingCapacity=" + this.meetingCapacity
                    + ", confCallNumber1=" + this.confCallNumber1 + ", confCallNumber2=" + this.confCallNumber2
                    + ", accessCode=" + this.accessCode + ", hostCode=" + this.hostCode + ", callInstructions="
                    + this.callInstructions + ")";
        }
    }

    /**
     * Pairs a description with a display name. Both strings take part in equality, so two
     * interests with the same display name but different descriptions are distinct.
     */
    public static final class CareerInterest {
        private final String description;
        private final String displayName;

        public CareerInterest(String description, String displayName) {
            super();
            this.description = description;
            this.displayName = displayName;
        }

        public final String getDescription() {
            return this.description;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof CareerInterest) {
                    final CareerInterest that = (CareerInterest) other;
                    if (Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.displayName, that.displayName)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Computes hash(description) * 31 + hash(displayName), with null as 0. Example:
         * description "a" (String hash 97) and displayName null give 97 * 31 + 0 = 3007.
         */
        public int hashCode() {
            final String description = this.description;
            final int result = (description != null ? description.hashCode() : 0) * 31;
            return result + (this.displayName != null ? this.displayName.hashCode() : 0);
        }

        public String toString() {
            return "CareerInterest(description=" + this.description + ", displayName=" + this.displayName + ")";
        }
    }

    /**
     * One education entry. completionDate as text and completionDateLong as a number are both
     * stored as given, and neither is derived from the other here. Both take part in equality, so
     * entries that agree on the text date but differ in the number are unequal.
     */
    public static final class Education {
        /**
         * Takes part in equals, hashCode and toString like every other field, so two entries that
         * differ only in id are unequal.
         */
        private final String id;
        private final String completionPercent;
        private final String institutionType;
        private final String institute;
        private final String degree;
        private final String major;
        private final String completionDate;
        /**
         * A nullable Long. A null value and 0L are different values for equals, although both
         * contribute 0 to hashCode.
         */
        private final Long completionDateLong;

        public Education(String id, String completionPercent,
                         String institutionType,
                         String institute,
                         String degree,
                         String major,
                         String completionDate,
                         Long completionDateLong) {
            super();
            this.id = id;
            this.completionPercent = completionPercent;
            this.institutionType = institutionType;
            this.institute = institute;
            this.degree = degree;
            this.major = major;
            this.completionDate = completionDate;
            this.completionDateLong = completionDateLong;
        }

        public final String getCompletionDate() {
            return this.completionDate;
        }

        public final Long getCompletionDateLong() {
            return this.completionDateLong;
        }

        public final String getCompletionPercent() {
            return this.completionPercent;
        }

        public final String getDegree() {
            return this.degree;
        }

        public final String getInstitute() {
            return this.institute;
        }

        public final String getInstitutionType() {
            return this.institutionType;
        }

        public final String getMajor() {
            return this.major;
        }

        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof Education) {
                    final Education that = (Education) other;
                    if (Intrinsics.areEqual(this.id, that.id)
                            && Intrinsics.areEqual(this.completionPercent, that.completionPercent)
                            && Intrinsics.areEqual(this.institutionType, that.institutionType)
                            && Intrinsics.areEqual(this.institute, that.institute)
                            && Intrinsics.areEqual(this.degree, that.degree)
                            && Intrinsics.areEqual(this.major, that.major)
                            && Intrinsics.areEqual(this.completionDate, that.completionDate)
                            && Intrinsics.areEqual(this.completionDateLong, that.completionDateLong)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Folds all eight fields with multiplier 31 in declaration order. Example: every field
         * null except completionDateLong = 5L gives 5, because Long.hashCode(5) is 5 and all
         * earlier terms are 0.
         */
        public int hashCode() {
            final String id = this.id;
            // result is read only as the null fallback for completionDateLong, where it supplies 0
            // before being overwritten by the full sum.
            int result = 0;
            result = ((((((((id != null ? id.hashCode() : 0) * 31
                    + (this.completionPercent != null ? this.completionPercent.hashCode() : 0))
                    * 31 + (this.institutionType != null ? this.institutionType.hashCode() : 0))
                    * 31 + (this.institute != null ? this.institute.hashCode() : 0))
                    * 31 + (this.degree != null ? this.degree.hashCode() : 0))
                    * 31 + (this.major != null ? this.major.hashCode() : 0))
                    * 31 + (this.completionDate != null ? this.completionDate.hashCode() : 0))
                    * 31) + (this.completionDateLong != null ? this.completionDateLong.hashCode() : result);
            return result;
        }

        public String toString() {
            return "Education(id=" + this.id + ", completionPercent=" + this.completionPercent
                    + ", institutionType=" + this.institutionType + ", institute=" + this.institute
                    + ", degree=" + this.degree + ", major=" + this.major + ", completionDate="
                    + this.completionDate + ", completionDateLong=" + this.completionDateLong + ")";
        }
    }

    /**
     * Five personal attributes, all kept as unparsed strings. dateOfBirth is text, not a date
     * type, so no date comparison or validation happens here.
     */
    public static final class HRInfo {
        private final String dateOfBirth;
        private final String ethnicity;
        private final String gender;
        private final String legalId;
        private final String religion;

        /**
         * Five String parameters in a row. Their order (dateOfBirth, ethnicity, gender, legalId,
         * religion) must match the field meaning, since the compiler cannot detect a swap.
         */
        public HRInfo(String dateOfBirth, String ethnicity,
                      String gender,
                      String legalId, String religion) {
            super();
            this.dateOfBirth = dateOfBirth;
            this.ethnicity = ethnicity;
            this.gender = gender;
            this.legalId = legalId;
            this.religion = religion;
        }

        public final String getDateOfBirth() {
            return this.dateOfBirth;
        }

        public final String getEthnicity() {
            return this.ethnicity;
        }

        public final String getGender() {
            return this.gender;
        }

        public final String getLegalId() {
            return this.legalId;
        }

        public final String getReligion() {
            return this.religion;
        }

        /**
         * Compares all five strings null-safely after the identity and type checks, stopping at
         * the first difference.
         */
        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof HRInfo) {
                    final HRInfo that = (HRInfo) other;
                    if (Intrinsics.areEqual(this.dateOfBirth, that.dateOfBirth) && Intrinsics.areEqual(this.ethnicity, that.ethnicity) && Intrinsics.areEqual(this.gender, that.gender) && Intrinsics.areEqual(this.legalId, that.legalId) && Intrinsics.areEqual(this.religion, that.religion)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Standard 31-based fold over the five strings. Example: only gender "a" set gives ((0 *
         * 31 + 0) * 31 + 97) * 31 = 3007, then 3007 * 31 = 93217, plus 0 for religion, so the
         * result is 93217.
         */
        public int hashCode() {
            final String dateOfBirth = this.dateOfBirth;
            final int result = ((((dateOfBirth != null ? dateOfBirth.hashCode() : 0) * 31 + (this.ethnicity != null ? this.ethnicity.hashCode() : 0)) * 31 + (this.gender != null ? this.gender.hashCode() : 0)) * 31 + (this.legalId != null ? this.legalId.hashCode() : 0)) * 31;
            return result + (this.religion != null ? this.religion.hashCode() : 0);
        }

        public String toString() {
            // Concatenates every HR field as stored; nulls print as "null".
            return "HRInfo(dateOfBirth=" + this.dateOfBirth + ", ethnicity=" + this.ethnicity + ", gender=" + this.gender + ", legalId=" + this.legalId + ", religion=" + this.religion + ")";
        }
    }

    /**
     * An instant-messaging account: type name, alias and a nullable preferred flag.
     */
    public static final class InstantMessage {
        private final String imTypeName;
        private final String imAlias;
        /**
         * A Boolean object, so it has three states: null, TRUE and FALSE. equals treats null and
         * FALSE as different.
         */
        private final Boolean isPreferred;

        public InstantMessage(String imTypeName, String imAlias, Boolean isPreferred) {
            super();
            this.imTypeName = imTypeName;
            this.imAlias = imAlias;
            this.isPreferred = isPreferred;
        }

        public final String getImAlias() {
            return this.imAlias;
        }

        public final String getImTypeName() {
            return this.imTypeName;
        }

        public final Boolean getIsPreferred() {
            return this.isPreferred;
        }

        public boolean equals(final Object other) {
            if (this != other) {
                if (other instanceof InstantMessage) {
                    final InstantMessage that = (InstantMessage) other;
                    if (Intrinsics.areEqual(this.imTypeName, that.imTypeName)
                            && Intrinsics.areEqual(this.imAlias, that.imAlias)
                            && Intrinsics.areEqual(this.isPreferred, that.isPreferred)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Computes (hash(imTypeName) * 31 + hash(imAlias)) * 31 + hash(isPreferred). Example: both
         * strings null with isPreferred TRUE gives 1231 and with FALSE gives 1237, the standard
         * Boolean hashes; null gives 0.
         */
        public int hashCode() {
            final String imTypeName = this.imTypeName;
            final int typeNameHash = (imTypeName != null ? imTypeName.hashCode() : 0) * 31;
            final String imAlias = this.imAlias;
            final int aliasHash = (typeNameHash + (imAlias != null ? imAlias.hashCode() : 0)) * 31;
            final Boolean isPreferred = this.isPreferred;

            return aliasHash + (isPreferred != null ? isPreferred.hashCode() : 0);
        }

        public String toString() {
            return "InstantMessage(imTypeName=" + this.imTypeName + ", imAlias=" + this.imAlias
                    + ", isPreferred=" + this.isPreferred + ")";
        }
    }

    /**
     * Employment placement as four strings. homeCompany is stored and takes part in equals,
     * hashCode and toString.
     */
    public static final class JobInfo {
        private final String company;
        private final String homeCompany;
        private final String jobTitleType;
        private final String job;

        /**
         * Positional String parameters: company and homeCompany are adjacent and share a type, so
         * their order matters.
         */
        public JobInfo(String company, String homeCompany,
                       String jobTitleType,
                       String job) {
            super();
            this.company = company;
            this.homeCompany = homeCompany;
            this.jobTitleType = jobTitleType;
            this.job = job;
        }

        public final String getCompany() {
            return this.company;
        }

        public final String getJob() {
            return this.job;
        }

        public final String getJobTitleType() {
            return this.jobTitleType;
        }

        /**
         * Compares the four strings null-safely in declaration order after the identity and type
         * checks.
         */
        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof JobInfo) {
                    final JobInfo that = (JobInfo) other;
                    if (Intrinsics.areEqual(this.company, that.company)
                            && Intrinsics.areEqual(this.homeCompany, that.homeCompany)
                            && Intrinsics.areEqual(this.jobTitleType, that.jobTitleType)
                            && Intrinsics.areEqual(this.job, that.job)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * 31-based fold over company, homeCompany, jobTitleType and job. Example: only job "a" set
         * gives 97, while only company "a" set gives 97 * 31^3 = 2889727.
         */
        public int hashCode() {
            final String company = this.company;
            final int result = (company != null ? company.hashCode() : 0) * 31;
            return ((result + (this.homeCompany != null ? this.homeCompany.hashCode() : 0)) * 31 + (this.jobTitleType != null ? this.jobTitleType.hashCode() : 0)) * 31 + (this.job != null ? this.job.hashCode() : 0);
        }

        public String toString() {
            return "JobInfo(company=" + this.company + ", homeCompany=" + this.homeCompany + ", jobTitleType=" + this.jobTitleType + ", job=" + this.job + ")";
        }
    }

    /**
     * One language skill. The three proficiency levels are free-form strings, and the language
     * name is the last field, not the first.
     */
    public static final class Language {
        private final String readingLevel;
        private final String speakingLevel;
        private final String writingLevel;
        private final String notes;
        private final String language;

        /**
         * The language name is the fifth argument, after notes. Because all five parameters are
         * Strings, passing the name first would compile and silently shift every field.
         */
        public Language(String readingLevel, String speakingLevel,
                        String writingLevel,
                        String notes, String language) {
            super();
            this.readingLevel = readingLevel;
            this.speakingLevel = speakingLevel;
            this.writingLevel = writingLevel;
            this.notes = notes;
            this.language = language;
        }

        public final String getLanguage() {
            return this.language;
        }

        public final String getNotes() {
            return this.notes;
        }

        public final String getReadingLevel() {
            return this.readingLevel;
        }

        public final String getSpeakingLevel() {
            return this.speakingLevel;
        }

        public final String getWritingLevel() {
            return this.writingLevel;
        }

        /**
         * Compares all five strings null-safely in declaration order after the identity and type
         * checks.
         */
        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof Language) {
                    final Language that = (Language) other;
                    if (Intrinsics.areEqual(this.readingLevel, that.readingLevel)
                            && Intrinsics.areEqual(this.speakingLevel, that.speakingLevel)
                            && Intrinsics.areEqual(this.writingLevel, that.writingLevel)
                            && Intrinsics.areEqual(this.notes, that.notes)
                            && Intrinsics.areEqual(this.language, that.language)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * 31-based fold in declaration order, so the language name has the smallest weight.
         * Example: only language "a" set gives 97.
         */
        public int hashCode() {
            final String readingLevel = this.readingLevel;
            final int result = (readingLevel != null ? readingLevel.hashCode() : 0) * 31;
            return (((result + (this.speakingLevel != null ? this.speakingLevel.hashCode() : 0)) * 31 + (this.writingLevel != null ? this.writingLevel.hashCode() : 0)) * 31 + (this.notes != null ? this.notes.hashCode() : 0)) * 31 + (this.language != null ? this.language.hashCode() : 0);
        }

        public String toString() {
            return "Language(readingLevel=" + this.readingLevel + ", speakingLevel=" + this.speakingLevel + ", writingLevel=" + this.writingLevel + ", notes=" + this.notes + ", language=" + this.language + ")";
        }
    }

    /**
     * Long- and short-term aspirations, each with a target date held as an unparsed string.
     */
    public static final class Objective {
        private final String longTermAspirations;
        private final String longTermAspirationsTargetDate;
        private final String shortTermAspirations;
        private final String shortTermAspirationsTargetDate;

        /**
         * Alternates text and date arguments (long-term, its date, short-term, its date), all
         * Strings, so a swapped pair still compiles.
         */
        public Objective(String longTermAspirations,
                         String longTermAspirationsTargetDate,
                         String shortTermAspirations,
                         String shortTermAspirationsTargetDate) {
            super();
            this.longTermAspirations = longTermAspirations;
            this.longTermAspirationsTargetDate = longTermAspirationsTargetDate;
            this.shortTermAspirations = shortTermAspirations;
            this.shortTermAspirationsTargetDate = shortTermAspirationsTargetDate;
        }

        public final String getLongTermAspirations() {
            return this.longTermAspirations;
        }

        public final String getLongTermAspirationsTargetDate() {
            return this.longTermAspirationsTargetDate;
        }

        public final String getShortTermAspirations() {
            return this.shortTermAspirations;
        }

        public final String getShortTermAspirationsTargetDate() {
            return this.shortTermAspirationsTargetDate;
        }

        /**
         * Compares the four strings null-safely after the identity and type checks.
         */
        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof Objective) {
                    final Objective that = (Objective) other;
                    if (Intrinsics.areEqual(this.longTermAspirations, that.longTermAspirations)
                            && Intrinsics.areEqual(this.longTermAspirationsTargetDate, that.longTermAspirationsTargetDate)
                            && Intrinsics.areEqual(this.shortTermAspirations, that.shortTermAspirations)
                            && Intrinsics.areEqual(this.shortTermAspirationsTargetDate, that.shortTermAspirationsTargetDate)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * 31-based fold over the four strings. Example: only shortTermAspirationsTargetDate "a"
         * set gives 97.
         */
        public int hashCode() {
            final String longTermAspirations = this.longTermAspirations;
            final int result = (longTermAspirations != null ? longTermAspirations.hashCode() : 0) * 31;
            return ((result + (this.longTermAspirationsTargetDate != null ? this.longTermAspirationsTargetDate.hashCode() : 0)) * 31 + (this.shortTermAspirations != null ? this.shortTermAspirations.hashCode() : 0)) * 31 + (this.shortTermAspirationsTargetDate != null ? this.shortTermAspirationsTargetDate.hashCode() : 0);
        }

        public String toString() {
            return "Objective(longTermAspirations=" + this.longTermAspirations + ", longTermAspirationsTargetDate=" + this.longTermAspirationsTargetDate + ", shortTermAspirations=" + this.shortTermAspirations + ", shortTermAspirationsTargetDate=" + this.shortTermAspirationsTargetDate + ")";
        }
    }

    /**
     * The person's core details: twenty-five fields, mostly strings, plus an address object, a
     * numeric score and two lists. All of them take part in equality.
     */
    public static final class Person {
        private final String id;
        private final String fullName;
        private final String businessCardTitle;
        /**
         * Reuses the SecondaryAddress type from ProfileApiModel, so Person equality depends on
         * that class's equals.
         */
        private final SecondaryAddress businessAddress;
        private final String location;
        private final String managerName;
        private final String managerId;
        private final String email;
        private final String workPhone;
        private final String homePhone;
        private final String workFax;
        private final String firstName;
        private final String middleName;
        private final String lastName;
        /**
         * A nullable Integer; null and 0 are different for equals but both hash to 0.
         */
        private final Integer pqScore;
        private final String personNo;
        private final String pictureUrl;
        private final String fullPictureUrl;
        private final String guid;
        private final String username;
        private final String organization;
        private final String objective;
        private final String timezone;
        /**
         * Stored by reference like the ProfileModel lists, so later changes to a mutable list
         * passed in show through getExternalSites and alter equality.
         */
        private final List<ExternalSite> externalSites;
        private final List<Object> customValueList;

        /**
         * Twenty-five positional parameters with long runs of Strings. Any call site must follow
         * this exact order, because the compiler cannot flag, for example, managerName and
         * managerId being swapped.
         */
        public Person(String id, String fullName,
                      String businessCardTitle,
                      SecondaryAddress businessAddress,
                      String location,
                      String managerName,
                      String managerId,
                      String email,
                      String workPhone,
                      String homePhone,
                      String workFax,
                      String firstName,
                      String middleName,
                      String lastName,
                      Integer pqScore,
                      String personNo,
                      String pictureUrl,
                      String fullPictureUrl,
                      String guid,
                      String username,
                      String organization,
                      String objective,
                      String timezone,
                      List<ExternalSite> externalSites,
                      List<Object> customValueList) {
            super();
            this.id = id;
            this.fullName = fullName;
            this.businessCardTitle = businessCardTitle;
            this.businessAddress = businessAddress;
            this.location = location;
            this.managerName = managerName;
            this.managerId = managerId;
            this.email = email;
            this.workPhone = workPhone;
            this.homePhone = homePhone;
            this.workFax = workFax;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.pqScore = pqScore;
            this.personNo = personNo;
            this.pictureUrl = pictureUrl;
            this.fullPictureUrl = fullPictureUrl;
            this.guid = guid;
            this.username = username;
            this.organization = organization;
            this.objective = objective;
            this.timezone = timezone;
            this.externalSites = externalSites;
            this.customValueList = customValueList;
        }

        public final SecondaryAddress getBusinessAddress() {
            return this.businessAddress;
        }

        public final String getBusinessCardTitle() {
            return this.businessCardTitle;
        }

        public final String getEmail() {
            return this.email;
        }

        public final List<ExternalSite> getExternalSites() {
            return this.externalSites;
        }

        public final String getFirstName() {
            return this.firstName;
        }

        public final String getFullName() {
            return this.fullName;
        }

        public final String getFullPictureUrl() {
            return this.fullPictureUrl;
        }

        public final String getGuid() {
            return this.guid;
        }

        public final String getHomePhone() {
            return this.homePhone;
        }

        public final String getId() {
            return this.id;
        }

        public final String getLastName() {
            return this.lastName;
        }

        public final String getLocation() {
            return this.location;
        }

        public final String getManagerId() {
            return this.managerId;
        }

        public final String getManagerName() {
            return this.managerName;
        }

        public final String getObjective() {
            return this.objective;
        }

        public final String getOrganization() {
            return this.organization;
        }

        public final String getPersonNo() {
            return this.personNo;
        }

        public final String getPictureUrl() {
            return this.pictureUrl;
        }

        public final Integer getPqScore() {
            return this.pqScore;
        }

        public final String getTimezone() {
            return this.timezone;
        }

        public final String getWorkFax() {
            return this.workFax;
        }

        public final String getWorkPhone() {
            return this.workPhone;
        }

        /**
         * Null-safe field-by-field comparison of all twenty-five fields after the identity and
         * type checks. The two lists compare element by element in order.
         */
        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof Person) {
                    final Person that = (Person) other;
                    if (Intrinsics.areEqual(this.id, that.id)
                            && Intrinsics.areEqual(this.fullName, that.fullName)
                            && Intrinsics.areEqual(this.businessCardTitle, that.businessCardTitle)
                            && Intrinsics.areEqual(this.businessAddress, that.businessAddress)
                            && Intrinsics.areEqual(this.location, that.location)
                            && Intrinsics.areEqual(this.managerName, that.managerName)
                            && Intrinsics.areEqual(this.managerId, that.managerId)
                            && Intrinsics.areEqual(this.email, that.email)
                            && Intrinsics.areEqual(this.workPhone, that.workPhone)
                            && Intrinsics.areEqual(this.homePhone, that.homePhone)
                            && Intrinsics.areEqual(this.workFax, that.workFax)
                            && Intrinsics.areEqual(this.firstName, that.firstName)
                            && Intrinsics.areEqual(this.middleName, that.middleName)
                            && Intrinsics.areEqual(this.lastName, that.lastName)
                            && Intrinsics.areEqual(this.pqScore, that.pqScore)
                            && Intrinsics.areEqual(this.personNo, that.personNo)
                            && Intrinsics.areEqual(this.pictureUrl, that.pictureUrl)
                            && Intrinsics.areEqual(this.fullPictureUrl, that.fullPictureUrl)
                            && Intrinsics.areEqual(this.guid, that.guid)
                            && Intrinsics.areEqual(this.username, that.username)
                            && Intrinsics.areEqual(this.organization, that.organization)
                            && Intrinsics.areEqual(this.objective, that.objective)
                            && Intrinsics.areEqual(this.timezone, that.timezone)
                            && Intrinsics.areEqual(this.externalSites, that.externalSites)
                            && Intrinsics.areEqual(this.customValueList, that.customValueList)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * One nested 31-based fold over all twenty-five fields in declaration order, with int
         * overflow wrapping silently. Example: only id set gives hash(id) * 31^24, wrapped to an
         * int.
         */
        public int hashCode() {
            final String id = this.id;
            // result is read only as the null fallback for customValueList, where it supplies 0.
            int result = 0;
            result = ((((((((((((((((((((((((id != null ? id.hashCode() : 0) * 31 + (this.fullName != null ? this.fullName.hashCode() : 0))
                    * 31 + (this.businessCardTitle != null ? this.businessCardTitle.hashCode() : 0))
                    * 31 + (this.businessAddress != null ? this.businessAddress.hashCode() : 0))
                    * 31 + (this.location != null ? this.location.hashCode() : 0))
                    * 31 + (this.managerName != null ? this.managerName.hashCode() : 0))
                    * 31 + (this.managerId != null ? this.managerId.hashCode() : 0))
                    * 31 + (this.email != null ? this.email.hashCode() : 0))
                    * 31 + (this.workPhone != null ? this.workPhone.hashCode() : 0))
                    * 31 + (this.homePhone != null ? this.homePhone.hashCode() : 0))
                    * 31 + (this.workFax != null ? this.workFax.hashCode() : 0))
                    * 31 + (this.firstName != null ? this.firstName.hashCode() : 0))
                    * 31 + (this.middleName != null ? this.middleName.hashCode() : 0))
                    * 31 + (this.lastName != null ? this.lastName.hashCode() : 0))
                    * 31 + (this.pqScore != null ? this.pqScore.hashCode() : 0))
                    * 31 + (this.personNo != null ? this.personNo.hashCode() : 0))
                    * 31 + (this.pictureUrl != null ? this.pictureUrl.hashCode() : 0))
                    * 31 + (this.fullPictureUrl != null ? this.fullPictureUrl.hashCode() : 0))
                    * 31 + (this.guid != null ? this.guid.hashCode() : 0))
                    * 31 + (this.username != null ? this.username.hashCode() : 0))
                    * 31 + (this.organization != null ? this.organization.hashCode() : 0))
                    * 31 + (this.objective != null ? this.objective.hashCode() : 0))
                    * 31 + (this.timezone != null ? this.timezone.hashCode() : 0))
                    * 31 + (this.externalSites != null ? this.externalSites.hashCode() : 0))
                    * 31 + (this.customValueList != null ? this.customValueList.hashCode() : result);
            return result;
        }

        public String toString() {
            // Prints every field in declaration order; nested businessAddress and the lists use
            // their own toString.
            return "Person(id=" + this.id + ", fullName=" + this.fullName + ", businessCardTitle="
                    + this.businessCardTitle + ", businessAddress=" + this.businessAddress
                    + ", location=" + this.location + ", managerName=" + this.managerName
                    + ", managerID=" + this.managerId + ", email=" + this.email
                    + ", workPhone=" + this.workPhone + ", homePhone=" + this.homePhone
                    + ", workFax=" + this.workFax + ", firstName=" + this.firstName
                    + ", middleName=" + this.middleName + ", lastName=" + this.lastName
                    + ", pqScore=" + this.pqScore + ", personNo=" + this.personNo
                    + ", pictureUrl=" + this.pictureUrl + ", fullPictureUrl=" + this.fullPictureUrl
                    + ", guid=" + this.guid + ", username=" + this.username + ", organization="
                    + this.organization + ", objective=" + this.objective + ", timezone="
                    + this.timezone + ", externalSites=" + this.externalSites + ", customValueList="
                    + this.customValueList + ")";
        }
    }

    /**
     * One past job. Dates are kept both as text (startDate, endDate) and, for the end date only,
     * as a nullable Long. The constructor does not derive or check any of them.
     */
    public static final class WorkHistory {
        private final String company;
        private final String endDate;
        private final Long endDateLong;
        private final String functionalExperience;
        private final String geographicalExperience;
        private final String jobTitle;
        private final String location;
        private final String responsibilities;
        private final String startDate;
        private final String formattedDuration;
        /**
         * A primitive boolean, so unlike InstantMessage.isPreferred it can never be null and
         * always takes part in equality as true or false.
         */
        private final boolean isInternal;
        private final String managerName;
        private final String managerId;

        /**
         * The parameter order differs from the field order: formattedDuration comes fourth here
         * but is declared after startDate. A call site must follow this signature, not the field
         * list.
         */
        public WorkHistory(String company, String endDate,
                           Long endDateLong, String formattedDuration,
                           String functionalExperience,
                           String geographicalExperience, String jobTitle,
                           String location, String responsibilities,
                           String startDate,
                           String managerName, String managerId, boolean isInternal) {
            super();
            this.company = company;
            this.endDate = endDate;
            this.endDateLong = endDateLong;
            this.functionalExperience = functionalExperience;
            this.geographicalExperience = geographicalExperience;
            this.jobTitle = jobTitle;
            this.location = location;
            this.responsibilities = responsibilities;
            this.startDate = startDate;
            this.formattedDuration = formattedDuration;
            this.managerName = managerName;
            this.managerId = managerId;
            this.isInternal = isInternal;
        }

        // Kotlin default-argument constructor: isInternal becomes true when bit 0x1000 of the mask is set.
        public WorkHistory(String company, String endDate, Long endDateLong, String formattedDuration,
                           String functionalExperience, String geographicalExperience, String jobTitle,
                           String location, String responsibilities, String startDate,
                           String managerName, String managerId, boolean isInternal,
                           int defaultsMask, DefaultConstructorMarker marker) {
            // Delegates to the main constructor and only substitutes isInternal. Example:
            // defaultsMask 0x1000 (4096, bit 12, matching isInternal as the 13th parameter) yields
            // true whatever isInternal was passed, while mask 0 keeps the passed value. Other mask
            // bits are ignored, so every other argument is used as passed.
            this(company, endDate, endDateLong, formattedDuration, functionalExperience, geographicalExperience,
                    jobTitle, location, responsibilities, startDate, managerName, managerId,
                    (defaultsMask & 0x1000) != 0 ? true : isInternal);
        }

        public final String getCompany() {
            return this.company;
        }

        public final String getEndDate() {
            return this.endDate;
        }

        public final Long getEndDateLong() {
            return this.endDateLong;
        }

        public final String getFunctionalExperience() {
            return this.functionalExperience;
        }

        public final String getGeographicalExperience() {
            return this.geographicalExperience;
        }

        public final String getJobTitle() {
            return this.jobTitle;
        }

        public final String getLocation() {
            return this.location;
        }

        public final String getResponsibilities() {
            return this.responsibilities;
        }

        public final String getStartDate() {
            return this.startDate;
        }

        /**
         * Reads the primitive flag directly, so it always returns true or false.
         */
        public final boolean isInternal() {
            return this.isInternal;
        }

        /**
         * Compares the twelve reference fields null-safely and then the primitive isInternal with
         * ==, after the identity and type checks.
         */
        public boolean equals(final Object other) {
            if(this != other) {
                if (other instanceof WorkHistory) {
                    final WorkHistory that = (WorkHistory) other;
                    if (Intrinsics.areEqual(this.company, that.company)
                            && Intrinsics.areEqual(this.endDate, that.endDate)
                            && Intrinsics.areEqual(this.endDateLong, that.endDateLong)
                            && Intrinsics.areEqual(this.functionalExperience, that.functionalExperience)
                            && Intrinsics.areEqual(this.geographicalExperience, that.geographicalExperience)
                            && Intrinsics.areEqual(this.jobTitle, that.jobTitle)
                            && Intrinsics.areEqual(this.location, that.location)
                            && Intrinsics.areEqual(this.responsibilities, that.responsibilities)
                            && Intrinsics.areEqual(this.startDate, that.startDate)
                            && Intrinsics.areEqual(this.formattedDuration, that.formattedDuration)
                            && Intrinsics.areEqual(this.managerName, that.managerName)
                            && Intrinsics.areEqual(this.managerId, that.managerId)
                            && isInternal == that.isInternal) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Folds the fields in constructor-parameter order rather than equals order. Both cover the
         * same thirteen fields, so equal objects still hash alike. isInternal adds 1 or 0 rather
         * than Boolean's 1231 or 1237. Example: every reference field null with isInternal true
         * gives 1.
         */
        public int hashCode() {
            final String company = this.company;
            final int result = (company != null ? company.hashCode() : 0) * 31;
            return (((((((((((result + (this.endDate != null ? this.endDate.hashCode() : 0)) * 31
                    + (this.endDateLong != null ? this.endDateLong.hashCode() : 0)) * 31
                    + (this.formattedDuration != null ? this.formattedDuration.hashCode() : 0)) * 31
                    + (this.functionalExperience != null ? this.functionalExperience.hashCode() : 0)) * 31
                    + (this.geographicalExperience != null ? this.geographicalExperience.hashCode() : 0)) * 31
                    + (this.jobTitle != null ? this.jobTitle.hashCode() : 0)) * 31
                    + (this.location != null ? this.location.hashCode() : 0)) * 31
                    + (this.responsibilities != null ? this.responsibilities.hashCode() : 0)) * 31
                    + (this.startDate != null ? this.startDate.hashCode() : 0)) * 31
                    + (this.managerName != null ? this.managerName.hashCode() : 0)) * 31
                    + (this.managerId != null ? this.managerId.hashCode() : 0)) * 31
                    + (this.isInternal ? 1 : 0);
        }

        /**
         * Prints all thirteen fields in constructor-parameter order, with nulls shown as "null".
         */
        public String toString() {
            return "WorkHistory(company=" + this.company + ", endDate=" + this.endDate + ", endDateLong=" + this.endDateLong + ", formattedDuration=" + this.formattedDuration + ", functionalExperience=" + this.functionalExperience + ", geographicalExperience=" + this.geographicalExperience + ", jobTitle=" + this.jobTitle + ", location=" + this.location + ", responsibilities=" + this.responsibilities + ", startDate=" + this.startDate + ", managerName=" + this.managerName + ", managerId=" + this.managerId + ", isInternal=" + this.isInternal + ")";
        }
    }
}
