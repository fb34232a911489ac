package com.luck.picture.lib.dialog

/** What the picker lacks a permission for: the camera or the photos. */
enum class DetainScene { CAMARE, IMAGE }
