/*
 * Maps a search response in which each person is a list of column names plus a parallel list of
 * values, and reads a value by first finding its column's position.
 */
package app.search.model

import com.google.gson.annotations.SerializedName

data class SearchPersonApiModel(
    @SerializedName("results")
    val results: List<Result?>?
) {
    data class Result(
        @SerializedName("groupRecords")
        val groupRecords: Any?,
        @SerializedName("vals")
        val vals: Person?
    ) {
        data class Person(
            @SerializedName("colNames")
            val colNames: List<String?>?,
            @SerializedName("resultSet")
            val resultSet: List<Any?>?
        ) {
            /**
             * Each lookup finds the column's index in colNames and reads resultSet at that index;
             * a missing column gives -1, so the read throws instead of returning a value.
             */
            val id: String
                get() = resultSet?.get(colNames?.indexOf("id")!!) as String

            val name: String
                get() = resultSet?.get(colNames?.indexOf("name")!!) as String

            val jobName: String?
                get() = resultSet!![colNames!!.indexOf("jobname")] as String?
        }
    }
}
