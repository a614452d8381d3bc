/*
 * Shows one recommended video as a tile and supplies the data for the wave animation. loadData
 * turns a RecomVideo's epg into an ItemInfoModel with the "titleout_subtitle" style and drives the
 * inherited UKItemView setup. attachWaveAnimParam sets the scale. Every WaveAnimItem method passes
 * through to a single WaveAnimParams built around this view.
 */
package com.norlelor.video.app.albumdetail.halfwindow.grass

import android.content.Context
import android.graphics.drawable.Drawable

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tclp.TCLPLogic
import com.norlelor.tileui.group.TileView
import com.norlelor.uikit.model.ItemInfoModel
import com.norlelor.uikit.model.ItemStyle
import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView
import com.norlelor.video.lib.share.uikit2.view.WaveAnimParams
import com.norlelor.video.lib.share.uikit2.view.standard.UKItemView
import com.norlelor.video.lib.share.uikit2.view.standard.ItemConfigHolder

internal class GrassItemView(context: Context) : UKItemView(context), WaveAnimView.WaveAnimItem {
    /**
     * This init only opens the trace. The property initializers below run in declaration order
     * before the second init closes it, so field setup is traced too.
     */
    init {
        AppMethodBeat.i(44339)
    }

    private val styleName = "titleout_subtitle"
    /**
     * Built at construction from this view as a TileView, so the wave parameters are ready before
     * any data is loaded.
     */
    private val waveAnimParams: WaveAnimParams = WaveAnimParams(this as TileView)
    /**
     * Set only by loadData when epg is non-null, and nothing in this class reads it elsewhere.
     */
    private lateinit var itemInfoModel: ItemInfoModel

    init {
        AppMethodBeat.o(44339)
    }

    fun loadData(data: AIRecommendVideoListResult.RecomVideo?) {
        AppMethodBeat.i(44177)
        // If data or its epg is null, nothing happens and the view keeps its previous content.
        if (data?.epg != null) {
            val itemStyle = ItemStyle()
            itemStyle.name = styleName
            itemInfoModel = TCLPLogic.buildItemInfoModel(data.epg, itemStyle, true)
            // Applies the config created from the new model first, then resets to the default UI
            // before updating the show state, image and right-top corner from the same model.
            init(ItemConfigHolder.createConfig(itemInfoModel, null))
            setDefaultUI()
            updateUiByShow(itemInfoModel)
            loadImage(itemInfoModel)
            updateRTCorner(itemInfoModel)
        }
        AppMethodBeat.o(44177)
    }

    fun attachWaveAnimParam(itemScale: Float) {
        AppMethodBeat.i(44187)
        // Passes null as the first argument, so only the item scale is supplied to the wave
        // parameters.
        waveAnimParams.attach(null, itemScale)
        AppMethodBeat.o(44187)
    }

    /**
     * This and the following overrides return or act on waveAnimParams without changing the
     * values.
     */
    override fun getPlayBtnCenterX(): Float {
        AppMethodBeat.i(44200)
        val x = waveAnimParams.getPlayBtnCenterX()
        AppMethodBeat.o(44200)
        return x
    }

    override fun getPlayBtnCenterY(): Float {
        AppMethodBeat.i(44212)
        val y = waveAnimParams.getPlayBtnCenterY()
        AppMethodBeat.o(44212)
        return y
    }

    override fun enableWaveAnim(): Boolean {
        AppMethodBeat.i(44226)
        val enable = waveAnimParams.enableWaveAnim()
        AppMethodBeat.o(44226)
        return enable
    }

    override fun hidePlayCuteImage() {
        AppMethodBeat.i(44240)
        waveAnimParams.hidePlayCuteImage()
        AppMethodBeat.o(44240)
    }

    override fun showPlayCuteImage() {
        AppMethodBeat.i(44257)
        waveAnimParams.showPlayCuteImage()
        AppMethodBeat.o(44257)
    }

    override fun getItemScale(): Float {
        AppMethodBeat.i(44274)
        val itemScale = waveAnimParams.getItemScale()
        AppMethodBeat.o(44274)
        return itemScale
    }

    override fun getWaveColor(): Int {
        AppMethodBeat.i(44284)
        val waveColor = waveAnimParams.getWaveColor()
        AppMethodBeat.o(44284)
        return waveColor
    }

    override fun getPlayBtn(): Drawable {
        AppMethodBeat.i(44299)
        val drawble = waveAnimParams.getPlayBtn()
        AppMethodBeat.o(44299)
        return drawble
    }

    override fun getTheme(): String {
        AppMethodBeat.i(44315)
        val theme = waveAnimParams.getTheme()
        AppMethodBeat.o(44315)
        return theme
    }

    /**
     * Returns the WaveAnimParams object rather than this view, and opens no trace section.
     */
    override fun getItemView(): WaveAnimView.WaveAnimItem {
        return waveAnimParams
    }
}
