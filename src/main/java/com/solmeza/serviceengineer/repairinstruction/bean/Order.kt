package com.solmeza.serviceengineer.repairinstruction.bean

/**
 * Mutable sort instruction: the column to sort by and whether the sort is ascending.
 */
class Order(
    var asc
    : Boolean,
    var column
    : String
)
