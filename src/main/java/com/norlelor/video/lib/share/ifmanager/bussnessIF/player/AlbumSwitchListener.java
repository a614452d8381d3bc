package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

/**
 * targetIndices and anchorAlbumIndex both index into videos, so they must stay within its size.
 */
@Deprecated
public interface AlbumSwitchListener {
	/**
	 * player专辑发生改变的回调接口
	 * 
	 * @param videos
	 *            当前可供播放的所有视频
	 * @param target
	 *            当前target专辑
	 * @param targetIndices
	 *            当前target专辑，是videos中的的哪些个视频
	 * @param anchorAlbumIndex
	 *            target专辑对应的videos中，要播放的anchor视频所在videos中的index信息
	 */
	void onAlbumsChanged(List<Album> videos, Album target,
			List<Integer> targetIndices, int anchorAlbumIndex);
}
