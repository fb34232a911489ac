package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One image layer of a [GravityBean], as the server sends it. */
@Keep
class GravityGroup : Serializable
