package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

/** Base of the holders that carry statistics values along a flow; [fromPage] is the page it started on. */
open class EventHelper {
    var fromPage: PageTag? = null
}
