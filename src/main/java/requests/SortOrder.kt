/*
 * Pairs a sort direction string with a page size.
 */
package requests

class SortOrder(
    val orderDirection: String,
    val pageSize: Int
)
