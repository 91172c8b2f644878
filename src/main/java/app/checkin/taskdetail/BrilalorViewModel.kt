/*
 * Holds the state of one task detail screen: setting a task id drives three switchMap chains that
 * fetch the task, its comment sections and its attachments from the repository, and the refresh
 * methods re-post the same id to fetch again. Contributor editing keeps two lists,
 * contributedOnList built from the loaded task and a cloned contributedOnListEdit that add and
 * remove change in place before re-posting it. loadContributors and loadCoOwner read taskDetail's
 * current value, which a switchMap result only holds while observed. postComment, uploadAttachment
 * and deleteAttachment need setTaskId to have set a non-null id.
 */
package app.checkin.taskdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.network.resource.Resource
import app.network.resource.ApiLiveData.Companion as ApiLiveDataCompanion
import app.social.comment.BrilalorRepository
import com.garrinix.spc.model.ActivityDetail
import com.garrinix.spc.model.Link
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.Lesson as Person
import com.garrinix.spc.model.SearchResult
import com.garrinix.spc.model.Section
import com.garrinix.util.FileDownloadTask
import java.io.InputStream

class BrilalorViewModel (private val repository: BrilalorRepository) : ViewModel() {

    private val taskId = MutableLiveData<String>()
    /**
     * A null id maps to the source from ApiLiveDataCompanion.create() instead of a repository
     * call; comments and attachments follow the same pattern.
     */
    val taskDetail: LiveData<Resource<SearchResult>> = Transformations.switchMap(taskId) { taskId ->
        taskId?.let { repository.getTaskDetail(taskId) } ?: ApiLiveDataCompanion.create()
    }

    private val taskIdForComments = MutableLiveData<String>()
    val comments: LiveData<Resource<List<Section>>> = Transformations.switchMap(taskIdForComments) { taskId ->
        taskId?.let { repository.getTaskItems(taskId) } ?: ApiLiveDataCompanion.create()
    }

    private val taskIdForAttachments = MutableLiveData<String>()
    val attachments: LiveData<Resource<ArrayList<ActivityDetail>>> = Transformations.switchMap(taskIdForAttachments) { taskId ->
        taskId?.let { repository.getAttachments(taskId) } ?: ApiLiveDataCompanion.create()
    }


    val contributedOnList = MutableLiveData<java.util.ArrayList<Person>>()
    val coOwner = MutableLiveData<Person>()
    val contributedOnListEdit = MutableLiveData<java.util.ArrayList<Person>>()
    val editedPerson = MutableLiveData<Person>()
    val selectedAttachmentId = MutableLiveData<String>()
    val selectedItem = MutableLiveData<LocalizedDate>()

    fun setContributedOnListEdit(list: ArrayList<Person>) {
        // ArrayList.clone is shallow, so the stored list is separate from the caller's but shares
        // its Person objects.
        contributedOnListEdit.setValue(list.clone() as ArrayList<Person>)
    }

    fun setContributedOnList(list: ArrayList<Person>) {
        contributedOnList.setValue(list.clone() as ArrayList<Person>)
    }

    fun refreshAttachments() {
        // MutableLiveData emits even when the value is unchanged, so switchMap calls the
        // repository again; before any id is set nothing happens.
        taskIdForAttachments.value?.let { id -> taskIdForAttachments.setValue(id) }
    }

    fun refreshComments() {
        taskIdForComments.value?.let { id -> taskIdForComments.setValue(id) }
    }

    fun refreshTaskDetail() {
        taskId.value?.let { id -> taskId.setValue(id) }
    }

    /**
     * Keeps only users whose url is "CONTRIBUTOR", mapping title to code, value to id and key to
     * slug; with two contributor links and one co-owner link both lists get the two contributors,
     * and with no loaded task both are set empty.
     */
    fun loadContributors() {
        @Suppress("UNCHECKED_CAST")
        val t = taskDetail.value?.data?.users as ArrayList<Link>?

        val list = ArrayList<Person>()
        t?.let { feedDetails ->
            if(feedDetails.isNotEmpty()) {
                for (item in feedDetails) {
                    if (item.url == "CONTRIBUTOR") {
                        val person = Person()
                        person.code = item.title
                        person.id = item.value
                        person.slug = item.key
                        list.add(person)
                    }
                }
            }
        }
        setContributedOnList(list)
        setContributedOnListEdit(list)
    }

    /**
     * Takes only the first "CO_OWNER" link; when none is found coOwner keeps its previous value.
     */
    fun loadCoOwner() {
        @Suppress("UNCHECKED_CAST")
        val t = taskDetail.value?.data?.users as ArrayList<Link>?
        t?.let { feedDetails ->
            if(feedDetails.isNotEmpty()) {
                for (item in feedDetails) {
                    if (item.url == "CO_OWNER") {
                        val person = Person()
                        person.code = item.title
                        person.id = item.value
                        person.slug = item.key
                        coOwner.setValue(person)
                        break
                    }
                }
            }
        }
    }

    /**
     * Changes only the edit list; the position must lie within it or removeAt throws, and a null
     * edit list makes this a no-op apart from the re-post.
     */
    fun removeContributor(position: Int) {
        contributedOnListEdit.value?.removeAt(position)
        refreshContributedOnList()
    }

    fun addContributors(list: ArrayList<Person>) {
        contributedOnListEdit.value?.addAll(list)
        refreshContributedOnList()
    }


    fun updateEditedPerson(item: Person) {
        editedPerson.setValue(item)
        editedPerson.setValue(editedPerson.value)
    }


    /**
     * One id drives all three fetches, so detail, comments and attachments always load for the
     * same task.
     */
    fun setTaskId(id: String?) {
        taskId.setValue(id)
        taskIdForComments.setValue(id)
        taskIdForAttachments.setValue(id)
    }

    fun getTaskId() = taskId.value

    fun submitPost(postData: String): LiveData<Resource<String>> {
        return repository.saveTask(postData)
    }

    fun postComment(comment: String): LiveData<Resource<String>> {
        // The !! throws if setTaskId has not set an id.
        return repository.updateTask(taskId.value!!, comment)
    }

    fun uploadAttachment(uploadFileName: Array<String?>, imageInputStream: InputStream, fileType: String): LiveData<Resource<String>> {
        return repository.addAttachment(taskId.value!!, uploadFileName, imageInputStream, fileType)
    }

    fun deleteAttachment(attachmentId: String): LiveData<Resource<String>> {
        return repository.deleteAttachment(taskId.value!!, attachmentId)
    }

    fun runBackgroundJob(bean: ActivityDetail) {
        FileDownloadTask().execute(bean.code, bean.title, bean.subtitle)
    }

    fun selectAttachment(id: String?) {
        selectedAttachmentId.setValue(id)
    }

    // re-posts the current list so that observers are notified of in-place changes
    private fun refreshContributedOnList() {
        val t = contributedOnListEdit.value
        contributedOnListEdit.setValue(t)
    }

    /**
     * Each contributor is prefixed with a comma, so ids 7 and 9 give ",{…\"userId\":
     * \"7\"},{…\"userId\": \"9\"}", and an empty or unset edit list gives an empty string.
     */
    fun buildContributorsJson(): String {
        val list = contributedOnListEdit.value ?: ArrayList<Person>()
        var json = ""
        for(contributor in list) {
            val user = "{\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\"userType\": \"CONTRIBUTOR\",\"userId\": \"${contributor.id}\"}"
            json+= ",$user"
        }
        return json
    }


    /**
     * Resets the edit list to a fresh copy of contributedOnList and clears the edited person and
     * selections; it throws if contributedOnList was never set.
     */
    fun saveContributors() {
        val list = contributedOnList.value!!
        setContributedOnListEdit(list)
        editedPerson.setValue(null)
        selectedAttachmentId.setValue(null)
        selectedItem.setValue(null)
    }

    /**
     * Reading siloId before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var siloId: String
}
