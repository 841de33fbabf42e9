/*
 * Pairs a non-null service provider value with an optional display name.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

data class KnowledgeSuggests(
    val serviceProvider: String,
    val serviceProviderName: String?
)
