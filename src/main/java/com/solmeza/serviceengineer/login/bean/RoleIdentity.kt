/*
 * Declares ten role identities as enum constants, whose ordinals follow declaration order.
 */
package com.solmeza.serviceengineer.login.bean

enum class RoleIdentity {
    SOLMEZA,

    FACILITATOR,

    ENGINEER,

    CENTER,

    FEIDIE_SERVICE,

    FEIDIE_ACQ,

    FEIDIE_RENT,

    BT_SA,

    LEADS,

    IOV
}
