/*
 * Picks the user-right flags for the loaded album. It requires 1 for a coupon album, or else 2
 * when user right is needed. It requires 4 when the intent asks for resume and user right is
 * needed, or else 8 when checkVipType("1", album) is false, and always 16. It serves both request
 * type 2 and the nested checker inside FullDetailRequestChecker.
 */
package com.norlelor.video.app.albumdetail.data.request.checker;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VIPType;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.flag.FlagChecker;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

import java.util.ArrayList;
import java.util.List;

public class UserRightRequestChecker extends RequestChecker {

	public UserRightRequestChecker(Activity activity, ShowCallback callback) {
		super(activity, callback);
		Album album = DetailDataManager.getInstance(activity).getAlbum();
		List<Integer> flagList = new ArrayList<Integer>();
		// With no album no FlagChecker is set, so check returns true and the callback never fires.
		if (album != null) {
			if (album.isCoupon()) {
				flagList.add(1);
			} else if(AlbumUtils2.needsUserRight(album)){
				flagList.add(2);
			}
			if (DetailUtils.needsResume(activity.getIntent()) && AlbumUtils2.needsUserRight(album)) {
				flagList.add(4);
			} else if (!VIPType.checkVipType("1", album)) {
				flagList.add(8);
			}
			flagList.add(16);
		}
		if (!ListUtils.isEmpty(flagList)) {
			FlagChecker checker = new FlagChecker("userRightChecker",flagList.toArray(new Integer[flagList.size()]));
			setChecker(checker);
		}
	}
	
}
