package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/** The dual-face detail screen's view model: the screen keeps its list in its adapter and asks nothing of it. */
class DualFaceDetailVM : ViewModel()
