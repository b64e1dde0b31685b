// Stand-in for AndroidAutoSize (not served): marks a screen that opts out of adaptation.
package me.jessyan.autosize.internal

interface CancelAdapt
