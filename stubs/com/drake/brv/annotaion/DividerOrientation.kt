// Stand-in for BRV's divider orientation (not served): lines between rows, between columns, or both.
package com.drake.brv.annotaion

enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
