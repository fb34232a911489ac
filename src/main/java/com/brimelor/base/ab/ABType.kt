package com.brimelor.base.ab

import unnamed.CipherUtil

/**
 * The A/B experiments the app asks the backend about: the hair change test, one per product (its id ends the name;
 * the experiment's code is hidden).
 */
enum class ABType(val code: String = CipherUtil.decrypt("")) {
    HAIR_CHANGE_TEST,
    HAIR_CHANGE_TEST_3030318,
    HAIR_CHANGE_TEST_3030319,
    HAIR_CHANGE_TEST_3030324,
    HAIR_CHANGE_TEST_3030326,
    HAIR_CHANGE_TEST_3030327,
    HAIR_CHANGE_TEST_3030335,
    HAIR_CHANGE_TEST_3030336,
    HAIR_CHANGE_TEST_3030337,
    HAIR_CHANGE_TEST_3030338,
    HAIR_CHANGE_TEST_3030339,
    HAIR_CHANGE_TEST_3030340,
    HAIR_CHANGE_TEST_3030341,
    HAIR_CHANGE_TEST_3030343,
    HAIR_CHANGE_TEST_1410137,
    HAIR_CHANGE_TEST_1410143;

    val prdId: String get() = name.substringAfterLast("TEST").removePrefix("_")
}
