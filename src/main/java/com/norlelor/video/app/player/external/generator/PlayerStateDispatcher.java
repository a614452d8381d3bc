/*
 * Relays each player state callback to every non-null OnPlayerStateChangedListener held by the
 * ListenerHolder base. The callbacks cover preparation, start, switch, pause, resume, stop,
 * completion, errors, ads, sleep and wake, screen mode and rendering start. Each override wraps
 * its arguments in a ListenerAction whose invoke repeats the same call, and notifyListeners walks
 * the list applying it. Release is the exception: it is handed to ReleaseDispatcher rather than
 * broadcast. Both error callbacks report false whatever the listeners do.
 */
package com.norlelor.video.app.player.external.generator;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.utils.ListenerHolder;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.ReleaseDispatcher;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public final class PlayerStateDispatcher extends ListenerHolder<OnPlayerStateChangedListener> implements OnPlayerStateChangedListener {
    /**
     * A single forwarding step, so that the one loop in notifyListeners serves every callback.
     * Each override supplies an anonymous instance that captures its final parameters.
     */
    private interface ListenerAction {
        void invoke(OnPlayerStateChangedListener onPlayerStateChangedListener);
    }

    // Applies the action to every non-null listener, in reverse registration order.
    private void notifyListeners(ListenerAction action) {
        AppMethodBeat.i(80668);
        List<OnPlayerStateChangedListener> listeners = getListeners();
        // A listener that throws stops the walk, so listeners at lower indices miss the event and
        // the closing AppMethodBeat.o is skipped.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            OnPlayerStateChangedListener listener = listeners.get(i);
            if (listener != null) {
                action.invoke(listener);
            }
        }
        AppMethodBeat.o(80668);
    }

    /**
     * The video is captured by the anonymous action and passed unchanged to each listener. The
     * inner AppMethodBeat pair runs once per listener.
     */
    @Override
    public void onPrepared(final IVideo video) {
        AppMethodBeat.i(80669);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80727);
                listener.onPrepared(video);
                AppMethodBeat.o(80727);
            }
        });
        AppMethodBeat.o(80669);
    }

    /**
     * Forwards the start of playback for the video unchanged. Listener order matches every other
     * callback here.
     */
    @Override
    public void onVideoStarted(final IVideo video) {
        AppMethodBeat.i(80671);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80725);
                listener.onVideoStarted(video);
                AppMethodBeat.o(80725);
            }
        });
        AppMethodBeat.o(80671);
    }

    /**
     * Both sources and the change flag are forwarded exactly as given. The dispatcher does not
     * compare curSource with newSource.
     */
    @Override
    public void onVideoSwitched(final IVideo newVideo, final boolean isChangeVideo, final VideoSource curSource, final VideoSource newSource) {
        AppMethodBeat.i(80672);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80723);
                listener.onVideoSwitched(newVideo, isChangeVideo, curSource, newSource);
                AppMethodBeat.o(80723);
            }
        });
        AppMethodBeat.o(80672);
    }

    /**
     * Completion of one video is forwarded. End of the whole playback arrives separately through
     * onPlaybackFinished.
     */
    @Override
    public void onVideoCompleted(final IVideo video) {
        AppMethodBeat.i(80674);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80721);
                listener.onVideoCompleted(video);
                AppMethodBeat.o(80721);
            }
        });
        AppMethodBeat.o(80674);
    }

    /**
     * The action for this callback has no AppMethodBeat pair of its own; only the outer method is
     * bracketed.
     */
    @Override
    public void onPlaybackFinished() {
        AppMethodBeat.i(80675);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                listener.onPlaybackFinished();
            }
        });
        AppMethodBeat.o(80675);
    }

    /**
     * The listeners' boolean results are discarded and false is returned in every case, so the
     * caller cannot tell whether any listener handled the SDK error.
     */
    @Override
    public boolean onError(final IVideo video, final ISdkError error) {
        AppMethodBeat.i(80677);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80719);
                listener.onError(video, error);
                AppMethodBeat.o(80719);
            }
        });
        AppMethodBeat.o(80677);
        return false;
    }

    /**
     * Same handling as the ISdkError overload but for IPlayerError. Java picks between the two
     * overloads at compile time from the error's static type.
     */
    @Override
    public boolean onError(final IVideo video, final IPlayerError error) {
        AppMethodBeat.i(80679);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80717);
                listener.onError(video, error);
                AppMethodBeat.o(80717);
            }
        });
        AppMethodBeat.o(80679);
        return false;
    }

    /**
     * The progress-mode flag is passed through so that each listener sees the same ad mode.
     */
    @Override
    public void onAdStarted(final IVideo video, final boolean isProgressMode) {
        AppMethodBeat.i(80680);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80715);
                listener.onAdStarted(video, isProgressMode);
                AppMethodBeat.o(80715);
            }
        });
        AppMethodBeat.o(80680);
    }

    /**
     * Ad pause and resume are forwarded as separate calls. This dispatcher keeps no ad state to
     * pair them.
     */
    @Override
    public void onAdPaused(final IVideo video) {
        AppMethodBeat.i(80681);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80713);
                listener.onAdPaused(video);
                AppMethodBeat.o(80713);
            }
        });
        AppMethodBeat.o(80681);
    }

    @Override
    public void onAdResumed(final IVideo video) {
        AppMethodBeat.i(80682);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80711);
                listener.onAdResumed(video);
                AppMethodBeat.o(80711);
            }
        });
        AppMethodBeat.o(80682);
    }

    /**
     * The remaining ad count is forwarded untouched. The dispatcher takes no action of its own
     * when the count reaches zero.
     */
    @Override
    public void onAdEnd(final boolean isProgressMode, final int remainCountOfAdPlayList) {
        AppMethodBeat.i(80684);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80709);
                listener.onAdEnd(isProgressMode, remainCountOfAdPlayList);
                AppMethodBeat.o(80709);
            }
        });
        AppMethodBeat.o(80684);
    }

    /**
     * Sleep and its counterpart onWakeUped are forwarded independently, with no check that they
     * alternate.
     */
    @Override
    public void onSleeped(final IVideo video) {
        AppMethodBeat.i(80686);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80707);
                listener.onSleeped(video);
                AppMethodBeat.o(80707);
            }
        });
        AppMethodBeat.o(80686);
    }

    @Override
    public void onWakeUped(final IVideo video) {
        AppMethodBeat.i(80688);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80705);
                listener.onWakeUped(video);
                AppMethodBeat.o(80705);
            }
        });
        AppMethodBeat.o(80688);
    }

    /**
     * Pause, resume and stop of the main video are each forwarded as separate callbacks from the
     * ad pause and resume.
     */
    @Override
    public void onVideoPaused(final IVideo video) {
        AppMethodBeat.i(80690);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80704);
                listener.onVideoPaused(video);
                AppMethodBeat.o(80704);
            }
        });
        AppMethodBeat.o(80690);
    }

    @Override
    public void onVideoResumed(final IVideo video) {
        AppMethodBeat.i(80692);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80702);
                listener.onVideoResumed(video);
                AppMethodBeat.o(80702);
            }
        });
        AppMethodBeat.o(80692);
    }

    @Override
    public void onVideoStopped(final IVideo video) {
        AppMethodBeat.i(80694);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80701);
                listener.onVideoStopped(video);
                AppMethodBeat.o(80701);
            }
        });
        AppMethodBeat.o(80694);
    }

    /**
     * Only the new screen mode is forwarded; the previous mode is neither stored nor passed.
     */
    @Override
    public void onScreenModeSwitched(final ScreenMode mode) {
        AppMethodBeat.i(80696);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80700);
                listener.onScreenModeSwitched(mode);
                AppMethodBeat.o(80700);
            }
        });
        AppMethodBeat.o(80696);
    }

    /**
     * Forwards the start of rendering for the given video to each listener.
     */
    @Override
    public void onStartRending(final IVideo video) {
        AppMethodBeat.i(80698);
        notifyListeners(new ListenerAction() {
            public void invoke(OnPlayerStateChangedListener listener) {
                AppMethodBeat.i(80699);
                listener.onStartRending(video);
                AppMethodBeat.o(80699);
            }
        });
        AppMethodBeat.o(80698);
    }

    /**
     * Release bypasses notifyListeners, so the registered state listeners receive no onRelease
     * call from this method. ReleaseDispatcher is given this dispatcher instead.
     */
    @Override
    public void onRelease() {
        ReleaseDispatcher.notifyRelease(this);
    }
}
