package com.brimelor.base.ab

/** One experiment's assignment from the backend: which experiment and the group the user is in. */
data class CodeBean(val experimentId: String? = null, val markNum: Int = 0)
