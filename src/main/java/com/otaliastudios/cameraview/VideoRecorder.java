/*
 * Base for video recorders: subclasses receive a result stub and an optional listener, implement
 * start and stop, and call dispatchResult to hand the finished result to the listener.
 */
package com.otaliastudios.cameraview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class VideoRecorder {

    /**
     * Null once the result has been dispatched, which is what stops dispatchResult from firing a
     * second time.
     */
    VideoResultListener mListener;

    VideoResult mResult;

    VideoRecorder(@NonNull VideoResult stub,
                  @Nullable VideoResultListener listener) {
        mResult = stub;
        mListener = listener;
    }

    abstract void start();

    abstract void stop();

    protected void dispatchResult() {
        // Notifies the listener at most once, then clears both listener and result.
        if (mListener != null) {
            mListener.onVideoResult(mResult);
            mListener = null;
            mResult = null;
        }
    }

    interface VideoResultListener {
        void onVideoResult(@Nullable VideoResult result);
    }

}
