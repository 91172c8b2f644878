package app.profile.data

/**
 * The people profile response as Gson reads it: one list per requested element
 * ("/Saba/api/people/{id}/profile:(Person,Education,...)"). ProfileRepository maps it into
 * ProfileModel; SecondaryAddress, Team and ExternalSite are kept as they come.
 */
class ProfileApiModel(val profile: Profile?) {

    class Profile(val elements: Elements?) {

        class Elements(
                val personList: List<Person?>?,
                val coreProfileList: List<CoreProfile?>?,
                val educationList: List<Education?>?,
                val centraMeetingList: List<CentraMeeting?>?,
                val instantMessageList: List<InstantMessage?>?,
                val objectiveList: List<Objective?>?,
                val languageList: List<Language?>?,
                val jobInfoList: List<JobInfo?>?,
                val teamList: List<Team?>?,
                val hrInfoList: List<HrInfo?>?,
                val secondaryAddressList: List<SecondaryAddress?>?,
                val careerInterestList: List<CareerInterest?>?,
                val optionalRolesList: List<Any>?,
                val requiredRolesList: List<Any>?,
                val internalWorkHistoryList: List<InternalWorkHistory?>?,
                val externalWorkHistoryList: List<ExternalWorkHistory?>?) {

            /** A reference to another record, with the name to show for it. */
            class Reference(val id: String?, val displayName: String?)

            /** A date as text to show, and as milliseconds. */
            class DateValue(val date: String?, val time: Long?)

            class Person(
                    val id: String?,
                    val fullName: String?,
                    val firstName: String?,
                    val middleName: String?,
                    val lastName: String?,
                    val username: String?,
                    val guid: String?,
                    val address: SecondaryAddress?,
                    val location: Reference?,
                    val company: Reference?,
                    val manager: Reference?,
                    val timezone: Reference?,
                    val email: String?,
                    val workPhone: String?,
                    val homePhone: String?,
                    val fax: String?,
                    val pqScore: Int?,
                    val personNumber: String?,
                    val photoUrl: String?,
                    val imageUrl: String?,
                    val jobTitle: String?,
                    val customValues: List<Any>?)

            class CoreProfile(val summary: String?, val externalSites: List<ExternalSite?>?) {
                class ExternalSite(val type: String?, val url: String?)
            }

            class SecondaryAddress(
                    val address1: String?,
                    val address2: String?,
                    val address3: String?,
                    val city: String?,
                    val state: String?,
                    val zip: String?,
                    val country: String?)

            class Team(val directReports: List<Reporter>?, val alternateReports: List<Reporter>?) {
                class Reporter(val id: String?, val displayName: String?)
            }

            class Education(
                    val id: String?,
                    val completionPercent: Int?,
                    val institutionType: Reference?,
                    val instituteLov: Reference?,
                    val degree: Reference?,
                    val majorLov: Reference?,
                    val completionDate: DateValue?)

            class CentraMeeting(
                    val login: String?,
                    val userId: String?,
                    val firstName: String?,
                    val lastName: String?,
                    val accountId: String?,
                    val serverUrl: String?,
                    val email: String?)

            class InstantMessage(val service: Reference?, val address: String?,
                                 @get:JvmName("getIsPreferred") val isPreferred: Boolean?)

            class Objective(val createdBy: String?, val createdOn: DateValue?, val description: String?,
                            val updatedOn: DateValue?)

            class Language(val id: String?, val language: Reference?, val readingLevel: Reference?,
                           val speakingLevel: Reference?, val writingLevel: Reference?)

            class JobInfo(val department: Reference?, val jobType: Reference?, val location: Reference?,
                          val organization: Reference?)

            class HrInfo(val dateOfBirth: DateValue?, val ethnicity: Reference?, val gender: Reference?,
                         val legalId: String?, val religion: Reference?)

            class CareerInterest(val description: String?, val jobType: Reference?)

            class ExternalWorkHistory(
                    val id: String?,
                    val company: Reference?,
                    val industries: List<Reference?>?,
                    val jobFunctions: List<Reference?>?,
                    val jobTitle: String?,
                    val location: String?,
                    val responsibilities: String?,
                    val startDate: DateValue?,
                    val endDate: DateValue?)

            class InternalWorkHistory(
                    val id: String?,
                    val organization: Reference?,
                    val job: Job?,
                    val jobTitle: String?,
                    val location: Reference?,
                    val manager: Reference?,
                    val responsibilities: String?,
                    val startDate: DateValue?,
                    val endDate: DateValue?) {
                class Job(val title: String?, val displayName: String?)
            }
        }
    }
}
