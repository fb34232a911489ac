package com.brimelor.base.bean

/** Kind of item a list bean holds. */
enum class BeanType {
    NONE
}
