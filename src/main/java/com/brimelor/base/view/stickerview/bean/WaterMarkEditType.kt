package com.brimelor.base.view.stickerview.bean

/** Kind of editable watermark field. */
enum class WaterMarkEditType
