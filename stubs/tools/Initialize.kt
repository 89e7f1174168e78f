// Stand-in for the one-shot initializer that the start-up calls (its library is not served): readies the toaster.
package tools

import android.app.Application
import toast.ToastHelper

fun initialize(application: Application) = ToastHelper.init(application)
