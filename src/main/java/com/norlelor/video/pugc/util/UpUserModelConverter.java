/*
 * Maps three upstream user shapes onto UpUserModel: a following-list result, an EPG up-user entry
 * and an SNS detail response. Each mapping copies only the fields its source carries, so the EPG
 * path leaves intro, authDesc and fansNum unset, and only the SNS path fills authDesc and fansNum.
 * Follow state is always set through setFollowed.
 */
package com.norlelor.video.pugc.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.pugc.api.data.FollowingListResult;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.pugc.model.SnsDetailInfoModel;

import java.util.ArrayList;
import java.util.List;

public final class UpUserModelConverter {
	public static List<UpUserModel> fromFollowingList (FollowingListResult result) {
		AppMethodBeat.i(16855);
		// A null or failed result gives null, while a successful one without data or users gives
		// an empty list, so callers can tell a failure apart from an empty following list.
		if (result == null || !result.isSuccess()) {
			AppMethodBeat.o(16855);
			return null;
		}

		List<UpUserModel> models = new ArrayList<>();
		FollowingListResult.FollowingListData content = result.data;
		if (content == null || content.users == null) {
			AppMethodBeat.o(16855);
			return models;
		}

		// The output keeps the order of the source users.
		for (FollowingListResult.FollowingUser user : content.users) {
			UpUserModel model = new UpUserModel();
			model.authMark = user.authMark;
			model.nickName = user.nickName;
			model.uid = user.uid;
			model.picUrl = user.picUrl;
			model.intro = user.intro;
			model.setFollowed(user.hasFollowed);
			models.add(model);
		}
		AppMethodBeat.o(16855);
		return models;
	}

	public static UpUserModel fromEpgModel(EPGData.UpUserModel epgUpUserModel) {
		AppMethodBeat.i(16868);
		if (epgUpUserModel == null) {
			AppMethodBeat.o(16868);
			return null;
		}

		UpUserModel model = new UpUserModel();
		model.uid = epgUpUserModel.uid;
		model.authMark = epgUpUserModel.authMark;
		model.nickName = epgUpUserModel.nickName;
		model.picUrl = epgUpUserModel.picUrl;
		model.setFollowed(epgUpUserModel.isFollowed);
		AppMethodBeat.o(16868);
		return model;
	}

	public static UpUserModel fromSnsModel(SnsDetailInfoModel snsDetailInfoModel) {
		AppMethodBeat.i(16882);
		// A response without its data body is treated the same as null input.
		if (snsDetailInfoModel == null || snsDetailInfoModel.data == null) {
			AppMethodBeat.o(16882);
			return null;
		}

		UpUserModel upUserModel = new UpUserModel();
		upUserModel.uid = snsDetailInfoModel.data.uid;
		upUserModel.authMark = snsDetailInfoModel.data.authMark;
		upUserModel.authDesc = snsDetailInfoModel.data.authDesc;
		upUserModel.nickName = snsDetailInfoModel.data.nickName;
		upUserModel.picUrl = snsDetailInfoModel.data.picUrl;
		upUserModel.fansNum = snsDetailInfoModel.data.fansNum;
		upUserModel.intro = snsDetailInfoModel.data.intro;
		upUserModel.setFollowed(snsDetailInfoModel.data.isFollowed);
		AppMethodBeat.o(16882);
		return upUserModel;
	}
}
