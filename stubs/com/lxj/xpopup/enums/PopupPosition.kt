// Stand-in for XPopup (not served): where an attached popup opens beside its anchor.
package com.lxj.xpopup.enums

enum class PopupPosition { Left, Right, Top, Bottom }
