/*
 * Callbacks from NetworkManager: on launch, then the response body or an error message, then
 * completion.
 */
package com.lorbevel.redbk.interfaces;

public interface OnResponseCompletedListener {
	public void OnNetworkConnectionLaunches();
	public void OnResponseCompleted(String result);
	public void OnConnectionError(String message);
	public void OnCompleted();
}
