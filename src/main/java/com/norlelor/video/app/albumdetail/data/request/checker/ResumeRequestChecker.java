/*
 * Chooses, from the loaded album and the launching intent, the flags that must all arrive before
 * the resume and user-right data is shown. The list holds at most one of 1 or 2, at most one of 4
 * or 8, always 16, and 128 when related content applies. Without an album nothing is required.
 */
package com.norlelor.video.app.albumdetail.data.request.checker;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VIPType;
import com.norlelor.video.app.albumdetail.certif.utils.CertificationUtils;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.flag.FlagChecker;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

import java.util.ArrayList;
import java.util.List;

public class ResumeRequestChecker extends RequestChecker {

	public ResumeRequestChecker(Activity activity, ShowCallback callback) {
		super(activity, callback);
		Album album = DetailDataManager.getInstance(activity).getAlbum();
		List<Integer> flagList = new ArrayList<Integer>();
		if (album != null) {
			if (album.isCoupon()) {
				flagList.add(1);
			} else if(AlbumUtils2.needsUserRight(album) && !CertificationUtils.isCertificationRequired(album) && !CertificationUtils.isCertificationPending(album)){
				flagList.add(2);
			}
			// Example: a non-coupon album that needs user right, with no resume in the intent, no
			// certification and checkVipType("1", album) false, requires {2, 8, 16}, plus 128 if
			// related content applies.
			if (DetailUtils.needsResume(activity.getIntent()) && AlbumUtils2.needsUserRight(album)) {
				flagList.add(4);
			} else if (!VIPType.checkVipType("1", album)) {
				flagList.add(8);
			}
			flagList.add(16);
			if(DetailUtils.isRelatedPreset(activity.getIntent()) || DetailUtils.isRelatedRequired(activity.getIntent())){
				flagList.add(128);
			}else if(album.isSourceType()){
				if (DetailUtils.isRelatedEnabled(activity)  && !DetailUtils.isRelatedDisabled(activity.getIntent())  && !DetailUtils.isRelatedHidden(activity.getIntent())) {
					flagList.add(128);
				}
			} else if (AlbumTypeUtils.supportsRelated(album) && DetailUtils.isRelatedEnabled(activity)  && !DetailUtils.isRelatedDisabled(activity.getIntent())  && !DetailUtils.isRelatedHidden(activity.getIntent())) {
				flagList.add(128);
			}
		}
		
		if (!ListUtils.isEmpty(flagList)) {
			FlagChecker checker = new FlagChecker("ResumeLoadEpisodeAndUserRightRequest",flagList.toArray(new Integer[flagList.size()]));
			setChecker(checker);
		}
	}
	
}
