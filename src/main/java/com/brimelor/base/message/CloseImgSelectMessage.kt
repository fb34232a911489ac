package com.brimelor.base.message

/** Posted when the image picker closes, so the main screen may show its ad. */
class CloseImgSelectMessage
