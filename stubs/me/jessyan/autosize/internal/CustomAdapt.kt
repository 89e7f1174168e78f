// Stand-in for AndroidAutoSize (not served): the interface an activity implements to give its own design size.
package me.jessyan.autosize.internal

interface CustomAdapt {
    fun isBaseOnWidth(): Boolean

    fun getSizeInDp(): Float
}
