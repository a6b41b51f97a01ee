/*
 * Wraps a camera preview result (image bytes, size, face count and eye states) in a pooled React
 * Native event, which dispatch sends to JavaScript as a map tied to the view's tag. Callers get
 * instances through obtain, which reuses a pooled object when one is available and fills it from
 * the result. Serialization happens only at dispatch time, with the image Base64-encoded. A helper
 * writes a string to a file path.
 */
package org.reactnative.camera.events;

import android.util.Base64;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import org.reactnative.camera.CameraViewManager;
import org.reactnative.camera.tasks.PreviewResult;

public class PreviewReadEvent extends Event<PreviewReadEvent> {
    /**
     * The pool holds at most 3 instances; acquire returns null when none is pooled, so obtain
     * falls back to constructing a new event.
     */
    private static final Pools.SynchronizedPool<PreviewReadEvent> EVENTS_POOL = new Pools.SynchronizedPool<>(3);
    private byte[] mCompressedImage;
    private int mHeight;
    private int mWidth;
    private int mFaceNum;
    /**
     * The whole result is kept because the eye states are not copied in init and are read from it
     * only during serialization.
     */
    private PreviewResult mPreviewResult = null;

    private PreviewReadEvent() {
    }

    public static PreviewReadEvent obtain(
            int viewTag,
            PreviewResult previewResult) {
        PreviewReadEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new PreviewReadEvent();
        }
        event.init(viewTag, previewResult);
        return event;
    }

    private void init(
            int viewTag,
            PreviewResult previewResult) {
        // Sets the view tag that dispatch uses as the target and that the payload reports under
        // "target".
        super.init(viewTag);
        this.mWidth = previewResult.getWidth();
        this.mHeight = previewResult.getHeight();
        this.mCompressedImage = previewResult.getImageData();
        this.mFaceNum = previewResult.getFaceNum();
        this.mPreviewResult = previewResult;
    }

    @Override
    public String getEventName() {
        return CameraViewManager.Events.EVENT_ON_PREVIEW_READ.toString();
    }

    @Override
    public short getCoalescingKey() {
        // A constant key of 0 gives every preview event the same coalescing key.
        return 0;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap event = Arguments.createMap();
        int ID = getViewTag();
        String id;
        // A fresh random UUID is made on each serialization, so each payload carries a distinct
        // "id" even when a pooled object is reused.
        id = UUID.randomUUID().toString();
        // 图片base64（string）
        // target
        // height
        // width
        // 人脸人数（number）
        // 左眼睁闭状态（number）
        // 右眼睁闭状态（number）
        event.putInt("target", ID);
        event.putInt("height", this.mHeight);
        event.putInt("width", this.mWidth);
        event.putInt("faceNum", this.mFaceNum);
        event.putInt("left_state", mPreviewResult.getLeftEyeState());
        event.putInt("right_state", mPreviewResult.getRightEyeState());
        event.putString("id", id);
        // Defaults "image" to an empty string so the key is always present; when bytes exist it is
        // overwritten with NO_WRAP Base64, which contains no line breaks.
        event.putString("image", "");
        if (mCompressedImage != null) {
            event.putString("image", Base64.encodeToString(mCompressedImage, Base64.NO_WRAP));
        }
        return event;
    }

    /**
     * Writes fileContent to strFilePath, replacing any existing content; IO errors are printed,
     * not rethrown, and the writer is closed in finally even if writing fails.
     */
    private void saveFile(String fileContent, String strFilePath) {
        File myCaptureFile = new File(strFilePath);
        FileWriter fb = null;
        try {
            fb = new FileWriter(myCaptureFile);
            fb.write(fileContent);
            fb.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fb != null) {
                try {
                    fb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
