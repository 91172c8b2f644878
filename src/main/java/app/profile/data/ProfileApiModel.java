/*
 * Mirrors the JSON nesting profile, then elements, then one list per element. Every record type is
 * nested inside `Elements`, so it is named as, for example,
 * `ProfileApiModel.Profile.Elements.Person`. Gson fills the private fields by reflection, and the
 * class has only getters, so nothing here sets, checks or combines values. Any level of the chain
 * can be null when its key is missing, and a list can also be empty. The boxed `Integer`, `Long`
 * and `Boolean` fields keep an absent value as null rather than zero or false.
 */
package app.profile.data;

import java.util.List;

/**
 * The people profile response as Gson reads it: one list per requested element
 * ("/Saba/api/people/{id}/profile:(Person,Education,...)"). ProfileRepository maps it into
 * ProfileModel; SecondaryAddress, Team and ExternalSite are kept as they come.
 */
public final class ProfileApiModel {
    /**
     * Null when the response has no `profile` key, and every getter below sits behind this one.
     */
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public static final class Profile {
        /**
         * Null when the profile has no `elements` object, which leaves every list out of reach.
         */
        private Elements elements;

        public Elements getElements() {
            return elements;
        }

        public static final class Elements {
            /**
             * The person arrives as a list, not a single object, so check it for null and for
             * emptiness before indexing.
             */
            private List<Person> personList;
            private List<CoreProfile> coreProfileList;
            /**
             * Like every list here, this is null when its key is absent and can be empty when
             * present. A reader that only needs the items can treat both cases the same.
             */
            private List<Education> educationList;
            private List<CentraMeeting> centraMeetingList;
            private List<InstantMessage> instantMessageList;
            private List<Objective> objectiveList;
            private List<Language> languageList;
            private List<JobInfo> jobInfoList;
            /**
             * Holds `Team` records, whose report lists are of `Reporter` rather than `Reference`,
             * though both carry an id and a displayName.
             */
            private List<Team> teamList;
            private List<HrInfo> hrInfoList;
            private List<SecondaryAddress> secondaryAddressList;
            private List<CareerInterest> careerInterestList;
            /**
             * Typed as `Object`, so Gson gives each element in generic form: a map for a JSON
             * object, `Double` for any number, or a `String`, `Boolean` or list. The same holds
             * for the required roles below.
             */
            private List<Object> optionalRolesList;
            private List<Object> requiredRolesList;
            private List<InternalWorkHistory> internalWorkHistoryList;
            private List<ExternalWorkHistory> externalWorkHistoryList;

            public List<Person> getPersonList() {
                return personList;
            }

            public List<CoreProfile> getCoreProfileList() {
                return coreProfileList;
            }

            public List<Education> getEducationList() {
                return educationList;
            }

            public List<CentraMeeting> getCentraMeetingList() {
                return centraMeetingList;
            }

            public List<InstantMessage> getInstantMessageList() {
                return instantMessageList;
            }

            public List<Objective> getObjectiveList() {
                return objectiveList;
            }

            public List<Language> getLanguageList() {
                return languageList;
            }

            public List<JobInfo> getJobInfoList() {
                return jobInfoList;
            }

            public List<Team> getTeamList() {
                return teamList;
            }

            public List<HrInfo> getHrInfoList() {
                return hrInfoList;
            }

            public List<SecondaryAddress> getSecondaryAddressList() {
                return secondaryAddressList;
            }

            public List<CareerInterest> getCareerInterestList() {
                return careerInterestList;
            }

            public List<Object> getOptionalRolesList() {
                return optionalRolesList;
            }

            public List<Object> getRequiredRolesList() {
                return requiredRolesList;
            }

            public List<InternalWorkHistory> getInternalWorkHistoryList() {
                return internalWorkHistoryList;
            }

            public List<ExternalWorkHistory> getExternalWorkHistoryList() {
                return externalWorkHistoryList;
            }

        /** A reference to another record, with the name to show for it. */
        public static final class Reference {
            /**
             * Both fields stay null if the reference arrives without them. A reference that is
             * absent altogether leaves its holder's field null instead.
             */
            private String id;
            private String displayName;

            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }
        }

        /** A date as text to show, and as milliseconds. */
        public static final class DateValue {
            private String date;
            /**
             * Boxed, so an absent time stays null instead of reading as zero, which would be the
             * epoch. `date` is separate ready-made text and is not derived from `time` here.
             */
            private Long time;

            public String getDate() {
                return date;
            }

            public Long getTime() {
                return time;
            }
        }

        /**
         * `fullName` comes as sent; nothing here joins the first, middle and last names.
         */
        public static final class Person {
            private String id;
            private String fullName;
            private String firstName;
            private String middleName;
            private String lastName;
            private String username;
            private String guid;
            /**
             * Reuses the `SecondaryAddress` shape: text lines `address1` to `address3`, then city,
             * state, zip and country.
             */
            private SecondaryAddress address;
            /**
             * `location`, `company`, `manager` and `timezone` are references, so their text to
             * show is in `displayName`, which can be null even when the reference exists.
             */
            private Reference location;
            private Reference company;
            private Reference manager;
            private Reference timezone;
            private String email;
            private String workPhone;
            private String homePhone;
            private String fax;
            /**
             * An `Integer` here, unlike the string that `PqScore` reads from its own endpoint and
             * cuts at the decimal point. It is null when absent.
             */
            private Integer pqScore;
            private String personNumber;
            /**
             * `photoUrl` and `imageUrl` are two separate fields, and this class does not choose
             * between them.
             */
            private String photoUrl;
            private String imageUrl;
            private String jobTitle;
            /**
             * Untyped like the role lists, so each value arrives as a map, list, string, boolean
             * or `Double`.
             */
            private List<Object> customValues;

            public String getId() {
                return id;
            }

            public String getFullName() {
                return fullName;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getMiddleName() {
                return middleName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getUsername() {
                return username;
            }

            public String getGuid() {
                return guid;
            }

            public SecondaryAddress getAddress() {
                return address;
            }

            public Reference getLocation() {
                return location;
            }

            public Reference getCompany() {
                return company;
            }

            public Reference getManager() {
                return manager;
            }

            public Reference getTimezone() {
                return timezone;
            }

            public String getEmail() {
                return email;
            }

            public String getWorkPhone() {
                return workPhone;
            }

            public String getHomePhone() {
                return homePhone;
            }

            public String getFax() {
                return fax;
            }

            public Integer getPqScore() {
                return pqScore;
            }

            public String getPersonNumber() {
                return personNumber;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public List<Object> getCustomValues() {
                return customValues;
            }
        }

        /**
         * `summary` is free text, and `externalSites` lists links, each with a type and a url kept
         * as sent.
         */
        public static final class CoreProfile {
            private String summary;
            private List<ExternalSite> externalSites;

            public String getSummary() {
                return summary;
            }

            public List<ExternalSite> getExternalSites() {
                return externalSites;
            }

            public static final class ExternalSite {
                private String type;
                private String url;

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Seven plain text lines, any of which may be null. The class does no formatting or
         * joining.
         */
        public static final class SecondaryAddress {
            private String address1;
            private String address2;
            private String address3;
            private String city;
            private String state;
            private String zip;
            private String country;

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAddress3() {
                return address3;
            }

            public String getCity() {
                return city;
            }

            public String getState() {
                return state;
            }

            public String getZip() {
                return zip;
            }

            public String getCountry() {
                return country;
            }
        }

        /**
         * Direct reports and alternate reports are separate lists, and either may be null or
         * empty.
         */
        public static final class Team {
            private List<Reporter> directReports;
            private List<Reporter> alternateReports;

            public List<Reporter> getDirectReports() {
                return directReports;
            }

            public List<Reporter> getAlternateReports() {
                return alternateReports;
            }

            public static final class Reporter {
                private String id;
                private String displayName;

                public String getId() {
                    return id;
                }

                public String getDisplayName() {
                    return displayName;
                }
            }
        }

        /**
         * `completionPercent` is boxed, so an absent value is null rather than zero. The four
         * references carry their text to show in `displayName`.
         */
        public static final class Education {
            private String id;
            private Integer completionPercent;
            private Reference institutionType;
            private Reference instituteLov;
            private Reference degree;
            private Reference majorLov;
            /**
             * A `DateValue`, so it offers the completion date both as text and as milliseconds,
             * and either can be null.
             */
            private DateValue completionDate;

            public String getId() {
                return id;
            }

            public Integer getCompletionPercent() {
                return completionPercent;
            }

            public Reference getInstitutionType() {
                return institutionType;
            }

            public Reference getInstituteLov() {
                return instituteLov;
            }

            public Reference getDegree() {
                return degree;
            }

            public Reference getMajorLov() {
                return majorLov;
            }

            public DateValue getCompletionDate() {
                return completionDate;
            }
        }

        /**
         * Seven text fields, none of them checked, parsed or combined here.
         */
        public static final class CentraMeeting {
            private String login;
            private String userId;
            private String firstName;
            private String lastName;
            private String accountId;
            private String serverUrl;
            private String email;

            public String getLogin() {
                return login;
            }

            public String getUserId() {
                return userId;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getAccountId() {
                return accountId;
            }

            public String getServerUrl() {
                return serverUrl;
            }

            public String getEmail() {
                return email;
            }
        }

        /**
         * `isPreferred` is a `Boolean`, so it can be true, false or null when absent. Its getter
         * keeps the field's name.
         */
        public static final class InstantMessage {
            private Reference service;
            private String address;
            private Boolean isPreferred;

            public Reference getService() {
                return service;
            }

            public String getAddress() {
                return address;
            }

            public Boolean getIsPreferred() {
                return isPreferred;
            }
        }

        /**
         * `createdBy` is plain text, not a `Reference`, while `createdOn` and `updatedOn` are
         * `DateValue` pairs of text and milliseconds.
         */
        public static final class Objective {
            private String createdBy;
            private DateValue createdOn;
            private String description;
            private DateValue updatedOn;

            public String getCreatedBy() {
                return createdBy;
            }

            public DateValue getCreatedOn() {
                return createdOn;
            }

            public String getDescription() {
                return description;
            }

            public DateValue getUpdatedOn() {
                return updatedOn;
            }
        }

        /**
         * The reading, speaking and writing levels are each a reference whose `displayName` holds
         * the level to show.
         */
        public static final class Language {
            private String id;
            private Reference language;
            private Reference readingLevel;
            private Reference speakingLevel;
            private Reference writingLevel;

            public String getId() {
                return id;
            }

            public Reference getLanguage() {
                return language;
            }

            public Reference getReadingLevel() {
                return readingLevel;
            }

            public Reference getSpeakingLevel() {
                return speakingLevel;
            }

            public Reference getWritingLevel() {
                return writingLevel;
            }
        }

        /**
         * All four fields are references, so each can be null as a whole or have a null
         * `displayName`.
         */
        public static final class JobInfo {
            private Reference department;
            private Reference jobType;
            private Reference location;
            private Reference organization;

            public Reference getDepartment() {
                return department;
            }

            public Reference getJobType() {
                return jobType;
            }

            public Reference getLocation() {
                return location;
            }

            public Reference getOrganization() {
                return organization;
            }
        }

        /**
         * `legalId` is the one plain text field. The date of birth is a `DateValue`, and the rest
         * are references.
         */
        public static final class HrInfo {
            private DateValue dateOfBirth;
            private Reference ethnicity;
            private Reference gender;
            private String legalId;
            private Reference religion;

            public DateValue getDateOfBirth() {
                return dateOfBirth;
            }

            public Reference getEthnicity() {
                return ethnicity;
            }

            public Reference getGender() {
                return gender;
            }

            public String getLegalId() {
                return legalId;
            }

            public Reference getReligion() {
                return religion;
            }
        }

        /**
         * Pairs a free-text `description` with a job type given as a reference.
         */
        public static final class CareerInterest {
            private String description;
            private Reference jobType;

            public String getDescription() {
                return description;
            }

            public Reference getJobType() {
                return jobType;
            }
        }

        /**
         * `location` is plain text here, while `InternalWorkHistory` holds it as a reference.
         * `industries` and `jobFunctions` are lists of references that can be null or empty.
         */
        public static final class ExternalWorkHistory {
            private String id;
            private Reference company;
            private List<Reference> industries;
            private List<Reference> jobFunctions;
            private String jobTitle;
            private String location;
            private String responsibilities;
            private DateValue startDate;
            /**
             * Either date may be null. This class gives no meaning to a missing end date, so
             * callers decide how to read it.
             */
            private DateValue endDate;

            public String getId() {
                return id;
            }

            public Reference getCompany() {
                return company;
            }

            public List<Reference> getIndustries() {
                return industries;
            }

            public List<Reference> getJobFunctions() {
                return jobFunctions;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public String getLocation() {
                return location;
            }

            public String getResponsibilities() {
                return responsibilities;
            }

            public DateValue getStartDate() {
                return startDate;
            }

            public DateValue getEndDate() {
                return endDate;
            }
        }

        /**
         * Carries both a `jobTitle` string and a `Job` object with its own `title` and
         * `displayName`, and nothing here reconciles the two.
         */
        public static final class InternalWorkHistory {
            private String id;
            private Reference organization;
            private Job job;
            private String jobTitle;
            private Reference location;
            private Reference manager;
            private String responsibilities;
            private DateValue startDate;
            private DateValue endDate;

            public String getId() {
                return id;
            }

            public Reference getOrganization() {
                return organization;
            }

            public Job getJob() {
                return job;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public Reference getLocation() {
                return location;
            }

            public Reference getManager() {
                return manager;
            }

            public String getResponsibilities() {
                return responsibilities;
            }

            public DateValue getStartDate() {
                return startDate;
            }

            public DateValue getEndDate() {
                return endDate;
            }

            /**
             * Two text fields kept as sent, separate from the enclosing record's `jobTitle`.
             */
            public static final class Job {
                private String title;
                private String displayName;

                public String getTitle() {
                    return title;
                }

                public String getDisplayName() {
                    return displayName;
                }
            }
        }
        }
    }
}
