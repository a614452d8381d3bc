/*
 * Loads a remote image described by a SimpleImageRequestWrapper through ImageProviderApi and hands
 * the decoded drawable back to that wrapper as a background. If the load fails, the wrapper's
 * applyStyle fallback runs instead. The loader keeps the Target returned by the provider so that
 * cancel() can clear the load later. Callers call loadBitmap first and cancel afterwards.
 */
package com.norlelor.video.app.rewardpoint.view

import android.graphics.drawable.Drawable
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.imageprovider.target.DrawableTarget
import com.norlelor.imageprovider.target.Target
import com.norlelor.video.job.JM
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * Big Poster Loader.
 */
class BigPosterImageLoader {

	/**
	 * 通用TAG.
	 */
	private val tag = "BigPosterImageLoader"

	/**
	 * 当前图片加载目标.
	 */
	private var target: Target? = null

	/**
	 * 开始加载图片.
	 *
	 * @param requestWrapper 图片加载请求.
	 */
	fun loadBitmap(requestWrapper: SimpleImageRequestWrapper) {
		AppMethodBeat.i(65331)
		LogUtils.d(tag, "loadBitmap: netUrl=", requestWrapper.getNetUrl())
		val simpleRequest = requestWrapper.getRequest()

		// The DrawableTarget is sized from the request's targetWidth and targetHeight, so the
		// provider decodes to the same bounds the request carries.
		startLoad(
			simpleRequest,
			object : DrawableTarget(simpleRequest.targetWidth, simpleRequest.targetHeight) {
				override fun onResourceReady(responseBitmap: ImageRequest?, drawable: Drawable?) {
					AppMethodBeat.i(11417)
					// When either argument is null, nothing is applied and the applyStyle fallback
					// is not triggered either; that fallback runs only from onLoadFail.
					if (responseBitmap == null || drawable == null) {
						LogUtils.e(tag, "onBitmapReady: drawable is null")
						AppMethodBeat.o(11417)
						return
					}
					// The wrapper is passed as both receiver and argument, so its delegate
					// callback learns which request produced the drawable; the wrapper itself
					// moves the call onto the UI thread.
					requestWrapper.applyBackground(requestWrapper, drawable)
					AppMethodBeat.o(11417)
				}

				override fun onLoadFail(imageRequest: ImageRequest?, e: Exception?) {
					AppMethodBeat.i(11434)
					LogUtils.e(tag, "loadBitmap: onLoadFail, imageUrl=", imageRequest?.url, e)
					// On failure the wrapper's applyStyle is run inside a Runnable handed to
					// JM.postAsync rather than being called here directly.
					JM.postAsync(object : Runnable {
						override fun run() {
							AppMethodBeat.i(26145)
							requestWrapper.applyStyle(requestWrapper)
							AppMethodBeat.o(26145)
						}
					})
					AppMethodBeat.o(11434)
				}

				// Cancel and clear only log, so whatever background was already applied stays on
				// the view.
				override fun onCancel(imageRequest: ImageRequest?, e: Exception?) {
					AppMethodBeat.i(11451)
					LogUtils.d(tag, "loadBitmap: onCancel")
					AppMethodBeat.o(11451)
				}

				override fun onLoadCleared(imageRequest: ImageRequest?, drawable: Drawable?) {
					AppMethodBeat.i(11467)
					LogUtils.d(tag, "loadBitmap: onLoadCleared")
					AppMethodBeat.o(11467)
				}
			}
		)

		AppMethodBeat.o(65331)
	}

	/**
	 * 开启图片加载.
	 *
	 * @param request 请求参数.
	 * @param target 加载目标.
	 */
	private fun startLoad(request: ImageRequest, target: DrawableTarget) {
		AppMethodBeat.i(65334)
		request.setCancelable(true)
		// Only the most recent Target is kept, so a second loadBitmap replaces the reference that
		// cancel() will clear.
		this.target =
			ImageProviderApi.get()
				.load(request)
				.into(target)
		AppMethodBeat.o(65334)
	}

	/**
	 * 取消图片加载.
	 */
	fun cancel() {
		AppMethodBeat.i(65337)
		// Clearing and then nulling the field makes a repeated cancel() a no-op.
		target?.clear()
		target = null
		AppMethodBeat.o(65337)
	}
}
