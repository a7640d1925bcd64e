/*
 * Callbacks for a video stream: decoded frames, raw or bad unpacked payloads tagged with their
 * codec, preview on/off changes, and error codes.
 */
package app.listener;

import cameramodel.CodecType;
import cameramodel.DecodedFrame;

public interface VideoListener {
	void onReceiveFrame(DecodedFrame frame);
	void onReceiveFrameUnpackedData(byte[] data, CodecType codecType);
	void onReceiveFrameUnpackedBadData(byte[] data, CodecType codecType);
	void onVideoPreviewState(boolean active);
	void onError(int errorCode);
}
