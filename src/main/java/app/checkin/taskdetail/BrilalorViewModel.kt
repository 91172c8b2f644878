package app.checkin.taskdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.network.resource.Resource
import app.network.resource.ApiLiveData
import app.social.comment.BrilalorRepository
import com.garrinix.spc.model.ActivityDetail
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.bean.Person
import com.garrinix.spc.model.SearchResult
import com.garrinix.spc.model.Section
import com.garrinix.util.FileDownloadTask
import java.io.InputStream

class BrilalorViewModel (private val repository: BrilalorRepository) : ViewModel() {

    private val taskId = MutableLiveData<String>()
    val taskDetail: LiveData<Resource<SearchResult>> = Transformations.b(taskId) { taskId ->
        taskId?.let { repository.getTaskDetail(taskId) } ?: ApiLiveData.empty()
    }

    private val taskIdForComments = MutableLiveData<String>()
    val comments: LiveData<Resource<List<Section>>> = Transformations.b(taskIdForComments) { taskId ->
        taskId?.let { repository.getTaskItems(taskId) } ?: ApiLiveData.empty()
    }

    private val taskIdForAttachments = MutableLiveData<String>()
    val attachments: LiveData<Resource<ArrayList<ActivityDetail>>> = Transformations.b(taskIdForAttachments) { taskId ->
        taskId?.let { repository.getAttachments(taskId) } ?: ApiLiveData.empty()
    }


    val contributedOnList = MutableLiveData<java.util.ArrayList<Person>>()
    val coOwner = MutableLiveData<Person>()
    val contributedOnListEdit = MutableLiveData<java.util.ArrayList<Person>>()
    val editedPerson = MutableLiveData<Person>()
    val selectedAttachmentId = MutableLiveData<String>()
    val selectedItem = MutableLiveData<LocalizedDate>()

    fun setContributedOnListEdit(list: ArrayList<Person>) {
        // ArrayList.clone is shallow: the lists have separate membership but share the same Person
        // objects, so field changes show in both.
        contributedOnListEdit.b(list.clone() as ArrayList<Person>)
    }

    fun setContributedOnList(list: ArrayList<Person>) {
        contributedOnList.b(list.clone() as ArrayList<Person>)
    }

    fun refreshAttachments() {
        taskIdForAttachments.a()?.let { id -> taskIdForAttachments.b(id) }
    }

    fun refreshComments() {
        taskIdForComments.a()?.let { id -> taskIdForComments.b(id) }
    }

    fun refreshTaskDetail() {
        taskId.a()?.let { id -> taskId.b(id) }
    }

    /**
     * Only shares tagged "CONTRIBUTOR" are kept; with no loaded detail both lists become empty.
     */
    fun loadContributors() {
        val t = taskDetail.a()?.data?.shares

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
     * Takes the first "CO_OWNER" share only; if none is found, coOwner keeps its previous value.
     */
    fun loadCoOwner() {
        val t = taskDetail.a()?.data?.shares
        t?.let { feedDetails ->
            if(feedDetails.isNotEmpty()) {
                for (item in feedDetails) {
                    if (item.url == "CO_OWNER") {
                        val person = Person()
                        person.code = item.title
                        person.id = item.value
                        person.slug = item.key
                        coOwner.b(person)
                        break
                    }
                }
            }
        }
    }

    /**
     * An out-of-range position throws; with no edit list nothing is removed.
     */
    fun removeContributor(position: Int) {
        contributedOnListEdit.a()?.removeAt(position)
        refreshContributedOnList()
    }

    fun addContributors(list: ArrayList<Person>) {
        contributedOnListEdit.a()?.addAll(list)
        refreshContributedOnList()
    }


    fun updateEditedPerson(item: Person) {
        editedPerson.b(item)
        editedPerson.b(editedPerson.a())
    }


    /**
     * All three ids are set together so detail, comments and attachments refer to the same task.
     */
    fun setTaskId(id: String?) {
        taskId.b(id)
        taskIdForComments.b(id)
        taskIdForAttachments.b(id)
    }

    fun getTaskId() = taskId.a()

    fun submitPost(postData: String): LiveData<Resource<String>> {
        return repository.saveTask(postData)
    }

    fun postComment(comment: String): LiveData<Resource<String>> {
        // postComment, uploadAttachment and deleteAttachment need a non-null task id from
        // setTaskId first, or the !! throws.
        return repository.updateTask(taskId.a()!!, comment)
    }

    fun uploadAttachment(uploadFileName: Array<String?>, imageInputStream: InputStream, fileType: String): LiveData<Resource<String>> {
        return repository.addAttachment(taskId.a()!!, uploadFileName, imageInputStream, fileType)
    }

    fun deleteAttachment(attachmentId: String): LiveData<Resource<String>> {
        return repository.deleteAttachment(taskId.a()!!, attachmentId)
    }

    fun runBackgroundJob(bean: ActivityDetail) {
        FileDownloadTask().execute(bean.code, bean.title, bean.subtitle)
    }

    fun selectAttachment(id: String?) {
        selectedAttachmentId.b(id)
    }

    // re-posts the current list so that observers are notified of in-place changes
    private fun refreshContributedOnList() {
        val t = contributedOnListEdit.a()
        contributedOnListEdit.b(t)
    }

    /**
     * Every entry is prefixed by a comma, so ids 1 and 2 give `,{…"userId": "1"},{…"userId":
     * "2"}`, starting with a comma; an empty or unset list gives "".
     */
    fun buildContributorsJson(): String {
        val list = contributedOnListEdit.a() ?: ArrayList<Person>()
        var json = ""
        for(contributor in list) {
            val user = "{\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\"userType\": \"CONTRIBUTOR\",\"userId\": \"${contributor.id}\"}"
            json+= ",$user"
        }
        return json
    }


    fun saveContributors() {
        // Throws if contributedOnList was never set. The edit list becomes a fresh copy of it,
        // dropping pending edits, and selections are cleared.
        val list = contributedOnList.a()!!
        setContributedOnListEdit(list)
        editedPerson.b(null)
        selectedAttachmentId.b(null)
        selectedItem.b(null)
    }

    /**
     * Reading siloId before it is assigned throws.
     */
    lateinit var siloId: String
}
