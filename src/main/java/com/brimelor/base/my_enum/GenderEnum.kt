package com.brimelor.base.my_enum

/** The user's gender; [code] is what is stored and sent, -1 when unknown. */
enum class GenderEnum(val code: Int) {
    UNKNOWN(-1),
    BOY(1),
    GIRL(2)
}
