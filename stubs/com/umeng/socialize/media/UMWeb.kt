// Stand-in for the Umeng share SDK (not served): a web link to share, with its title, thumbnail and description.
package com.umeng.socialize.media

class UMWeb(val url: String?) {
    var title: String? = null
    var thumb: UMImage? = null
        private set
    var description: String? = null
        private set

    fun setThumb(image: UMImage?) {
        thumb = image
    }

    fun setDescription(text: String?) {
        description = text
    }
}
