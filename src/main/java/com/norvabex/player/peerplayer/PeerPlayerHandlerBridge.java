/*
 * Object handed to native code that forwards each callback string unchanged to the wrapped
 * handler.
 */
package com.norvabex.player.peerplayer;

class PeerPlayerHandlerBridge
{
	public PeerPlayerHandlerBridge(IPeerPlayerHandler handler)
	{
		this.player_handler = handler;
	}
	
	public void OnPeerPlayerCallback(String callback_param)
	{
		this.player_handler.OnPeerPlayerCallback(callback_param);
	}
	
	private IPeerPlayerHandler player_handler;
}
