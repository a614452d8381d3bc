/*
 * Runs the timers for live playback as self-rescheduling messages on this handler's thread. Each
 * tick reads the current video from the provider, the player position and the server time. Those
 * values decide whether to act or to post the same message again: a countdown to the live start,
 * an end-of-stream check, a time-shift window check, a retried start-position check and a one-shot
 * pause timer. Live info polling forms a loop. A request message starts a fetch, the fetch
 * callback posts an update message, and the update applies the data and schedules the next
 * request. release5 clears every pending message, drops collaborators and sets a flag that makes
 * late fetch callbacks return early.
 */
package com.norlelor.video.app.player.business.live;

import android.os.Handler;
import android.os.Message;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.business.live.data.LivePollingInfo;
import com.norlelor.video.app.player.business.live.polling.LiveDataFetcher;
import com.norlelor.video.app.player.business.live.polling.LivePollingFetcher;
import com.norlelor.video.app.player.framework.EventRouter;
import com.norlelor.video.app.player.framework.LiveVideoCtrlListener;
import com.norlelor.video.app.player.framework.event.OnLivePollingInfoEvent;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.utils.DateParseUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveHandler extends Handler {
	/**
	 * The hash suffix tells instances apart in logs when several handlers exist.
	 */
	private final String TAG = "Player/app/LiveHandler@" + Integer.toHexString(hashCode());
	/**
	 * Message codes; each start method posts one and the matching stop method removes it.
	 */
	private final int MSG_CHECK_VALID_START_POSITION = 101;
	private final int MSG_BEFORE_LIVE_COUNTDOWN = 102;
	private final int MSG_LIVE_STREAMING_END_TIMING = 103;
	private final int MSG_LIVE_REQUEST_POLL_INFO = 104;
	private final int MSG_LIVE_UPDATE_POLL_INFO = 105;
	private final int MSG_LIVE_PAUSE_TIMING_REACHED = 106;
	private final int MSG_LIVE_TIME_SHIFT_END_TIMING = 107;

	private LiveVideoCtrlListener mController;

	/**
	 * Counts interval computations over the handler's lifetime; only the first one, at count 0,
	 * gets the random delay, and nothing shown resets it.
	 */
	private final AtomicInteger mRequestCount = new AtomicInteger(0);

	/**
	 * Retries made by the start-position check; reset by startCheckLiveStartTimeStamp and capped
	 * at 3.
	 */
	private int mCountCheckValidStartPosition;

	private LiveVideoProvider mProvider;

	private EventRouter mEventRouter;

	/**
	 * Fetch results are handed back through a message, so the album update runs on this handler's
	 * thread.
	 */
	private LiveDataFetcher.Callback mPollingCallback = new LiveDataFetcher.Callback() {

		@Override
		public void onSuccess(Object liveData) {
			AppMethodBeat.i(61553);
			handlePollingInfo((LivePollingInfo) liveData);
			AppMethodBeat.o(61553);
		}

		public void handlePollingInfo(LivePollingInfo liveData) {
			AppMethodBeat.i(61543);
			// After release5 the result is dropped, so no update message is queued for a released
			// handler.
			if (mReleased.get()) {
				AppMethodBeat.o(61543);
				return;
			}
			Message message = obtainMessage(MSG_LIVE_UPDATE_POLL_INFO, liveData);
			sendMessage(message);
			AppMethodBeat.o(61543);
		}

		@Override
		public void onFail() {
			AppMethodBeat.i(61548);
			if (mReleased.get()) {
				AppMethodBeat.o(61548);
				return;
			}
			// A failed poll clears pending poll messages and schedules a fresh request. The count
			// is already non-zero by then, so the retry delay is 5 minutes (the -1 passed in is
			// below 180).
			if (getCurrentVideo() != null) {
				LogUtils.i(TAG, "onFail liveId = ", getCurrentVideo().getAlbumId());
			}
			stopLivePolling2();
			startLivePolling2();
			AppMethodBeat.o(61548);
		}
	};

	private LivePauseListener mPauseListener;

	private LiveVideoPlayer mVideoPlayer;
	/**
	 * Atomic because the fetch callbacks read it while release5 sets it.
	 */
	private final AtomicBoolean mReleased = new AtomicBoolean(false);

	public LiveHandler(LiveVideoCtrlListener controller, LiveVideoProvider provider, EventRouter eventRouter) {
		AppMethodBeat.i(84452);
		LogUtils.d(TAG, "new LiveHandler()");
		mController = controller;
		mProvider = provider;
		mEventRouter = eventRouter;
		AppMethodBeat.o(84452);
	}

	@Override
	public void handleMessage(Message msg) {
		AppMethodBeat.i(84453);
		super.handleMessage(msg);

		IVideo video = getCurrentVideo();

		// A missing video or player yields -1 here; the checks below require positive times, so
		// missing data keeps a timer rescheduling instead of ending playback.
		long liveStartTime = video != null ? video.getLiveStartTime() : -1;
		long liveEndTime = video != null ? video.getLiveEndTime() : -1;
		long now = DeviceUtils.getServerTimeMillis();
		long liveTimeShiftMaxReviewMs = video != null ? video.getLiveTimeShiftMaxReviewMs() : -1;
		// The end of the time-shift window. For example, a start of 1,000,000 with a maximum
		// review of 3,600,000 gives 4,600,000.
		long liveTimeShiftEndTime = video != null ? (liveStartTime + liveTimeShiftMaxReviewMs) : -1;
		long currentPosition = mVideoPlayer != null ? mVideoPlayer.getCurrentPosition3() : -1;

		LogUtils.d(TAG, "handleMessage msg=", msg.what, ", startTime=", liveStartTime,
				", endTime=", liveEndTime, ", timeShiftEndTime=", liveTimeShiftEndTime, ", currentPosition=", currentPosition, ", nowTime=", now);

		switch (msg.what) {
			case MSG_CHECK_VALID_START_POSITION:
				if (isLiveStartTimeStampValid(currentPosition, liveStartTime)) {
					notifyLiveStartTimeChecked(currentPosition);
				} else {
					LogUtils.i(TAG, "handleMessage,MSG_CHECK_VALID_START_POSITION mCountCheckValidStartPosition=",
							mCountCheckValidStartPosition);
					// With up to 3 retries 300 ms apart, the position is checked at most 4 times
					// over about 900 ms. If it is still invalid, no notification is sent.
					if (mCountCheckValidStartPosition < 3) {
						++mCountCheckValidStartPosition;
						sendEmptyMessageDelayed(MSG_CHECK_VALID_START_POSITION, 300);
					}
				}
				break;
			case MSG_BEFORE_LIVE_COUNTDOWN:
				LogUtils.d(TAG, "handleMessage,MSG_BEFORE_LIVE_COUNTDOWN");
				// Re-checks every second until server time reaches the start, then switches to the
				// live video once.
				if (liveStartTime > 0 && now >= liveStartTime) {
					handleLiveVideoStart();
				} else {
					LogUtils.i(TAG, "handleMessage,MSG_BEFORE_LIVE_COUNTDOWN send delay message");
					sendEmptyMessageDelayed(MSG_BEFORE_LIVE_COUNTDOWN, 1000);
				}
				break;
			case MSG_LIVE_STREAMING_END_TIMING:
				LogUtils.i(TAG, "handleMessage,MSG_LIVE_STREAMING_END_TIMING");
				// Compares server time, not the player position, with the end time, re-checking
				// every second.
				if (liveEndTime > 0 && now >= liveEndTime) {
					LogUtils.i(TAG, "handleMessage,MSG_LIVE_STREAMING_END_TIMING live streaming to end");
					handleLiveVideoGoEnd();
				} else {
					LogUtils.i(TAG, "handleMessage,MSG_LIVE_STREAMING_END_TIMING send delay message");
					sendEmptyMessageDelayed(MSG_LIVE_STREAMING_END_TIMING, 1000);
				}
				break;
			case MSG_LIVE_TIME_SHIFT_END_TIMING:
				//check if play completed time shift
				LogUtils.i(TAG, "handleMessage,MSG_LIVE_TIME_SHIFT_END_TIMING");
				// Two ways to finish time-shift playback: the player position passes the live end
				// time, or server time passes the end of the review window.
				if (liveEndTime > 0 && currentPosition >= liveEndTime) {
					LogUtils.i(TAG, "handleMessage,MSG_LIVE_TIME_SHIFT_END_TIMING reach live duration");
					handleLiveVideoGoEnd();
				} else if (liveTimeShiftEndTime > 0 && now >= liveTimeShiftEndTime) {
					LogUtils.i(TAG, "handleMessage,MSG_LIVE_TIME_SHIFT_END_TIMING reach live max_playback_period");
					handleLiveVideoGoEnd();
				} else {
					LogUtils.i(TAG, "handleMessage,MSG_LIVE_TIME_SHIFT_END_TIMING send delay message");
					sendEmptyMessageDelayed(MSG_LIVE_TIME_SHIFT_END_TIMING, 1000);
				}
				break;
			case MSG_LIVE_REQUEST_POLL_INFO:
				LogUtils.i(TAG, "handleMessage,MSG_LIVE_REQUEST_POLL_INFO");
				requestLivePollInfo();
				break;
			case MSG_LIVE_UPDATE_POLL_INFO:
				LogUtils.i(TAG, "handleMessage,MSG_LIVE_UPDATE_POLL_INFO");
				LivePollingInfo data = (LivePollingInfo) msg.obj;
				// The next request is scheduled only here, so a null payload ends the polling
				// loop.
				if (data != null) {
					updateLiveMediaInfo(video, data);
					// The server interval is in seconds; getNextRequestInterval converts it and
					// applies the minimum.
					long next = getNextRequestInterval(data.getNextInterval());
					sendEmptyMessageDelayed(MSG_LIVE_REQUEST_POLL_INFO, next);
				}
				break;
			case MSG_LIVE_PAUSE_TIMING_REACHED:
				LogUtils.i(TAG, "handleMessage,MSG_LIVE_PAUSE_TIMING_REACHED");
				if (mPauseListener != null) {
					mPauseListener.onLivePauseTimingReached();
				}
				break;
			default:
				break;
		}
		AppMethodBeat.o(84453);
	}

	public void startCheckLiveStartTimeStamp() {
		AppMethodBeat.i(84455);
		LogUtils.i(TAG, "startCheckLiveStartTimeStamp");
		// The counter is reset and any pending check removed, so only one retry chain runs.
		mCountCheckValidStartPosition = 0;
		removeMessages(MSG_CHECK_VALID_START_POSITION);
		sendEmptyMessage(MSG_CHECK_VALID_START_POSITION);
		AppMethodBeat.o(84455);
	}

	private boolean isLiveStartTimeStampValid(long liveStartPosition, long liveStartTime) {
		AppMethodBeat.i(84456);
		// Valid when the position is no more than 7 days (604,800,000 ms) before the live start
		// time.
		boolean isValid = liveStartPosition >= liveStartTime - 7 * 24 * 60 * 60 * 1000L;
		LogUtils.i(TAG, "isLiveStartTimeStampValid isValid=", isValid,
				", configLiveStartTimeUnixMs=", liveStartTime, ", liveStartPosition=", liveStartPosition);
		AppMethodBeat.o(84456);
		return isValid;
	}

	private void notifyLiveStartTimeChecked(long checkedTimeStamp) {
		AppMethodBeat.i(84457);
		if (mVideoPlayer != null) {
			mVideoPlayer.notifyLiveStartTimeChecked(checkedTimeStamp);
		} else {
			LogUtils.w(TAG, "notifyLiveStartTimeChecked mVideoPlayer is null");
		}
		AppMethodBeat.o(84457);
	}

	private void handleLiveVideoStart() {
		AppMethodBeat.i(84458);
		LogUtils.i(TAG, "handleLiveVideoStart");
		// The countdown is stopped first so no later tick can trigger a second switch.
		stopCheckingLiveTime2();
		switchToLiveVideo();
		if (mController != null) {
			mController.onLiveVideoStart();
		} else {
			LogUtils.e(TAG, "handleLiveVideoStart mController is null!");
		}
		AppMethodBeat.o(84458);
	}

	public void handleLiveVideoGoEnd() {
		AppMethodBeat.i(84460);
		LogUtils.i(TAG, "handleLiveVideoGoEnd");
		// Every timer, including polling, is cleared before the controller hears of the end.
		stopAllLiveTimers();
		if (mController != null) {
			mController.onLiveVideoEnd();
		} else {
			LogUtils.e(TAG, "handleLiveVideoGoEnd mController is null!");
		}
		AppMethodBeat.o(84460);
	}

	private void switchToLiveVideo() {
		AppMethodBeat.i(84462);
		if (mProvider != null) {
			IVideo video = mProvider.getCurrent();
			// Passes the provider's own current video back to switchVideo, reloading it once the
			// live has begun.
			mProvider.switchVideo(video);
		} else {
			LogUtils.e(TAG, "switchToLiveVideo mProvider is null!");
		}
		AppMethodBeat.o(84462);
	}

	private void requestLivePollInfo() {
		AppMethodBeat.i(84463);
		if (getCurrentVideo() != null) {
			// A new fetcher is made for each request; they all share the one callback.
			LivePollingFetcher data = new LivePollingFetcher(getCurrentVideo());
			data.setCallback(mPollingCallback);
			data.fetch();
		}
		AppMethodBeat.o(84463);
	}

	private void updateLiveMediaInfo(IVideo video, LivePollingInfo data) {
		AppMethodBeat.i(84465);
		LogUtils.i(TAG, "updateLiveMediaInfo info = ", data);
		// Without a video or album, nothing is updated and no event is posted, though the caller
		// still schedules the next poll.
		if (video == null || video.getAlbum() == null) {
			AppMethodBeat.o(84465);
			return;
		}
		Album album = video.getAlbum();
		long liveEndTime = -1;
		try {
			// The end time string is parsed in GMT+08:00; on a parse failure the value stays -1
			// and the video keeps its existing end time.
			liveEndTime = DateParseUtils.parseToMillis(data.getEndTime(), "GMT+08:00");
		} catch (Exception e) {
			LogUtils.e(TAG, "updateLiveMediaInfo", e);
		}
		LogUtils.i(TAG, "updateLiveMediaInfo video.liveEndTime = ", video.getLiveEndTime(),
				" liveEndTime = ", liveEndTime);
		if (liveEndTime > -1) {
			video.setLiveEndTime(liveEndTime);
		}
		handleTimeShiftAbilityChange(album, data);
		if (mEventRouter != null) {
			mEventRouter.postEvent(new OnLivePollingInfoEvent(video));
		}
		AppMethodBeat.o(84465);
	}

	private void handleTimeShiftAbilityChange(Album album, LivePollingInfo data) {
		AppMethodBeat.i(84466);
		// Only a change of isReview from 1 to 0 posts an event; a change from 0 to 1 is applied
		// silently.
		boolean isAbilityChange2Unsupport = 1 == album.isReview && data.getIsReview() == 0;
		LogUtils.i(TAG, "handleTimeShiftAbilityChange isAbilityChange2Unsupport = ",
				isAbilityChange2Unsupport);
		if(isAbilityChange2Unsupport) {
			if(mEventRouter != null) {
				mEventRouter.postEvent(new LiveTimeShiftAbilityChangedEvent(isAbilityChange2Unsupport, DataUtils.isLiveEnd(album)));
			}
		}
		// The album is overwritten after the comparison, so the check above sees the previous
		// value.
		album.isReview = data.getIsReview();
		album.mpp = data.getMpp();
		AppMethodBeat.o(84466);
	}

	public void startLivePolling2() {
		AppMethodBeat.i(84468);
		long next = getNextRequestInterval(-1);
		LogUtils.i(TAG, "startLivePolling() ,interval = ", next);
		sendEmptyMessageDelayed(MSG_LIVE_REQUEST_POLL_INFO, next);
		AppMethodBeat.o(84468);
	}

	private long getNextRequestInterval(long serverNext) {
		AppMethodBeat.i(84469);
		long next;
		if (mRequestCount.getAndIncrement() == 0) {
			// The first call returns a random delay of 0 to 599 whole seconds, for example 0 to
			// 599,000 ms, without using serverNext.
			next = (long) (new Random(System.nanoTime()).nextInt(600)) * 1000;
		} else {
			// Server values under 180 seconds, including the -1 from startLivePolling2, become
			// 300,000 ms; 240 becomes 240,000 ms.
			if (serverNext < 3 * 60) {
				next = (long) 5 * 60 * 1000;
			} else {
				next = serverNext * 1000;
			}
		}
		LogUtils.i(TAG, "<<getNextRequestInterval serverNext = ", serverNext, " next = ", next);
		AppMethodBeat.o(84469);
		return next;
	}

	/**
	 * Returns null after release5, because the provider is dropped.
	 */
	public IVideo getCurrentVideo() {
		AppMethodBeat.i(84470);
		IVideo video = mProvider != null ? mProvider.getCurrent() : null;
		AppMethodBeat.o(84470);
		return video;
	}

	public void startLiveTimer2() {
		AppMethodBeat.i(84471);
		LogUtils.i(TAG, "startLiveTimer()");
		// Sent without delay; the handler then reschedules it each second until the end is reached
		// or it is stopped.
		sendEmptyMessage(MSG_LIVE_STREAMING_END_TIMING);
		AppMethodBeat.o(84471);
	}

	public void stopLiveTimer2() {
		AppMethodBeat.i(84473);
		LogUtils.i(TAG, "stopLiveTimer()");
		removeMessages(MSG_LIVE_STREAMING_END_TIMING);
		AppMethodBeat.o(84473);
	}

	public void startLiveTimeShiftEndTimer2() {
		AppMethodBeat.i(84475);
		LogUtils.i(TAG, "startLiveTimeShiftEndTimer()");
		// Sent without delay, so the first time-shift check runs on the next loop pass.
		sendEmptyMessage(MSG_LIVE_TIME_SHIFT_END_TIMING);
		AppMethodBeat.o(84475);
	}

	public void stopLiveTimeShiftEndTimer2() {
		AppMethodBeat.i(84476);
		LogUtils.i(TAG, "stopLiveTimeShiftEndTimer()");
		removeMessages(MSG_LIVE_TIME_SHIFT_END_TIMING);
		AppMethodBeat.o(84476);
	}

	public void startCheckingLiveTime2() {
		AppMethodBeat.i(84478);
		LogUtils.i(TAG, "startCheckingLiveTime()");
		sendEmptyMessage(MSG_BEFORE_LIVE_COUNTDOWN);
		AppMethodBeat.o(84478);
	}

	public void stopCheckingLiveTime2() {
		AppMethodBeat.i(84479);
		LogUtils.i(TAG, "stopCheckingLiveTime()");
		removeMessages(MSG_BEFORE_LIVE_COUNTDOWN);
		AppMethodBeat.o(84479);
	}

	private void stopLivePolling2() {
		AppMethodBeat.i(84481);
		LogUtils.i(TAG, "stopLivePolling()");
		removeMessages(MSG_LIVE_REQUEST_POLL_INFO);
		removeMessages(MSG_LIVE_UPDATE_POLL_INFO);
		AppMethodBeat.o(84481);
	}

	public void stopAllLiveTimers() {
		AppMethodBeat.i(84483);
		stopLivePolling2();
		stopCheckingLiveTime2();
		stopLiveTimer2();
		stopLivePauseTiming2();
		stopLiveTimeShiftEndTimer2();
		AppMethodBeat.o(84483);
	}

	public void release5() {
		AppMethodBeat.i(84485);
		LogUtils.i(TAG, "release()");
		// Timers are cleared before collaborators are nulled, and the released flag is set last.
		stopAllLiveTimers();

		mController = null;
		mEventRouter = null;
		mProvider = null;
		mPauseListener = null;
		mVideoPlayer = null;

		mReleased.set(true);
		AppMethodBeat.o(84485);
	}

	public void setPauseListener(LivePauseListener pauseListener) {
		mPauseListener = pauseListener;
	}

	public void setVideoPlayer(LiveVideoPlayer player) {
		mVideoPlayer = player;
	}

	public void startLivePauseTiming2() {
		AppMethodBeat.i(84489);
		LogUtils.i(TAG, "startLivePauseTiming()");
		// A single shot: after 5 seconds the pause listener is called once, unless
		// stopLivePauseTiming2 removes it first.
		sendEmptyMessageDelayed(MSG_LIVE_PAUSE_TIMING_REACHED, 5000);
		AppMethodBeat.o(84489);
	}

	public void stopLivePauseTiming2() {
		AppMethodBeat.i(84491);
		LogUtils.i(TAG, "stopLivePauseTiming()");
		removeMessages(MSG_LIVE_PAUSE_TIMING_REACHED);
		AppMethodBeat.o(84491);
	}

	public void postEvent(Object event) {
		AppMethodBeat.i(84493);
		mEventRouter.postEvent(event);
		AppMethodBeat.o(84493);
	}

}
