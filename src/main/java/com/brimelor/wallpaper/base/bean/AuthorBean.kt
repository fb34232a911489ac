package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The author of a wallpaper, as the server sends it. */
@Keep
class AuthorBean : Serializable
