package com.example.smartgencloud.data.response

/** The site's system strategy parameters; each field is the key of the input row that shows it. */
data class EmsPolicyFourBean(
    var id: Int = 0,
    var peak_load_disable: String = "",
    var power_disable: String = "",
    var power_value: String = "",
    var power_duration: String = "",
    var demand_disable: String = "",
    var demand_value: String = "",
    var response_disable: String = "",
    var response_start: String = "",
    var response_end: String = "",
    var response_value: String = "",
)
