package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.fragment.app.Fragment

/**
 * 主界面换发型 tab 的占位页：点击该 tab 时被拦截，直接打开换发型详情页
 */
class HairChangePlaceholderFragment : Fragment()
