package com.brimelor.base.view.stickerview.bean

/** Kind of watermark sticker. */
enum class WaterMarkType
