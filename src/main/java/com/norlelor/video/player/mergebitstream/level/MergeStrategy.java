/*
 * Turns the configured gears and groups into level bit streams built from the source video
 * streams. mergeBitStream walks each gear's group ids in order and drops ids that are missing from
 * the group map or that need Dolby/DTS audio the source lacks. Each remaining group goes to
 * handleSourceVideoStream, which narrows the source videos to those matching the group's bid,
 * dynamic range and frame rate. handleBrVideoStream then picks one of them by the group's bitrate
 * rule, and a clone of it is wrapped in a LevelBitStream. Every built stream goes to
 * backupStreamList, while the isCurrentLevelNeedSet flag passed through the calls lets only the
 * first built stream of each gear reach filterStreamList.
 */
package com.norlelor.video.player.mergebitstream.level;

import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.sdk.utils.CollectionUtils;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigModel;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigPingBack;
import com.norlelor.video.player.mergebitstream.data.LevelAudioStream;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergeStrategy {
    private final static String TAG = "MergeStrategy@";
    /**
     * This value of VideoStream.getIsSupportDolby marks a video that supports Dolby/DTS audio.
     */
    private final static int SUPPORT_DOLBY = 1;

    /**
     * Appends to backupStreamList and filterStreamList in gear order and returns nothing.
     * supportVideoList is a single scratch list that every handleSourceVideoStream call reuses.
     */
    public static void mergeBitStream(List<VideoStream> observableVideoList, List<ILevelBitStream> backupStreamList, List<ILevelBitStream> filterStreamList,
                                      BitStreamConfigModel configModel, boolean isSourceDs, boolean isSourceDts) {
        AppMethodBeat.i(41813);
        int modelSize = configModel.gear.size();
        String content = configModel.gear.toString();
        LogUtils.i(TAG, "find gear: " + modelSize + ", content: " + content);
        SparseArray<BitStreamConfigModel.Group> groupMap = configModel.getGroupMap();
        List<VideoStream> supportVideoList = new ArrayList<>();
        for (BitStreamConfigModel.Gear gear : configModel.gear) {
            LogUtils.i(TAG, "find level is: " + gear.level);
            LogUtils.i(TAG, "gear id: " + gear.id);
            // only the first matched group of each gear goes to the filter list
            boolean isCurrentLevelNeedSet = false;
            for (int id : gear.id) {
                BitStreamConfigModel.Group group = groupMap.get(id);
                if (group == null) {
                    LogUtils.i(TAG, "id: " + id + " mismatch, not find target id");
                    BitStreamConfigPingBack.sendJsonMismatchPingBack(gear.level, id);
                    continue;
                }
                // Audio type 1 pairs with isSourceDs and is skipped only when audio is not
                // independent; audio type 2 pairs with isSourceDts and is skipped in any case. For
                // example, with isSourceDts false every type 2 group is dropped.
                if ((!LevelBitStreamUtils.isIndependentAudio() && group.audioType == 1 && !isSourceDs) || (group.audioType == 2 && !isSourceDts)) {
                    LogUtils.i(TAG, "id: " + id + " mismatch & bid: " + group.bid + " need dolby/dts , but the sourceAudioList not has dolby/dts");
                    continue;
                }

                LogUtils.i(TAG, "find id : " + id + ", " + group.frontName + ", continue match handleSourceVideoStream()");
                // The flag is fed back in, so once one group of this gear has produced a stream,
                // later groups still reach the backup list but not the filter list.
                isCurrentLevelNeedSet = handleSourceVideoStream(observableVideoList, backupStreamList, filterStreamList, gear, group,
                        configModel, isCurrentLevelNeedSet, supportVideoList);
            }
            LogUtils.i(TAG, "end match config Gear");
        }
        AppMethodBeat.o(41813);
    }

    /**
     * Returns the incoming flag unchanged when no stream is built, and true once a stream has been
     * added to filterStreamList. The caller must pass in the value returned last for the same
     * gear.
     */
    public static boolean handleSourceVideoStream(List<VideoStream> sourceVideoStreams, List<ILevelBitStream> backupStreamList,
                                                  List<ILevelBitStream> filterStreamList, BitStreamConfigModel.Gear gear, BitStreamConfigModel.Group group,
                                                  BitStreamConfigModel configModel, boolean isCurrentLevelNeedSet, List<VideoStream> supportVideoList) {
        AppMethodBeat.i(41827);
        // The shared scratch list still holds the previous group's matches, so it is emptied
        // first.
        supportVideoList.clear();
        for (VideoStream sourceVideoBs : sourceVideoStreams) {
            // A source video must match the group on bid, on the converted dynamic range and on
            // frame rate (compared through configModel); any difference skips it.
            if (sourceVideoBs.getBid() != group.bid ||
                    sourceVideoBs.getDynamicRangeType() != LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange) ||
                    !LevelBitStreamUtils.frameRateIsEqual(configModel, sourceVideoBs.getFrameRate(), group.frameRate)) {
                continue;
            }
            if (!LevelBitStreamUtils.isIndependentAudio()) {
                // For a group of audio type 1 or 2 without independent audio, the first matching
                // video that lacks Dolby support ends the scan, so only videos added before it are
                // kept.
                if ((group.audioType == 1 || group.audioType == 2) && !(sourceVideoBs.getIsSupportDolby() == SUPPORT_DOLBY)) {
                    LogUtils.i(TAG, "mismatch audioType, because bid: " + group.bid + ", " + group.frontName + " not support dolby/dts");
                    break;
                }
            }
            supportVideoList.add(sourceVideoBs);
        }
        LogUtils.i(TAG, "handler br size: " + (CollectionUtils.isEmpty(supportVideoList) ? "0" : supportVideoList.size()));
        // With no candidate, both output lists are left untouched.
        if (CollectionUtils.isEmpty(supportVideoList)) {
            LogUtils.e(TAG, "id: " + group.id + " mismatch, check bid/dr/fr");
            AppMethodBeat.o(41827);
            return isCurrentLevelNeedSet;
        }

        List<Integer> supportBrList = new ArrayList<>();
        // handleBrVideoStream fills supportBrList, which becomes the level's brList.
        VideoStream supportVideoBs = handleBrVideoStream(supportBrList, supportVideoList, group);
        if (supportVideoBs != null) {
            try {
                LogUtils.i(TAG, "match success config info: " + group);
                // The level is built on a clone rather than on the source list entry.
                VideoStream videoBs = (VideoStream) supportVideoBs.clone();
                LevelBitStream result = new LevelBitStream
                        .Builder(videoBs, new LevelAudioStream())
                        .id(group.id)
                        .level(gear.level)
                        .levelDynamic(LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange))
                        .levelAudioType(LevelBitStreamUtils.isIndependentAudio() ? -1 : group.audioType)
                        .frontName(group.frontName)
                        .frontNameAbbr(group.frontNameAbbr)
                        .frontDesc(LevelBitStreamUtils.getLevelFrontDesc(videoBs, group))
                        .animType(group.animType)
                        .dialogType(group.dialogType)
                        .configVipTypes(group.configVipType)
                        .itemType(group.itemType)
                        .audioTipType(group.audioTipType)
                        .memoryGear(configModel.memoryGear)
                        .defaultGear(configModel.defaultGear)
                        .brList(supportBrList)
                        .build();
                // Every built level goes to the backup list, not only the first one of each gear.
                backupStreamList.add(result);
                LogUtils.i(TAG, "set backupVideoStream is: " + videoBs);
                if (!isCurrentLevelNeedSet) {
                    LogUtils.i(TAG, "set filerVideoStream is: " + videoBs);
                    isCurrentLevelNeedSet = true;
                    filterStreamList.add(result);
                }
            } catch (CloneNotSupportedException e) {
                // On a clone failure nothing is added, and the flag is returned as it came in.
                LogUtils.e(TAG, "error clone new videoStream false: " + e);
                ThrowableExtension.printStackTrace(e);
            }
        }
        LogUtils.i(TAG, "end match sourceVideoList");
        AppMethodBeat.o(41827);
        return isCurrentLevelNeedSet;
    }

    // picks the video stream for a group by its configured bitrate type and fills brList with the matched bitrates
    private static VideoStream handleBrVideoStream(List<Integer> brList, List<VideoStream> supportVideoStream,
                                                   BitStreamConfigModel.Group group) {
        AppMethodBeat.i(41841);
        brList.clear();
        VideoStream supportVideoStream1 = null;
        // brType 0 takes the least stream under VideoStream's natural ordering and lists every
        // bitrate. brType 1 takes the first stream whose bitrate equals the group's first
        // configured bitrate. brType 2 works from the configured minimum and maximum.
        int brType = LevelBitStreamUtils.getConfigBrType(group.bitrate);
        if (brType == 0) {
            supportVideoStream1 = Collections.min(supportVideoStream);
            for (VideoStream videoStream : supportVideoStream) {
                brList.add(videoStream.getBr());
            }
            LogUtils.i(TAG, "find default br: " + supportVideoStream1);
        } else if (brType == 1) {
            for (VideoStream videoStream : supportVideoStream) {
                if (videoStream.getBr() == group.bitrate.get(0)) {
                    brList.add(videoStream.getBr());
                    supportVideoStream1 = videoStream;
                    break;
                }
            }
            LogUtils.i(TAG, "find single br: " + supportVideoStream1 + ", configbr: " + group.bitrate);
        } else if (brType == 2) {
            int configMinBr = Collections.min(group.bitrate);
            int videoMinBr = Collections.min(supportVideoStream).getBr();
            int configMaxBr = Collections.max(group.bitrate);
            int videoMaxBr = Collections.max(supportVideoStream).getBr();
            // When there are fewer configured bitrates than candidates, exact matches for the
            // configured minimum and maximum bitrates are searched, and each match adds its
            // bitrate to brList.
            if (group.bitrate.size() < supportVideoStream.size()) {
                VideoStream minConfigBr = null;
                for (VideoStream videoStream : supportVideoStream) {
                    if (videoStream.getBr() == configMinBr) {
                        brList.add(videoStream.getBr());
                        minConfigBr = videoStream;
                        break;
                    }
                }
                for (VideoStream videoStream : supportVideoStream) {
                    if (videoStream.getBr() == configMaxBr) {
                        brList.add(videoStream.getBr());
                        supportVideoStream1 = videoStream;
                        break;
                    }
                }
                if (supportVideoStream1 == null && minConfigBr != null) {
                    LogUtils.w(TAG, "find smallConfig multi maxConfigBr not match, find minConfigBr");
                }
                // The max-bitrate stream is kept only when it matched and the min did not; in
                // every other case the result is the min-bitrate stream, which may be null. For
                // example, configured [1000, 3000] with candidates 1000, 2000 and 3000 yields the
                // 1000 stream, with brList holding 1000 and 3000.
                if (supportVideoStream1 != null && minConfigBr == null) {
                    LogUtils.w(TAG, "find smallConfig multi minConfigBr not match, find maxConfigBr");
                } else {
                    supportVideoStream1 = minConfigBr;
                }
                LogUtils.i(TAG, "find smallConfig multi: " + supportVideoStream1);
            } else {
                // When the candidate bitrates lie inside the configured range, the least stream is
                // taken and every bitrate is listed. For example, config 1000..4000 with videos at
                // 1500 and 2500 lists both bitrates.
                if (configMinBr <= videoMinBr && videoMaxBr <= configMaxBr) {
                    boolean isAbsBr = videoMinBr != videoMaxBr;
                    supportVideoStream1 = Collections.min(supportVideoStream);
                    for (VideoStream videoStream : supportVideoStream) {
                        brList.add(videoStream.getBr());
                    }
                    LogUtils.i(TAG, "find multi mix br: " + supportVideoStream1 + ", isAbsbr: " + isAbsBr);
                } else if (videoMinBr < configMinBr && configMinBr <= videoMaxBr && videoMaxBr <= configMaxBr) {
                    supportVideoStream1 = Collections.max(supportVideoStream);
                    brList.add(supportVideoStream1.getBr());
                    LogUtils.i(TAG, "find multi max br : " + supportVideoStream1);
                } else if (configMinBr <= videoMinBr && videoMinBr <= configMaxBr) {
                    supportVideoStream1 = Collections.min(supportVideoStream);
                    brList.add(supportVideoStream1.getBr());
                    LogUtils.i(TAG, "find multi min br: " + supportVideoStream1);
                }
            }
        }
        LogUtils.i(TAG, "find brList: " + brList);
        AppMethodBeat.o(41841);
        // A null result makes handleSourceVideoStream build nothing for this group.
        return supportVideoStream1;
    }
}
