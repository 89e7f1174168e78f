package com.example.smartgencloud.data.response

/** A choice in a list (brand, role, status…): its id and name. */
data class DeviceAddBean(
    var id: Int = 0,
    var name: String = "",
    var checked: Boolean = false,
) : androidx.databinding.BaseObservable()
