package com.example.smartgencloud.ui.mine

import com.example.smartgencloud.ui.widget.CustomToolBar

/** 标题栏的空点击回调。 */
internal val NoOpToolbarAction: (CustomToolBar) -> Unit = {}
