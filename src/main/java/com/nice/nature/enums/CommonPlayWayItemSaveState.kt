/*
 * Lists the save states of a play-way result: SUCCESS, FAILED and SAVED.
 */
package com.nice.nature.enums

/**
 * 玩法结果的保存状态
 */
enum class CommonPlayWayItemSaveState {
    SUCCESS,
    FAILED,
    SAVED
}
