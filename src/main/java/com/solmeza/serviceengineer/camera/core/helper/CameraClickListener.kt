package com.solmeza.serviceengineer.camera.core.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.TextureView
import androidx.core.content.ContextCompat
import com.solmeza.serviceengineer.utils.CameraImageListener

/**
 * The old watermark screen's camera (Camera2): the back camera's preview on the texture view and
 * JPEG pictures taken into an image reader, which the image listener is handed with the camera's
 * id. A host with no camera listed, or without the camera permission, opens nothing, so no
 * preview shows and no picture comes.
 */
class CameraClickListener private constructor(
    private val activity: Activity,
    private val textureView: TextureView
) {
    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private var cameraId: String? = null
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var previewRequest: CaptureRequest? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var imageListener: CameraImageListener? = null

    /** Picks the back camera (else the first one) and starts the thread the camera answers on. */
    fun prepare() {
        val ids = cameraManager.cameraIdList
        cameraId = ids.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: ids.firstOrNull()
        if (backgroundThread == null) {
            backgroundThread = HandlerThread("CameraWater").also { it.start() }
            backgroundHandler = Handler(backgroundThread!!.looper)
        }
    }

    /** Opens the picked camera once the texture is ready; an open camera stays as it is. */
    @SuppressLint("MissingPermission")
    fun openCamera() {
        val id = cameraId ?: return
        if (cameraDevice != null) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        if (!textureView.isAvailable) {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
            return
        }
        val sizes = cameraManager.getCameraCharacteristics(id)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(ImageFormat.JPEG)
        val largest = sizes?.maxByOrNull { it.width * it.height } ?: return
        imageReader = ImageReader.newInstance(largest.width, largest.height, ImageFormat.JPEG, 2).apply {
            setOnImageAvailableListener({ reader -> imageListener?.onImageAvailable(id, reader) }, backgroundHandler)
        }
        cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                cameraDevice = device
                startPreview(device)
            }

            override fun onDisconnected(device: CameraDevice) {
                device.close()
                cameraDevice = null
            }

            override fun onError(device: CameraDevice, error: Int) {
                device.close()
                cameraDevice = null
            }
        }, backgroundHandler)
    }

    private fun startPreview(device: CameraDevice) {
        val texture = textureView.surfaceTexture ?: return
        val reader = imageReader ?: return
        texture.setDefaultBufferSize(textureView.width, textureView.height)
        val surface = Surface(texture)
        previewRequest = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }.build()
        device.createCaptureSession(listOf(surface, reader.surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                resumePreview()
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                captureSession.close()
            }
        }, backgroundHandler)
    }

    fun setImageListener(listener: CameraImageListener) {
        imageListener = listener
    }

    /** Takes one JPEG picture into the image reader; nothing while no preview runs. */
    fun takePicture() {
        val device = cameraDevice ?: return
        val captureSession = session ?: return
        val reader = imageReader ?: return
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply { addTarget(reader.surface) }.build()
        captureSession.capture(request, null, backgroundHandler)
    }

    /** Holds the preview on its last frame. */
    fun pausePreview() {
        session?.stopRepeating()
    }

    /** Runs the preview again. */
    fun resumePreview() {
        val request = previewRequest ?: return
        session?.setRepeatingRequest(request, null, backgroundHandler)
    }

    /** Closes the camera and the reader and ends the camera's thread. */
    fun release() {
        session?.close()
        session = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }

    companion object {
        fun newInstance(activity: Activity, textureView: TextureView): CameraClickListener =
            CameraClickListener(activity, textureView)
    }
}
