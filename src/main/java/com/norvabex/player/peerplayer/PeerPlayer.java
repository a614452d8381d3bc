/*
 * Wraps a native player handle behind Java calls and routes native callbacks back to a handler
 * supplied by the caller. The constructor obtains the handle. Initialize must succeed once to
 * attach the handler and a PeerPlayerHandlerBridge. Start, Stop, CommonPlayAction and Release then
 * pass that handle and their arguments through unchanged. Callbacks travel from native code into
 * the bridge, then into this object's OnPeerPlayerCallback, then on to the stored handler. Each
 * native call goes through a wrapper that makes exactly one more attempt on UnsatisfiedLinkError
 * and lets a second error propagate.
 */
package com.norvabex.player.peerplayer;

import android.util.Log;
import android.view.Surface;

public class PeerPlayer implements IPeerPlayer, IPeerPlayerHandler
{
	/**
	 * The handle exists from construction on, but the player counts as invalid until Initialize
	 * succeeds.
	 */
	public PeerPlayer()
	{
		Log.v(Tag, "NativePlayerCreate");
		this.peer_player_valid = false;
		this.peer_player = retry_NativePlayerCreate();
		Log.v(Tag, "NativePlayerCreate, player = " + this.peer_player);
	}

	/**
	 * Only a call made while peer_player_valid is false sets up the handler. The bridge wraps this
	 * object rather than handler, so every callback is logged here before it reaches handler.
	 * Returns the native init result. When the player is already valid, it returns false and
	 * changes nothing. A failed init leaves the flag false, so a later call may try again.
	 */
	public synchronized boolean Initialize(IPeerPlayerHandler handler, String ext_info)
	{
		Log.v(Tag, "Initialize, ext_info = " + ext_info);
		if (false == this.peer_player_valid)
		{
			this.peer_player_handler = handler;
			this.peer_player_handler_bridge = new PeerPlayerHandlerBridge(this);
			this.peer_player_valid = retry_NativePlayerInit(this.peer_player, ext_info, this.peer_player_handler_bridge);
			Log.v(Tag, "Initialize, NativePlayerInit ret = " + this.peer_player_valid);

			return this.peer_player_valid;
		}
		else
		{
			Log.w(Tag, "Initialize, has inited");

			return false;
		}
	}

	public boolean Release()
	{
		Log.v(Tag, "Release");
		return retry_NativePlayerRelease(this.peer_player);
	}

	public int Start(Surface surface, String test_param)
	{
		Log.v(Tag, "Start");
		return retry_NativePlayerStart(this.peer_player, surface, test_param);
	}

	public int Stop(String test_param)
	{
		Log.v(Tag, "Stop");
		return retry_NativePlayerStop(this.peer_player, test_param);
	}

	public void CommonPlayAction(String common_play_action_param)
	{
		Log.v(Tag, "CommonPlayAction,param = " + common_play_action_param);
		retry_NativePlayerCommonPlayAction(this.peer_player, common_play_action_param);
	}

	/**
	 * Receives callbacks from the bridge. If Initialize has not stored a handler yet, the callback
	 * is only logged and then dropped.
	 */
	public void OnPeerPlayerCallback(String callback_param)
	{
		Log.v(Tag, "OnPeerPlayerCallback, param = " + callback_param);
		if (null != this.peer_player_handler)
			this.peer_player_handler.OnPeerPlayerCallback(callback_param);
	}

	private native long NativePlayerCreate();
	private native boolean NativePlayerInit(long player, String ext_info, PeerPlayerHandlerBridge handler_bridge);
	private native boolean NativePlayerRelease(long player);
	private native int NativePlayerStart(long player, Surface surface, String test_param);
	private native int NativePlayerStop(long player, String test_param);
	private native void NativePlayerCommonPlayAction(long player, String common_play_action_param);

	/**
	 * Both attempts call the same native method. Only an UnsatisfiedLinkError from the first
	 * attempt is caught, so an error from the second reaches the caller. Every other retry_
	 * wrapper here follows the same pattern.
	 */
	private long retry_NativePlayerCreate()
	{
		try
		{
			return this.NativePlayerCreate();
		}
		catch (UnsatisfiedLinkError ae)
		{
			return this.NativePlayerCreate();
		}
	}

	private boolean retry_NativePlayerInit(long player, String ext_info, PeerPlayerHandlerBridge handler_bridge)
	{
		try
		{
			return this.NativePlayerInit(player, ext_info, handler_bridge);
		}
		catch (UnsatisfiedLinkError ae)
		{
			return this.NativePlayerInit(player, ext_info, handler_bridge);
		}
	}

	private boolean retry_NativePlayerRelease(long player)
	{
		try
		{
			return this.NativePlayerRelease(player);
		}
		catch (UnsatisfiedLinkError ae)
		{
			return this.NativePlayerRelease(player);
		}
	}

	private int retry_NativePlayerStart(long player, Surface surface, String test_param)
	{
		try
		{
			return this.NativePlayerStart(player, surface, test_param);
		}
		catch (UnsatisfiedLinkError ae)
		{
			return this.NativePlayerStart(player, surface, test_param);
		}
	}

	private int retry_NativePlayerStop(long player, String test_param)
	{
		try
		{
			return this.NativePlayerStop(player, test_param);
		}
		catch (UnsatisfiedLinkError ae)
		{
			return this.NativePlayerStop(player, test_param);
		}
	}

	private void retry_NativePlayerCommonPlayAction(long player, String common_play_action_param)
	{
		try
		{
			this.NativePlayerCommonPlayAction(player, common_play_action_param);
		}
		catch (UnsatisfiedLinkError ae)
		{
			this.NativePlayerCommonPlayAction(player, common_play_action_param);
		}
	}

	private long peer_player;

	private PeerPlayerHandlerBridge peer_player_handler_bridge;
	private IPeerPlayerHandler peer_player_handler;
	private volatile boolean peer_player_valid;
	
	private static final String Tag = "PP_PLAYER";
	private static volatile boolean peerplayer_initialized = false;
	private static volatile boolean peerplayer_so_loaded = false;
}
