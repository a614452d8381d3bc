/*
 * Declares a class with no members that implements EpgFeatureMarker.
 */
package com.norlelor.video.app.epg.home.ucenter

import com.norlelor.video.app.epg.api.interfaces.EpgFeatureMarker

class UCenterEntry : EpgFeatureMarker
