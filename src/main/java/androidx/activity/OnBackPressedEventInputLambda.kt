/*
 * One class serves many unrelated callbacks. Its behaviour is chosen by the integer tag
 * `$r8$classId` and the single captured object `f$0`. Each interface method casts `f$0` to the
 * type its branch expects, so a tag paired with the wrong object fails with ClassCastException
 * when the branch runs. attachCompleter hands a future's completer to its target and returns a
 * label string. invoke forwards player events to a listener, and onImageAvailable drains image
 * readers. analyze, apply, onCommitContent and onZoomEvent ignore the tag and depend only on what
 * `f$0` holds.
 */
package androidx.activity

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.camera2.adapter.`CoroutineAdaptersKt$$ExternalSyntheticLambda6`
import androidx.camera.camera2.adapter.PipeCameraPresenceSource
import androidx.camera.camera2.adapter.`PipeCameraPresenceSource$fetchData$1$1`
import androidx.camera.camera2.adapter.ZoomValue
import androidx.camera.camera2.adapter.ZslControlImpl
import androidx.camera.core.CameraX
import androidx.camera.core.`CameraX$$ExternalSyntheticLambda3`
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Logger
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.RotationProvider
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.MutableTagBundle
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.impl.utils.futures.ImmediateFuture
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceOutputImpl
import androidx.camera.video.Recorder
import androidx.camera.video.`Recorder$$ExternalSyntheticLambda5`
import androidx.camera.video.`Recorder$1`
import androidx.camera.video.`Recorder$6`
import androidx.camera.video.VideoCapture
import androidx.camera.video.`VideoCapture$$ExternalSyntheticLambda5`
import androidx.camera.video.`VideoCapture$2`
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.view.PreviewView
import androidx.camera.view.TextureViewImplementation
import androidx.camera.viewfinder.core.ZoomGestureDetector
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.ExoPlayerImpl
import cn.jiguang.a.`a$$ExternalSyntheticOutline0`
import com.google.android.gms.internal.mlkit_common.zzkt
import com.google.android.gms.internal.mlkit_common.zzlc
import com.google.android.gms.internal.mlkit_common.zzle
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.`AbstractCollection$$ExternalSyntheticLambda0`
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.ContextScope

class `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
) : CallbackToFutureAdapter.Resolver<Any?>,
    ImageReaderProxy.OnImageAvailableListener,
    ImageAnalysis.Analyzer,
    AsyncFunction<Any?, Any?>,
    ListenerSet.Event<Any?> {

    /**
     * The capture argument is discarded and the tag is fixed at 17, so attachCompleter takes the
     * stream-update branch with the builder as `f$0`.
     */
    constructor(capture: VideoCapture<*>, builder: SessionConfig.Builder) : this(17, builder)

    override fun analyze(proxy: SettableImageProxy) {
        (`f$0` as ImageAnalysis.Analyzer).analyze(proxy)
    }

    /**
     * The cast checks only the erased ListenableFuture type, so any other result throws here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<Any?> =
        (`f$0` as `AbstractCollection$$ExternalSyntheticLambda0`).invoke(input) as ListenableFuture<Any?>

    /**
     * Tags without their own branch fall to else, which expects a TextureViewImplementation. For
     * example, tag 3 passed here would fail the cast even though onImageAvailable handles tag 3.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (`$r8$classId`) {
            // The completer is finished from the job's completion handler, so the future follows
            // the job's end.
            1 -> {
                (`f$0` as JobSupport)
                    .invokeOnCompletion(`AbstractCollection$$ExternalSyntheticLambda0`(1, completer))
                "Job.asListenableFuture"
            }
            2 -> {
                val source = `f$0` as PipeCameraPresenceSource
                // The coroutine body receives the completer and is responsible for resolving it.
                JobKt.`launch$default`(
                    source.coroutineScope as ContextScope,
                    null,
                    `PipeCameraPresenceSource$fetchData$1$1`(source, completer, null),
                    3,
                )
                "FetchData for PipeCameraPresence0"
            }
            // Shutdown runs in four steps: stop presence tracking, reset the rotation provider if
            // it was ever created, begin releasing every camera, and complete the completer from a
            // listener on the deinit future.
            4 -> {
                val cameraX = `f$0` as CameraX
                cameraX.mCameraPresenceProvider.shutdown()
                if (cameraX.mRotationProvider.isInitialized()) {
                    val rotationProvider = cameraX.mRotationProvider.value as RotationProvider
                    // Disabling, clearing and resetting to -1 all happen under one lock, so no
                    // listener sees a half-reset provider.
                    synchronized(rotationProvider.lock) {
                        rotationProvider.orientationListener.disable()
                        rotationProvider.listeners.clear()
                        rotationProvider.rotation = -1
                    }
                }
                val cameraRepository = cameraX.mCameraRepository
                val deinitFuture: ListenableFuture<*>
                synchronized(cameraRepository.mCamerasLock) {
                    // With no cameras there is nothing to wait for. The existing deinit future is
                    // reused, or else the shared NULL_FUTURE constant is used.
                    if (cameraRepository.mCameras.isEmpty()) {
                        deinitFuture = cameraRepository.mDeinitFuture
                            ?: ImmediateFuture.ImmediateFailedFuture.NULL_FUTURE
                    } else {
                        var future = cameraRepository.mDeinitFuture
                        // The deinit future is created once and cached. A repeated shutdown before
                        // the first has finished reuses it instead of creating a second completer.
                        if (future == null) {
                            // The tag-9 branch stores this future's completer in mDeinitCompleter.
                            // That branch takes mCamerasLock, which is already held here; a Java
                            // monitor is reentrant, so a synchronous call from this thread does
                            // not block.
                            future = zzle.getFuture(
                                `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(
                                    9,
                                    cameraRepository,
                                ),
                            )
                            cameraRepository.mDeinitFuture = future
                        }
                        deinitFuture = future
                        // Every camera is copied into the releasing set before any release starts,
                        // so each release listener has an entry to remove.
                        cameraRepository.mReleasingCameras.addAll(cameraRepository.mCameras.values)
                        // Release every camera; each one is dropped from the releasing set once done.
                        for (camera in cameraRepository.mCameras.values) {
                            camera.release()
                                .addListener(
                                    `CameraX$$ExternalSyntheticLambda3`(16, cameraRepository, camera),
                                    zzkt.directExecutor(),
                                )
                        }
                        // The map is emptied only after all releases have been started. A later
                        // call then sees no cameras and takes the empty branch.
                        cameraRepository.mCameras.clear()
                    }
                }
                // The shutdown completer is finished on the camera executor, after the deinit
                // future completes.
                deinitFuture.addListener(
                    `CameraX$$ExternalSyntheticLambda3`(0, cameraX, completer),
                    cameraX.mCameraExecutor,
                )
                "CameraX shutdownInternal"
            }
            9 -> {
                val repository = `f$0` as CameraRepository
                synchronized(repository.mCamerasLock) {
                    repository.mDeinitCompleter = completer
                }
                "CameraRepository-deinit"
            }
            10 -> {
                val group = `f$0` as UseCaseGroup
                // The group is handled on the main thread. The label records the uptime in
                // milliseconds at attach time, for example "group [fetch@12345]".
                zzkt.mainThreadExecutor()
                    .execute(`CameraX$$ExternalSyntheticLambda3`(20, group, completer))
                "$group [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            11 -> {
                val future = `f$0` as ListenableFuture<*>
                // The completer is tied to the source future through a direct executor. The false
                // argument is passed through unchanged.
                Futures.propagateTransform(false, future, completer, zzkt.directExecutor())
                "nonCancellationPropagating[$future]"
            }
            12 -> {
                val surface = `f$0` as SurfaceEdge.SettableSurface
                // The completer is kept on the surface so that later code can resolve it.
                surface.mCompleter = completer
                "SettableFuture hashCode: " + surface.hashCode()
            }
            13 -> {
                (`f$0` as SurfaceOutputImpl).mCloseFutureCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            16 -> {
                val recorder = `f$0` as Recorder
                val videoEncoder = recorder.mVideoEncoder
                val encoderCallback = `Recorder$1`(13, recorder, completer)
                val sequentialExecutor = recorder.mSequentialExecutor
                // The callback and its executor are swapped under the encoder's lock, so the
                // encoder never pairs the new callback with the old executor.
                synchronized(videoEncoder.mLock) {
                    videoEncoder.mEncoderCallback = encoderCallback
                    videoEncoder.mEncoderCallbackExecutor = sequentialExecutor
                }
                "videoEncodingFuture"
            }
            17 -> {
                val builder = `f$0` as SessionConfig.Builder
                // The completer's hash is put into the capture tag map. The same hash appears in
                // the returned label in hex: a hash of 255 gives "...streamUpdate[0xff]".
                val completerHash: Int = completer.hashCode()
                (builder.mCaptureConfigBuilder.currentTheme as MutableTagBundle).mTagMap
                    .put("androidx.camera.video.VideoCapture.streamUpdate", completerHash)
                // The capture callback and the cancel listener share this flag.
                val streamUpdated = AtomicBoolean(false)
                val captureCallback = `VideoCapture$2`(streamUpdated, completer, builder)
                val cancelListener = `VideoCapture$$ExternalSyntheticLambda5`(
                    0,
                    streamUpdated,
                    builder,
                    captureCallback,
                )
                val executor = zzkt.directExecutor()
                val cancellationFuture = completer.cancellationFuture
                // When the completer has no cancellation future, no cancel listener is attached.
                // The capture callback is still registered.
                if (cancellationFuture != null) {
                    cancellationFuture.addListener(cancelListener, executor)
                }
                builder.mCaptureConfigBuilder.addCameraCaptureCallback(captureCallback)
                String.format(
                    "%s[0x%x]",
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    Integer.valueOf(completer.hashCode()),
                )
            }
            19 -> {
                val input = `f$0` as EncoderImpl.ByteBufferInput
                // The completer is passed to work that runs on the encoder's executor, not on the
                // caller's thread.
                input.`this$0`.mEncoderExecutor.execute(
                    `Recorder$$ExternalSyntheticLambda5`(8, input, completer),
                )
                "fetchData"
            }
            else -> {
                (`f$0` as TextureViewImplementation).mNextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(listener: Any?) {
        when (`$r8$classId`) {
            23 -> {
                val metadata = `f$0` as MediaMetadata
                (listener as Player.Listener).onMediaMetadataChanged(metadata)
            }
            24 -> {
                val attributes = `f$0` as AudioAttributes
                (listener as Player.Listener).onAudioAttributesChanged(attributes)
            }
            25 -> {
                val group = `f$0` as CueGroup
                (listener as Player.Listener).onCues(group)
            }
            26 -> {
                // The metadata is read from the player when the event is delivered, not when this
                // object was built.
                val componentListener = `f$0` as ExoPlayerImpl.ComponentListener
                (listener as Player.Listener).onMediaMetadataChanged(componentListener.`this$0`.mediaMetadata)
            }
            27 -> {
                val metadata = `f$0` as Metadata
                (listener as Player.Listener).onMetadata(metadata)
            }
            else -> {
                val cues = `f$0` as List<Cue>
                (listener as Player.Listener).onCues(cues)
            }
        }
    }

    /**
     * Returns true only when performReceiveContent returns null, which means the view consumed all
     * of the content. Returns false when the permission request fails.
     */
    fun onCommitContent(contentInfo: `Recorder$6`, flags: Int, opts: Bundle?): Boolean {
        val editText = `f$0` as AppCompatEditText
        var extras = opts
        val sdkInt = Build.VERSION.SDK_INT
        // On API 25 and above, a set lowest flag bit requests read permission and attaches the
        // platform content info under the extras key.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (contentInfo.`this$0` as InputContentInfoCompat.InputContentInfoCompatImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = (contentInfo.`this$0` as InputContentInfoCompat.InputContentInfoCompatImpl)
                .inputContentInfo as Parcelable
            // The extras are copied into a new Bundle, so the caller's bundle is never changed.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = contentInfo.`this$0` as InputContentInfoCompat.InputContentInfoCompatImpl
        val clip = ClipData(impl.description, ClipData.Item(impl.contentUri))
        val builder: ContentInfoCompat.BuilderCompat
        // Both builders carry the same clip and source 2. The API 31 path uses a builder class,
        // while the older path sets the fields of CompatImpl directly.
        if (sdkInt >= 31) {
            builder = `Recorder$6`(clip, 2)
        } else {
            val compatImpl = ContentInfoCompat.CompatImpl()
            builder = compatImpl
            compatImpl.mClip = clip
            compatImpl.mSource = 2
        }
        builder.setLinkUri(impl.linkUri)
        builder.setExtras(extras)
        return ViewCompat.performReceiveContent(editText, builder.build()) == null
    }

    override fun onImageAvailable(reader: ImageReaderProxy) {
        when (`$r8$classId`) {
            // Only the latest image is queued; older pending images are skipped. A failed acquire
            // is logged when error logging is enabled and is otherwise ignored.
            3 -> {
                val zslControl = `f$0` as ZslControlImpl
                try {
                    val image = reader.acquireLatestImage()
                    if (image != null) {
                        zslControl.zslRingBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    if (Logger.isErrorEnabled()) {
                        Log.e("CXCP", "Failed to acquire latest image")
                    }
                }
            }
            6 -> {
                val metadataReader = `f$0` as MetadataImageReader
                synchronized(metadataReader.mLock) {
                    // The available count is raised under the lock before imageIncoming runs, so
                    // that processing sees the new image counted.
                    metadataReader.mUnAcquiredAvailableImageCount++
                }
                metadataReader.imageIncoming(reader)
            }
            else -> {
                // Any image that arrives here is acquired only to be closed. The main-thread check
                // runs only when an image was actually acquired.
                try {
                    val image: AutoCloseable? = reader.acquireLatestImage()
                    Logger.d(
                        "CaptureNode",
                        StringBuilder("OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = ")
                            .append(image == null).toString(),
                    )
                    if (image != null) {
                        Threads.checkMainThread()
                        Logger.w("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $image")
                        image.close()
                    }
                } catch (e: IllegalStateException) {
                    // No image could be acquired, so there is nothing to discard.
                }
            }
        }
    }

    /**
     * Only Move events change zoom, and only when a controller exists, use cases are attached and
     * pinch-to-zoom is on. Otherwise the event is just logged or dropped.
     */
    fun onZoomEvent(event: zzlc) {
        val previewView = `f$0` as PreviewView
        if (event is ZoomGestureDetector.ZoomEvent.Move) {
            val cameraController = previewView.mCameraController
            if (cameraController != null) {
                val incrementalScaleFactor = event.incrementalScaleFactor
                if (!cameraController.isCameraAttached()) {
                    Logger.w("CameraController", "Use cases not attached to camera.")
                } else if (!cameraController.mPinchToZoomEnabled) {
                    Logger.d("CameraController", "Pinch to zoom disabled.")
                } else {
                    Logger.d("CameraController", "Pinch to zoom with scale: $incrementalScaleFactor")
                    Threads.checkMainThread()
                    // With no current zoom state, the gesture is ignored.
                    val zoomValue = cameraController.mZoomState.value as ZoomValue?
                    if (zoomValue != null) {
                        // Clamp the scaled ratio to the camera's zoom range.
                        cameraController.setZoomRatio(
                            Math.min(
                                Math.max(
                                    zoomValue.zoomRatio * (
                                        if (incrementalScaleFactor > 1.0f) {
                                            `a$$ExternalSyntheticOutline0`.m(incrementalScaleFactor, 1.0f, 2.0f, 1.0f)
                                        } else {
                                            // A shrinking gesture is amplified by two. A factor of
                                            // 0.9 gives 0.8, so a ratio of 2.0 becomes 1.6 before
                                            // clamping.
                                            1.0f - (1.0f - incrementalScaleFactor) * 2.0f
                                        }
                                        ),
                                    zoomValue.minZoomRatio,
                                ),
                                zoomValue.maxZoomRatio,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Tag 15 delegates to the wrapped function and casts its result to Void. Every other tag
     * treats the input as a Long timestamp and converts it through the encoder's capture-to-encode
     * ratio.
     */
    fun applyFunction(input: Any?): Any? {
        return when (`$r8$classId`) {
            15 -> (`f$0` as `CoroutineAdaptersKt$$ExternalSyntheticLambda6`).invoke(input) as Void?
            else -> (`f$0` as EncoderImpl).toPresentationTimeUsByCaptureEncodeRatio(input as Long)
        }
    }
}
