// Replacement for AndroidAutoSize's CancelAdapt (me.jessyan.autosize, not served): marks an Activity whose sizes
// keep the system's density.
package me.jessyan.autosize.internal

interface CancelAdapt
