/*
 * Request parameters for a branch, with status "YES" unless another is given.
 */
package com.solmeza.serviceengineer.inventory.bean

data class ReceiveParam(var branchId: String, var status: String = "YES")
