package app.listener;

import app.video.CodecType;
import app.video.DecodedFrame;

/**
 * Callbacks for decoded frames, raw unpacked data, preview state and errors.
 */
public interface VideoListener {
	void onReceiveFrame(DecodedFrame frame);
	void onReceiveFrameUnpackedData(byte[] data, CodecType codecType);
	void onReceiveFrameUnpackedBadData(byte[] data, CodecType codecType);
	void onVideoPreviewState(boolean active);
	void onError(int errorCode);
}
