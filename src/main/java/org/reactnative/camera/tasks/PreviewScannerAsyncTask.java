/*
 * Turns one camera preview frame into a rotated JPEG, off the UI thread, and hands it to a
 * delegate on completion. doInBackground compresses the NV21 frame to JPEG, decodes it, rotates it
 * by the correction angle, and re-encodes it at the same quality. When liveness is on, eye states
 * come from the face service, and the image is attached only if detection returns a state.
 * onPostExecute passes the PreviewResult to the delegate.
 */
package org.reactnative.camera.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.seeta.sdk.SeetaEyeState;
import com.seeta.sdk.service.FaceService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewScannerAsyncTask extends AsyncTask<Void, Void, PreviewResult> {
  private PreviewScannerAsyncTaskDelegate mDelegate;
  private Context mContext;
  private byte[] mImageData;
  private int mWidth;
  private int mHeight;
  private int mCameraViewWidth;
  private int mCameraViewHeight;
  private float mScanAreaX;
  private float mScanAreaY;
  private float mScanAreaWidth;
  private float mScanAreaHeight;
  private boolean mLimitScanArea;

  /**
   * Zero preview width or height means "use the full frame size" and skips subsampled decoding.
   */
  private int mPreivewWidth = 0;
  private int mPreivewHeight = 0;
  private int mPreivewQuality = 0;
  private FaceService mFaceService = null;
  private boolean mFaceAlive = false;
  private int mCorrectRotation;
  private int mRotation;

  public PreviewScannerAsyncTask(
    Context context,
    PreviewScannerAsyncTaskDelegate delegate,
    byte[] imageData,
    int width,
    int height,
    int cameraViewWidth,
    int cameraViewHeight,
    int previewWidth,
    int previewHeight,
    int previewQuality,
    int rotation,
    int correactRotation,
    FaceService faceService,
    boolean faceAlive
  ) {
    mContext = context;
    mImageData = imageData;
    mWidth = width;
    mHeight = height;
    mDelegate = delegate;
    mCameraViewWidth = cameraViewWidth;
    mCameraViewHeight = cameraViewHeight;
    mPreivewHeight = previewHeight;
    mPreivewWidth = previewWidth;
    mPreivewQuality = previewQuality;
    mCorrectRotation = correactRotation;
    mRotation = rotation;
    mFaceService = faceService;
    mFaceAlive = faceAlive;

  }

  @Override
  protected PreviewResult doInBackground(Void... ignored) {
    // A cancelled task or missing delegate returns null before any image work.
    if (isCancelled() || mDelegate == null) {
      return null;
    }

    PreviewResult previewResult = new PreviewResult();

    previewResult.setCorrectRotation(mCorrectRotation);
    previewResult.setWidth(mWidth);
    previewResult.setHeight(mHeight);
    previewResult.setRotation(mRotation);
    // -1 marks eye state as not detected; it stays unless liveness detection returns a state.
    previewResult.setLeftEyeState(-1);
    previewResult.setRightEyeState(-1);

    Bitmap bitmap = null;
    byte[] imgbyte = null;
    try {
      boolean _preview = false;
      // A requested preview size switches the decode to subsampling; otherwise the frame
      // dimensions are copied in so later code has non-zero targets.
      if (mPreivewWidth == 0 || mPreivewHeight == 0) {
        mPreivewWidth = mWidth;
        mPreivewHeight = mHeight;
      } else {
        _preview = true;
      }
      YuvImage image = new YuvImage(mImageData, ImageFormat.NV21, mWidth, mHeight, null);
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      // NV21 has no direct Bitmap decoder, so the frame goes through an in-memory JPEG at the
      // requested quality first.
      image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), mPreivewQuality, os);
      byte[] tmp = os.toByteArray();
      os.flush();
      os.close();
      // Without a face service, nothing is decoded and the result carries no image data.
      if (mFaceService == null) {
      } else {
        if (_preview) {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.RGB_565;
          // Subsampling is chosen from the frame and preview sizes, e.g. 1280x720 to 640x360 gives
          // a factor of 2.
          options.inSampleSize = getSimpleSize(mWidth, mHeight, mPreivewWidth, mPreivewHeight);
          options.inJustDecodeBounds = false;
          bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length, options);
        } else {
          bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
        }
        Matrix mx = new Matrix();
        mx.setRotate(mCorrectRotation);
        // Rotation can swap width and height, e.g. a 640x360 bitmap turned 90 degrees becomes
        // 360x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, false);
        byte[] bytes = bitmapToBytes(bitmap);

        if (mFaceAlive) {
          SeetaEyeState state = mFaceService.detectorEyeState(bitmap);
          if (state == null) {
          } else {
            previewResult.setLeftEyeState(state.left);
            previewResult.setRightEyeState(state.right);
            // 图片旋转后宽高变化
            previewResult.setWidth(bitmap.getWidth());
            previewResult.setHeight(bitmap.getHeight());
            imgbyte = bytes;
          }
        } else {
          previewResult.setWidth(bitmap.getWidth());
          previewResult.setHeight(bitmap.getHeight());
          imgbyte = bytes;
        }
      }
    } catch (Exception e) {
      // Any decode or detection failure is only logged, and the partly filled result is still
      // returned.
      Log.e("error", String.format("Error decoding imageData from NV21 format (%d bytes), %s", mImageData == null ? 0 : mImageData.length, e.getMessage()));
    } finally {
      try {
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
      } catch (Exception e) {}
    }
    previewResult.setImageData(imgbyte);
    return previewResult;
  }

  @Override
  protected void onPostExecute(PreviewResult previewResult) {
    super.onPostExecute(previewResult);
    // The result is delivered before the completion callback, so the delegate sees the data before
    // it learns the task has finished.
    mDelegate.onPreviewRead(previewResult);
    mDelegate.onPreviewTaskCompleted();
  }


  /**
   * Returns null for a null bitmap; otherwise returns JPEG bytes at the preview quality.
   */
  public byte[] bitmapToBytes(Bitmap bitmap) {
    ByteArrayOutputStream baos = null;
    try {
      if (bitmap != null) {
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, mPreivewQuality, baos);

        baos.flush();
        baos.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (baos != null) {
        try {
          baos.flush();
          baos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // ByteArrayOutputStream keeps its buffer after close, so toByteArray still returns the encoded
    // bytes.
    return baos == null ? null : baos.toByteArray();
  }

  /**
   * Takes the longer side of the source and divides it by the matching target side with integer
   * division, e.g. 1280/500 gives 2. A square source, or one already within the target, keeps 1.
   */
  private static int getSimpleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
    int size = 1;
    if (srcWidth > srcHeight && srcWidth > dstWidth) {
      size = (int)(srcWidth / dstWidth);
    } else if (srcWidth < srcHeight && srcHeight > dstHeight) {
      size = (int)(srcHeight / dstHeight);
    }

    // Clamps non-positive factors to 1, which the decoder treats as full size.
    if (size <= 0) {
      size = 1;
    }
    return size;
  }


  /**
   * Prefers the app's external cache directory when external storage is mounted or built in, and
   * falls back to the internal cache otherwise.
   */
  public static String getDiskCachePath(Context context) {
    String cachePath;
    if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
      || !Environment.isExternalStorageRemovable()) {
      cachePath = context.getExternalCacheDir().getPath();
    } else {
      cachePath = context.getCacheDir().getPath();
    }
    return cachePath;
  }

  /**
   * Writes the bitmap as JPEG at the preview quality, then logs whether the file exists.
   */
  private void saveBitmap(Bitmap bitmap, String path) {
    File file = new File(path);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, mPreivewQuality, fos);
      fos.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      Log.d("file", "file: " + file.exists());
    }
  }

  /**
   * Writes already-encoded bytes unchanged to the path and logs whether the file exists.
   */
  private void saveBitmap(byte[] bitmap, String path) {
    File file = new File(path);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      fos.write(bitmap);
      fos.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      Log.d("file", "file: " + file.exists());
    }
  }

}
