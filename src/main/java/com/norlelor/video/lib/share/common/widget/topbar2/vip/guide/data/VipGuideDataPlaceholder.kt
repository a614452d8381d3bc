package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.data

/**
 * Declares a class with no members, state or behaviour.
 */
class VipGuideDataPlaceholder
