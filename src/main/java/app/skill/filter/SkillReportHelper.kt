/*
 * Supplies shared helpers for a skill report screen: filter lists loaded from metadata, text
 * filtering of those lists, labels and colours picked by comparing an actual level with a required
 * one, progress-bar animation, and opening or downloading attachment files. getRatingType,
 * getTypeLabel and getTypeColor use the same three cases, so one SkillLevel gets matching text and
 * colour. loadMetadata must run before the four lists are read, and createDirectory before
 * directory is read, since these fields are lateinit. FileDownloadTask fills a file in the
 * background and reports progress and outcome to a listener.
 */
package app.skill.filter

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.AsyncTask
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import app.assessment.ProficiencyLevel
import app.assessment.SkillAttachmentBean
import app.cookies.MobileRequest
import app.skills.filter.FilterMetaData
import app.skills.filter.SkillLevel
import com.garrinix.spcvems.R
import com.garrinix.util.DebugLog
import com.garrinix.util.ResourceUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection

object SkillReportHelper {
    private val TAG: String = SkillReportHelper::class.java.simpleName

    //Filter item data maps, set from the metadata
    lateinit var typeList: LinkedHashMap<SkillLevel, String>
    lateinit var sourceList: LinkedHashMap<String, String>
    lateinit var toDoList: LinkedHashMap<String, String>
    lateinit var groupList: LinkedHashMap<String, String>

    /**
     * Set by createDirectory; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var directory: File

    /**
     * Covers all four SkillLevel values; unlike getTypeLabel, All gets its own text here rather
     * than the not-available text.
     */
    val typeResourceIds: HashMap<SkillLevel, Int> = hashMapOf(
        SkillLevel.All to R.string.res_all,
        SkillLevel.ABOVEAVERAGE to R.string.res_beyond_target,
        SkillLevel.AVERAGE to R.string.res_achieved_target,
        SkillLevel.BELOWAVERAGE to R.string.res_below_target
    )

    /**
     * Must run before any of the four lists is read; each field takes whatever map the metadata
     * returns.
     */
    fun loadMetadata(metadata: FilterMetaData) {
        this.typeList = metadata.typeList
        this.sourceList = metadata.sourceList
        this.toDoList = metadata.toDoList
        this.groupList = metadata.groupList
    }

    /**
     * Returns a new map of the entries whose value contains the trimmed query, case ignored, in
     * the original order; keys are never matched. A null map gives an empty map, and a null or
     * blank query gives a full copy. Example: {a=Apple, b=Grape} with query " ap " keeps both,
     * since "Apple" and "Grape" both contain "ap".
     */
    fun filterByValue(map: LinkedHashMap<String, String>?, query: String?): LinkedHashMap<String, String> {
        if (map == null) return linkedMapOf()
        val data: LinkedHashMap<String, String> = linkedMapOf()
        data.putAll(map)
        if (query.isNullOrBlank()) return data

        val newData: LinkedHashMap<String, String> = linkedMapOf()
        data.forEach { (key, value) ->
            if (value.contains(query.trim(), ignoreCase = true)) {
                newData[key] = value
            }
        }

        return LinkedHashMap(newData)
    }

    /**
     * Position is one-based, so position 1 reads index 0. Position 0, negative positions,
     * positions past the size, and a null or empty list all give the not-available text. Example:
     * with three levels, position 3 reads index 2 and position 4 falls back.
     */
    fun getListItemName(position: Int, list: ArrayList<ProficiencyLevel>?): String? {
        if (list.isNullOrEmpty()) {
            return ResourceUtil.getResources().getString(R.string.res_notAvailable)
        }
        return if ((position - 1) > -1 && (position - 1) < list.size) {
            list[position - 1].proficiencyName
        } else {
            ResourceUtil.getResources().getString(R.string.res_notAvailable)
        }
    }

    /**
     * SkillLevel.All and null both fall to the not-available text.
     */
    fun getTypeLabel(type: SkillLevel?): String {
        val label: String = when (type) {
            SkillLevel.ABOVEAVERAGE -> ResourceUtil.getResources().getString(R.string.res_beyond_target)
            SkillLevel.AVERAGE -> ResourceUtil.getResources().getString(R.string.res_achieved_target)
            SkillLevel.BELOWAVERAGE -> ResourceUtil.getResources().getString(R.string.res_below_target)
            else -> ResourceUtil.getResources().getString(R.string.res_notAvailable)
        }
        return label
    }

    /**
     * Examples: actual 4 vs required 3 gives ABOVEAVERAGE, 3 vs 3 gives AVERAGE, 2 vs 3 gives
     * BELOWAVERAGE. This never returns All.
     */
    fun getRatingType(required: Int, actual: Int): SkillLevel {
        return if (actual > required) SkillLevel.ABOVEAVERAGE else if (actual == required) SkillLevel.AVERAGE else SkillLevel.BELOWAVERAGE
    }

    /**
     * Green, blue and orange follow the same cases as getTypeLabel; All or null gets the neutral
     * dashboard text colour.
     */
    fun getTypeColor(skillType: SkillLevel?): Int {
        val color: Int = when (skillType) {
            SkillLevel.ABOVEAVERAGE -> ResourceUtil.getResources().getColor(R.color.skill_green)
            SkillLevel.AVERAGE -> ResourceUtil.getResources().getColor(R.color.skill_blue)
            SkillLevel.BELOWAVERAGE -> ResourceUtil.getResources().getColor(R.color.skill_orange)
            else -> ResourceUtil.getResources().getColor(R.color.dashboard_text)
        }
        return color
    }

    /**
     * Shows required as primary progress and actual as secondary progress on a bar out of
     * maxTotal, and fades markerContainer in. Animated values are scaled by 1000 to give the
     * animator fine steps. Example: maxTotal 5 and actual 3 animate secondaryProgress from 0 to
     * 3000 of 5000, the same 60 percent.
     */
    fun animateProgress(tag: String, progressView: ProgressBar, skiplabel: Boolean, required: Int, actual: Int, maxTotal: Int, markerContainer: ConstraintLayout) {
        // 20 ms is nearly instant; skiplabel raises it to 2000 ms.
        var animationduration: Long = 20
        // With no required level the bar is grey and shows only the actual value.
        if (required == 0) {
            progressView.progressDrawable = ResourceUtil.getResources().getDrawable(R.drawable.grey_progress)
            if (skiplabel) {
                animationduration = 2000
                progressView.max = 1000 * maxTotal
                val animation1 = ObjectAnimator.ofInt(progressView, "secondaryProgress", 0, 1000 * actual)
                animation1.duration = animationduration
                animation1.interpolator = DecelerateInterpolator()
                markerContainer.alpha = 0.0f
                markerContainer.visibility = View.VISIBLE
                markerContainer.animate().alpha(1.0f).setDuration(animationduration).setListener(null)
                animation1.start()
            } else {
                // Without skiplabel nothing is animated, values are set unscaled, and
                // markerContainer is left as it was.
                progressView.max = maxTotal
                progressView.secondaryProgress = actual
            }
        } else {
            // Same comparison as getRatingType; markerContainer must hold a TextView with id
            // currentText.
            if (actual > required) {
                progressView.progressDrawable = ResourceUtil.getResources().getDrawable(R.drawable.green_progress)
                markerContainer.findViewById<TextView>(R.id.currentText).setTextColor(ResourceUtil.getResources().getColor(R.color.skill_green))
            } else if (actual == required) {
                progressView.progressDrawable = ResourceUtil.getResources().getDrawable(R.drawable.blue_progress)
                markerContainer.findViewById<TextView>(R.id.currentText).setTextColor(ResourceUtil.getResources().getColor(R.color.skill_blue))
            } else {
                progressView.progressDrawable = ResourceUtil.getResources().getDrawable(R.drawable.orange_progress)
                markerContainer.findViewById<TextView>(R.id.currentText).setTextColor(ResourceUtil.getResources().getColor(R.color.skill_orange))
            }

            if (skiplabel) {
                animationduration = 2000
            }
            // In this branch the bar is scaled and animated whatever skiplabel is; skiplabel only
            // changes the duration.
            progressView.max = 1000 * maxTotal
            val animation = ObjectAnimator.ofInt(progressView, "progress", 0, 1000 * required)
            animation.duration = animationduration
            animation.interpolator = DecelerateInterpolator()
            val animation1 = ObjectAnimator.ofInt(progressView, "secondaryProgress", 0, 1000 * actual)
            animation1.duration = animationduration
            animation1.interpolator = DecelerateInterpolator()
            // Alpha is set to 0 before VISIBLE so the container fades in instead of appearing at
            // full opacity first.
            markerContainer.alpha = 0.0f
            markerContainer.visibility = View.VISIBLE
            markerContainer.animate().alpha(1.0f).setDuration(animationduration).setListener(null)
            animation.start()
            animation1.start()
        }


        DebugLog.logLong(TAG, "progress : : " + progressView.secondaryProgress + "required :: " + progressView.progress + "---" + tag)
    }

    /**
     * Makes the folder under the app's private files directory and stores it in directory. mkdir
     * returns false when the folder already exists; that result is only logged, and the folder is
     * returned either way.
     */
    fun createDirectory(activity: Activity): File? {
        val file: File = activity.filesDir
        val directory = File(file, "SKILL_DIRECTORY")
        val existence: Boolean = directory.mkdir()
        DebugLog.logLong(TAG, "${existence}directory created")
        this.directory = directory
        return directory
    }

    fun fileExists(file: File): Boolean {
        return file.exists()
    }


    /**
     * Returns null when a viewer was launched, otherwise an error message. A missing or
     * zero-length file gives the generic opening error; no app for the MIME type gives the no-apps
     * message. The file is shared through a FileProvider content URI with read permission granted,
     * and the system chooser is shown.
     */
    fun openFile(activity: Activity, file: File, bean: SkillAttachmentBean): String? {
        var opened = true
        var errorMessage: String? = null
        val finalFile = File(file.absolutePath)
        if (finalFile.exists() && finalFile.length() > 0) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val generatedUri = FileProvider.getUriForFile(activity, "com.garrinix.spcvems.provider", finalFile)
                DebugLog.logLong(TAG, generatedUri.toString())
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(generatedUri, bean.mimeType)
                val chooser = Intent.createChooser(intent, ResourceUtil.getResources().getString(R.string.openWith))
                // Verify that the intent will resolve to an activity
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(chooser)
                } else {
                    opened = false
                    errorMessage = ResourceUtil.getResources().getString(R.string.noAppsFound)
                }
            } catch (e: ActivityNotFoundException) {
                opened = false
                e.printStackTrace()
                errorMessage = ResourceUtil.getResources().getString(R.string.noAppsFound)
            }
        } else {
            opened = false
        }
        // Only the file-check failure reaches here without a message, since the other failure
        // paths set one.
        if (!opened && null == errorMessage) {
            errorMessage = ResourceUtil.getResources().getString(R.string.res_errorOpeningFile)
        }
        return errorMessage
    }

    /**
     * The Activity is held weakly so a finished or discarded screen gets no completion callback.
     * The Boolean params given to execute are ignored.
     */
    class FileDownloadTask(context: Activity, private val url: String, private val fileId: String, listener: DownloadListener, file: File) : AsyncTask<Boolean?, Void?, Boolean?>() {
        private val mListener: DownloadListener
        private val activityWeakReference: WeakReference<Activity>
        private val mFile: File

        interface DownloadListener {
            fun onProgress(percent: Int)
            fun onFinished(isSuccess: Boolean, fileId: String?)
        }

        /**
         * An existing file counts as already downloaded, whatever its content. Otherwise the body
         * is streamed into the file in 1024-byte chunks. onProgress is called from here, so on the
         * background thread, not the main thread.
         */
        override fun doInBackground(vararg params: Boolean?): Boolean {
            var result = false
            try {
                //Check for valid file
                if (mFile.exists()) {
                    result = true
                } else {
                    //Download the file
                    try {
                        val okHttpClient = MobileRequest.createTlsHttpClient()
                        val builder = MobileRequest.createRequestBuilder()
                        builder.url(url)
                        val call = okHttpClient.newCall(builder.build())
                        call.execute().use { response ->
                            if (response.isSuccessful) {
                                // Only a 200 response body is written to disk; another 2xx code
                                // gives a false result.
                                if (response.code == HttpURLConnection.HTTP_OK) {
                                    val inputStream: InputStream = response.body!!.byteStream()
                                    val output: OutputStream = FileOutputStream(mFile)
                                    output.use {
                                        val buffer = ByteArray(1024)
                                        var progress: Int
                                        var downloadedSoFar: Long = 0
                                        val totalBytes: Long = response.body!!.contentLength()
                                        var nRead: Int
                                        while (inputStream.read(buffer).also { nRead = it } != -1) {
                                            output.write(buffer, 0, nRead)
                                            downloadedSoFar += nRead.toLong()
                                            if (totalBytes > 0) {
                                                // Example: 512 of 2048 bytes gives 25. When the
                                                // server sends no length, contentLength is -1 and no
                                                // progress is reported.
                                                progress = (downloadedSoFar * 100 / totalBytes).toInt()
                                                mListener.onProgress(progress)
                                            }
                                        }
                                        output.flush()
                                        output.close()
                                    }
                                    inputStream.close()
                                }
                                result = response.code == HttpURLConnection.HTTP_OK
                            } else {
                                // Sends a non-2xx reply to the catch below, which deletes any
                                // partly written file.
                                throw IOException("Failed to download file: $response")
                            }
                        }
                    } catch (ex: Exception) {
                        result = false
                        ex.printStackTrace()
                        mFile.delete()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                mFile.delete()
            }
            return result
        }

        /**
         * Runs on the main thread. A false result deletes the file and reports failure; if the
         * Activity is gone or finishing, the listener is not called at all.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            val activity = activityWeakReference.get()
            if (activity != null && !activity.isFinishing) {
                if (result!!) {
                    mListener.onFinished(true, fileId)
                } else {
                    mFile.delete()
                    mListener.onFinished(false, fileId)
                }
            }
        }

        /**
         * Assigns the private fields from the constructor parameters once the object is built.
         */
        init {
            activityWeakReference = WeakReference<Activity>(context)
            mListener = listener
            mFile = file
        }

        override fun onPreExecute() {
            super.onPreExecute()
            val activity = activityWeakReference.get()
            if (activity != null && activity.isFinishing) {
            }
        }

        /**
         * Runs instead of onPostExecute after a cancel; it deletes the file and reports failure
         * without checking the Activity.
         */
        override fun onCancelled(result: Boolean?) {
            super.onCancelled(result)
            mFile.delete()
            mListener.onFinished(false, fileId)
        }
    }
}
