package app.metadata

import qa.b_2

// kotlin.suspend 的全限定名
@JvmField
val suspendFqName: b_2 = b_2("kotlin.suspend")
