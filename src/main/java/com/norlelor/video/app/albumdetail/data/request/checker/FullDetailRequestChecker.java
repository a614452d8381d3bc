/*
 * Builds the completion condition for the full detail screen. Its own flags are 64 whenever an
 * album is loaded, plus 128 when related content is preset, required or enabled for the album. A
 * nested user-right checker owns the user-right flags. The overridden check and notifyIfReady
 * route each flag to whichever of the two requires it.
 */
package com.norlelor.video.app.albumdetail.data.request.checker;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.flag.FlagChecker;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FullDetailRequestChecker extends RequestChecker {

	private UserRightRequestChecker userRightChecker;

	public FullDetailRequestChecker(Activity activity,
			ShowCallback callback) {
		super(activity, callback);
		Album album = DetailDataManager.getInstance(activity).getAlbum();
		List<Integer> flagList = new ArrayList<Integer>();
		// With no album the list stays empty, no FlagChecker is set, and check returns true for
		// every flag.
		if (album != null) {
			flagList.add(64);
			if (DetailUtils.isRelatedPreset(activity.getIntent()) || DetailUtils.isRelatedRequired(activity.getIntent())) {
				flagList.add(128);
			} else if(album.isSourceType()
					&& DetailUtils.isRelatedEnabled(activity)  
					&& !DetailUtils.isRelatedDisabled(activity.getIntent())  
					&& !DetailUtils.isRelatedHidden(activity.getIntent())) {
				flagList.add(128);
			} else if (AlbumTypeUtils.supportsRelated(album) && DetailUtils.isRelatedEnabled(activity)  && !DetailUtils.isRelatedDisabled(activity.getIntent())  && !DetailUtils.isRelatedHidden(activity.getIntent())) {
				flagList.add(128);
			}
		}
		if (!ListUtils.isEmpty(flagList)) {
			FlagChecker checker = new FlagChecker("FullDetailInfoChecker",flagList.toArray(new Integer[flagList.size()]));
			setChecker(checker);
		}
		// once the user-right flags are complete, flag 256 is reported to this checker
		userRightChecker = new UserRightRequestChecker(activity, new ShowCallback() {
			@Override
			public void onShow() {
				if (check(256)) {
					notifyIfReady(256);
				}
			}
		});
	}

	@Override
	public boolean check(int flag) {
		// A flag that the nested checker requires is recorded there. Once that completes the
		// nested set, this checker answers with check(256) instead of recording the flag itself.
		if (userRightChecker.isFlagSet(flag) && userRightChecker.check(flag)) {
			return super.check(256);
		}
		return super.check(flag);
	}
	
	@Override
	public void notifyIfReady(int flag) {
		// Flags owned by the nested checker notify only that checker, so its callback runs when
		// the user-right set is complete.
		if (userRightChecker.isFlagSet(flag)) {
			userRightChecker.notifyIfReady(flag);
			return;
		}
		super.notifyIfReady(flag);
	}
	
}
