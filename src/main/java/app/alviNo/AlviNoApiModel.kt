/*
 * Gson model for a response whose results each hold a list of column names beside a row of values.
 * Person finds its id and name by the position of a column name.
 */
package app.alviNo

data class AlviNoApiModel(
    @com.google.gson.annotations.SerializedName("results")
    val results: List<Result>?
) {
	data class Result(
		@com.google.gson.annotations.SerializedName("groupRecords")
		val groupRecords: Any?,
		@com.google.gson.annotations.SerializedName("vals")
		val vals: Person?
	) {
		data class Person(
			@com.google.gson.annotations.SerializedName("colNames")
			val colNames: List<String>,
			@com.google.gson.annotations.SerializedName("resultSet")
			val resultSet: List<Any?>
		) {
			var enabled: Boolean = false

			// Values sit in resultSet at the index of their column name in colNames
			val id: String
				get() = resultSet[colNames.indexOf("id")] as String

			val name: String
				get() = resultSet[colNames.indexOf("name")] as String
		}
	}
}
