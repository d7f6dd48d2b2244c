// Stand-in for the video-ad network's SDK listener (jp.ralravex.smaad.video.ad), which can't be
// had here: the eight callbacks that the Unity bridge implements.
package jp.ralravex.smaad.video.ad;

public interface SmaAdVideoListener {

	void onSmaAdVideoInitEnd();

	void onSmaAdVideoInitError(int code);

	void onSmaAdVideoReady();

	void onSmaAdVideoStart();

	void onSmaAdVideoComplete(String message);

	void onSmaAdVideoStop();

	void onSmaAdEndcardClosed();

	void onSmaAdVideoError(int code);
}
