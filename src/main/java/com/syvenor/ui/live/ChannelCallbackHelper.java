/*
 * Holds two static helpers that take a LiveManager channel-list callback and a raw list; both
 * bodies are empty.
 */
package com.syvenor.ui.live;

import java.util.List;

public abstract class ChannelCallbackHelper {
	
	public static void sendChannels(final LiveManager.ChannelListCallback callback,
							final List channels) {
		
	}
	
	public static void sendEmpty(final LiveManager.ChannelListCallback callback,
						final List channels) {

	}
}
