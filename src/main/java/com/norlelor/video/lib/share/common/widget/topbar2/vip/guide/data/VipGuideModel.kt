/*
 * Holds a nullable, mutable string list that starts out empty.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.data

class VipGuideModel {
    var list: MutableList<String>? = mutableListOf()
}
