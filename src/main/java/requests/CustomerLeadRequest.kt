package requests

/**
 * 服务潜客
 */
class CustomerLeadRequest(
    val customerName: String,
    val phone: String,
    val dealerName: String,
    val businessUnitId: String,
    val sourceCategories: String,
    val sourceSubcategory: String,
    val intention: String,
    val level: String

)
