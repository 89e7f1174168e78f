// Stand-in for the Umeng share SDK (not served): the platforms a share goes to.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }
