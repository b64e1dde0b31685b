/*
 * Packs several unrelated behaviours into one class, and each behaviour uses the same three fields
 * in its own way. The constructor sets a tag, a backing object and an int, and each method casts
 * the backing object to the type its behaviour needs. That int serves as a count, the last heap
 * slot, a track index, a theme id, a state, a running byte total, a session type, a major brand or
 * a provider number. The behaviours are a growable long list, a one-based min-heap of AsyncTimeout
 * ordered by timeoutNanos, an AlertDialog builder, an RTSP sample stream, a bottom-sheet action, a
 * length-prefixed integer reader, a format-combination recorder, a brand printer and a numbered
 * provider. Calling a method on an instance built for another behaviour fails at the cast with a
 * ClassCastException. Heap methods keep each element's index equal to its slot, and remove calls
 * heapifyUp to move an element upward.
 */
package okio

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Trace
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter

import androidx.appcompat.app.AlertController.AlertParams
import androidx.appcompat.app.`AlertController$AlertParams$3`
import androidx.appcompat.app.AlertController.CheckedItemAdapter
import androidx.appcompat.app.AlertController.RecycleListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuDialogHelper
import androidx.camera.camera2.pipe.CameraBackendId
import androidx.camera.camera2.pipe.CameraGraph.RepeatingRequestRequirementsBeforeCapture.CompletionBehavior
import androidx.camera.camera2.pipe.CameraPipe.Config
import androidx.camera.camera2.pipe.CameraSurfaceManager
import androidx.camera.camera2.pipe.StrictMode
import androidx.camera.camera2.pipe.compat.AndroidDevicePolicyManagerWrapper
import androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl
import androidx.camera.camera2.pipe.compat.Camera2Backend
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache
import androidx.camera.camera2.pipe.compat.Camera2DeviceCloserImpl
import androidx.camera.camera2.pipe.compat.Camera2ErrorProcessor
import androidx.camera.camera2.pipe.compat.Camera2MetadataCache
import androidx.camera.camera2.pipe.compat.Camera2Quirks
import androidx.camera.camera2.pipe.compat.CameraStateOpener
import androidx.camera.camera2.pipe.compat.ConcurrentSessionSequencers
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpenerImpl
import androidx.camera.camera2.pipe.config.`CameraPipeModule$Companion$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.config.`CameraPipeModule$Companion$provideCameraContext$1`
import androidx.camera.camera2.pipe.config.DaggerCameraPipeComponent.CameraPipeComponentImpl
import androidx.camera.camera2.pipe.config.`ThreadConfigModule$$ExternalSyntheticLambda1`
import androidx.camera.camera2.pipe.core.AndroidThreads
import androidx.camera.camera2.pipe.core.`AndroidThreads$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.core.Permissions
import androidx.camera.camera2.pipe.core.SystemTimeSource
import androidx.camera.camera2.pipe.core.Threads
import androidx.camera.camera2.pipe.internal.CameraBackendsImpl
import androidx.camera.camera2.pipe.internal.CameraDevicesImpl
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime.ShutdownType
import androidx.camera.core.`CameraX$$ExternalSyntheticLambda3`
import androidx.camera.core.`Preview$$ExternalSyntheticLambda0`
import androidx.camera.core.ResolutionInfo
import androidx.camera.featurecombinationquery.Camera2CameraDeviceSetupCompatProvider
import androidx.camera.featurecombinationquery.CameraDeviceSetupCompatFactory
import androidx.camera.video.`Recorder$1`
import androidx.camera.video.internal.config.FormatCombo
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.emoji2.text.MetadataRepo
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.rtsp.RtspMediaPeriod
import androidx.media3.exoplayer.rtsp.RtspMediaPeriod.RtspLoaderWrapper
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.SniffFailure

import com.felhr.usbserial.SerialBuffer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zzah
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.primitives.ImmutableIntArray

import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.SupervisorJobImpl

/**
 * Each implemented interface is served by methods that assume array holds the matching object:
 * get() for Provider, isReady, readData, skipData and maybeThrowError for SampleStream, and
 * perform for AccessibilityViewCommand.
 */
public class PriorityQueue : Provider<Any>, SampleStream, SniffFailure, AccessibilityViewCommand {
    /**
     * Tag set by every constructor; only toString reads it, printing the brand summary for 10 and
     * the default Object text for any other value.
     */
    @JvmField
    public var classId: Int
    /**
     * Backing object for the current behaviour, cast at each use: LongArray, an array of
     * AsyncTimeout, AlertParams, RtspMediaPeriod, BottomSheetBehavior, ParsableByteArray, a map of
     * FormatCombo sets, ImmutableIntArray or the provider component. It stays null for the
     * three-Boolean constructor, and for the Int, Byte constructor unless its Int is 9.
     */
    @JvmField
    public var array: Any? = null
    /**
     * Meaning depends on the behaviour: number of used long slots, last occupied heap slot, track
     * index, theme resource, bottom-sheet state, total bytes peeked, session type, major brand or
     * provider number.
     */
    @JvmField
    public var size: Int

    /**
     * Tag 2 keeps a CompletionBehavior in array and the given int in size.
     */
    public constructor(size: Int, completionBehavior: CompletionBehavior) {
        this.classId = 2
        this.array = completionBehavior
        this.size = size
    }

    /**
     * Appends one value, doubling the buffer when size has reached its length; the write after the
     * check casts array again so it lands in the grown copy. Example: a buffer of length 4 holding
     * 4 values becomes length 8, and the new value goes to slot 4 with size becoming 5.
     */
    public fun add(l: Long) {
        val arr = this.array as LongArray
        val i: Int = this.size
        if (i == arr.size) {
            this.array = Arrays.copyOf(arr, i * 2)
        }
        (this.array as LongArray)[this.size++] = l
    }

    /**
     * Appends a whole array in one copy. The new length is the larger of double the old length and
     * the needed total, so a single grow always suffices. Example: length 4, size 3, adding 3
     * values needs 6 and grows to 8; adding 10 values needs 13 and grows to exactly 13.
     */
    public fun addAll(ls: LongArray) {
        val elements = ls
        val i: Int = this.size + elements.size
        val arr = this.array as LongArray
        if (i > arr.size) {
            this.array = Arrays.copyOf(
                arr, Math.max(arr.size * 2, i)
            )
        }
        // Copies into the buffer read after any grow, starting at the old size; size moves to the
        // new total only after the copy.
        java.lang.System.arraycopy(elements, 0, this.array as LongArray, this.size, elements.size)
        this.size = i
    }

    /**
     * Builds an AlertDialog from the AlertParams in array, passing size as the theme id, and
     * copies each parameter that was set into the dialog's controller. A controller view such as
     * the title or message view is updated only when it already exists; otherwise only the
     * controller field is set.
     */
    public fun create(): AlertDialog {
        val alertParams = this.array as AlertParams
        val alertDialog = AlertDialog(alertParams.mContext, this.size)
        val alertController = alertDialog.mAlert
        val view = alertParams.mCustomTitleView
        // A custom title view replaces the plain title and icon, so neither is applied when it is
        // present.
        if (view != null) {
            alertController.mCustomTitleView = view
        } else {
            val charSequence: CharSequence? = alertParams.mTitle
            if (charSequence != null) {
                alertController.mTitle = charSequence
                val textView = alertController.mTitleView
                if (textView != null) {
                    textView.setText(charSequence)
                }
            }
            val drawable = alertParams.mIcon
            if (drawable != null) {
                alertController.mIcon = drawable
                val imageView = alertController.mIconView
                if (imageView != null) {
                    // 0 is View.VISIBLE, so an icon view that was hidden is shown before its
                    // drawable is set.
                    imageView.setVisibility(0)
                    alertController.mIconView.setImageDrawable(drawable)
                }
            }
        }
        val mMessage = alertParams.mMessage
        if (mMessage != null) {
            alertController.mMessage = mMessage
            val textView2 = alertController.mMessageView
            if (textView2 != null) {
                textView2.setText(mMessage)
            }
        }
        // -1 and -2 are the DialogInterface positive and negative button ids; each button is added
        // only when its text is set, together with its own listener.
        val mPositiveButtonText = alertParams.mPositiveButtonText
        if (mPositiveButtonText != null) {
            alertController.setButton(-1, mPositiveButtonText, alertParams.mPositiveButtonListener)
        }
        val mNegativeButtonText = alertParams.mNegativeButtonText
        if (mNegativeButtonText != null) {
            alertController.setButton(-2, mNegativeButtonText, alertParams.mNegativeButtonListener)
        }
        // The list view is inflated only when params carry an adapter; the single-choice flag
        // decides which item layout id is selected.
        if (alertParams.mAdapter != null) {
            val recycleListView = alertParams.mInflater.inflate(
                alertController.mListLayout, null
            ) as RecycleListView
            val i = if (alertParams.mIsSingleChoice) alertController.mSingleChoiceItemLayout else alertController.mListItemLayout
            val obj = alertParams.mAdapter
            if (obj == null) {
                val context = alertParams.mContext
                val checkedItemAdapter2 = CheckedItemAdapter(context, i, android.R.id.text1, null)
                alertController.mAdapter = checkedItemAdapter2
            } else {
                alertController.mAdapter = obj as ListAdapter
            }

            alertController.mCheckedItem = alertParams.mCheckedItem
            // Item clicks are wired through a listener holding both params and controller, and
            // only when a click listener was supplied.
            if (alertParams.mOnClickListener != null) {
                recycleListView.setOnItemClickListener(`AlertController$AlertParams$3`(alertParams, alertController))
            }
            if (alertParams.mIsSingleChoice) {
                // 1 is the ListView single-choice mode, matching the mIsSingleChoice flag.
                recycleListView.setChoiceMode(1)
            }
            alertController.mListView = recycleListView
        }
        // The dialog is always cancelable, including by touching outside it; the dismiss listener
        // is cleared, and the key listener is set only when one exists.
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setOnCancelListener(alertParams.mOnCancelListener)
        alertDialog.setOnDismissListener(null)
        val mKeyListener: MenuDialogHelper? = alertParams.mOnKeyListener
        if (mKeyListener != null) {
            alertDialog.setOnKeyListener(mKeyListener)
        }
        return alertDialog
    }

    /**
     * Bounds are checked against size rather than the buffer length, so spare capacity left by a
     * grow is never readable. Example: size 3 in a buffer of length 8 rejects index 3 with the
     * size in the message.
     */
    public fun get(i: Int): Long {
        val size = this.size
        if (i < 0 || i >= size) {
            throw IndexOutOfBoundsException("Invalid index $i, size is $size")
        }
        return (this.array as LongArray).get(i)
    }

    /**
     * Sifts timeout up from slot index in the one-based heap, moving each larger parent down one
     * level until a parent is not larger or slot 1 is reached, where the parent index becomes 0.
     * Order is the sign of the difference of timeoutNanos. Example: slots 1..3 hold 10, 20, 30 and
     * 5 enters at slot 4; 20 moves to 4, 10 moves to 2, and 5 is written once into slot 1 with
     * index 1.
     */
    public fun heapifyUp(index: Int, timeout: AsyncTimeout) {
        var i = index
        while (true) {
            val parentIndex = i shr 1
            if (parentIndex == 0) break
            val parent = (this.array as Array<AsyncTimeout>)[parentIndex]
            val j = timeout.timeoutNanos - parent.timeoutNanos
            // Stops on equal deadlines too, so a new element never passes one with the same
            // timeoutNanos.
            if (0L < j || 0L == j) break

            // Each moved parent gets its new slot as index, which remove depends on to find
            // elements.
            parent.index = i
            (this.array as Array<AsyncTimeout>)[i] = parent
            i = parentIndex
        }
        (this.array as Array<AsyncTimeout>)[i] = timeout
        timeout.index = i
    }

    /**
     * size is the track index. While the period has a discontinuity pending the track is not
     * ready; otherwise the answer comes from that track's sample queue, given the loader's
     * canceled flag.
     */
    public override fun isReady(): Boolean {
        val rtspMediaPeriod = this.array as RtspMediaPeriod
        val trackIndex: Int = this.size
        if (!rtspMediaPeriod.notifyDiscontinuity) {
            val loaderWrapper = rtspMediaPeriod.rtspLoaderWrappers.get(trackIndex) as RtspLoaderWrapper
            val sampleQueue = loaderWrapper.sampleQueue
            return sampleQueue.isReady(loaderWrapper.canceled)
        }
        return false
    }

    /**
     * Rethrows the playback exception stored on the period; while that field is null nothing is
     * thrown.
     */
    public override fun maybeThrowError() {
        val rtspMediaPeriod = this.array as RtspMediaPeriod
        val playbackException = rtspMediaPeriod.playbackException
        if (playbackException != null) {
            throw playbackException
        }
    }

    /**
     * Moves the held bottom sheet to the state stored in size and reports the action as handled.
     */
    public override fun perform(view: View): Boolean {
        (this.array as BottomSheetBehavior<*>).setState(size)
        return true
    }

    /**
     * Reads the next sample or format of track size from its sample queue into buffer and
     * formatHolder, given the read flags and the loader's canceled flag. A pending discontinuity
     * returns before the queue is touched.
     */
    public override fun readData(
        formatHolder: SerialBuffer, buffer: DecoderInputBuffer, readFlags: Int
    ): Int {
        val rtspMediaPeriod = this.array as RtspMediaPeriod
        val trackIndex: Int = this.size
        if (rtspMediaPeriod.notifyDiscontinuity) {
            // nothing read
            return -3
        }
        val loaderWrapper = rtspMediaPeriod.rtspLoaderWrappers.get(trackIndex) as RtspLoaderWrapper
        return loaderWrapper.sampleQueue.read(
            formatHolder, buffer, readFlags, loaderWrapper.canceled
        )
    }

    /**
     * Peeks a length-prefixed unsigned integer. The number of leading zero bits in the first byte
     * is how many further bytes follow, the first set bit is a marker cleared from the value, and
     * the remaining bytes are appended big-endian. Example: bytes 0x40 0x05 give prefixLength 1
     * and a first part of 0x40 with bit 0x40 cleared, which is 0; then (0 shl 8) or 5 gives 5, and
     * size grows by 2. peekFully leaves the input position unchanged, so size is a running total
     * of bytes peeked.
     */
    public fun readUint(input: DefaultExtractorInput): Long {
        val array = array as ParsableByteArray
        array.data.let { arr: ByteArray ->
            input.peekFully(
                arr, /* offset= */0, /* length= */1, /* allowEndOfInput= */false
            )
        }
        val intValue = array.data[0].toInt() and 0xFF
        // A zero first byte has no marker bit, so no length can be derived; Long.MIN_VALUE is
        // returned and size is left unchanged.
        if (intValue == 0) {
            return Long.MIN_VALUE
        }
        var i: Int = 128
        var prefixLength = 0
        // Ends because intValue is non-zero, with prefixLength between 0 and 7, so the extra bytes
        // fit at offsets 1..7 of the 8-byte buffer that the Int, Byte constructor creates for tag
        // 9.
        while ((intValue and i) == 0) {
            i = i shr 1
            prefixLength++
        }
        var value: Long = (intValue and i.inv()).toLong()
        input.peekFully(
            array.data,  /* offset= */1, prefixLength, /* allowEndOfInput= */false
        )
        var j: Int = 0
        while (j < prefixLength) {
            value = value shl 8
            // The pre-increment reads data[1] through data[prefixLength], skipping byte 0, which
            // value already holds.
            value = value or (array.data[++j].toInt() and 0xFF).toLong()
        }
        this.size += prefixLength + 1
        return value.toLong()
    }

    /**
     * Removes timeout from the one-based heap whose last element sits at slot size. The last
     * element is detached and put into the freed slot, then sifted down if it is larger than the
     * removed one, or passed to heapifyUp if it is smaller. An element whose index is -1 is not in
     * the heap and is rejected with IllegalArgumentException.
     */
    public fun remove(timeout: AsyncTimeout) {
        val index = timeout.index
        if (index != -1) {
            val size = this.size
            val last = (this.array as Array<AsyncTimeout>)[size]

            // Setting index to -1 marks timeout as removed, and the old last slot is nulled before
            // size shrinks by one.
            timeout.index = -1
            (this.array as Array<AsyncTimeout?>)[size] = null
            this.size = size - 1

            // When the removed element was itself the last one, its slot is already cleared and
            // nothing needs to move.
            if (timeout === last) return

            val l = timeout.timeoutNanos - last.timeoutNanos
            val cond = if (0L < l) 1 else if (0L == l) 0 else -1

            // Equal deadlines keep heap order, so last simply takes the freed slot.
            if (cond == 0) {
                (this.array as Array<AsyncTimeout>)[index] = last
                last.index = index
                return
            }

            // Example: slots 1..4 hold 10, 20, 30, 40 and 20 is removed. 40 moves into slot 2 and
            // is larger, and size is now 3, so slot 2 has no children (slots 4 and 5) and 40 stays
            // there.
            if (cond < 0) {
                // Sift the moved element down towards the leaves.
                var i = index
                while (true) {
                    // Children of slot i are 2i and 2i+1, checked against the size already reduced
                    // above.
                    val a = i shl 1
                    val b = a or 1
                    if (b <= this.size) {
                        val left = (this.array as Array<AsyncTimeout>)[a]
                        val right = (this.array as Array<AsyncTimeout>)[b]

                        // On a tie the right child is picked; the smaller child moves up only if
                        // it is strictly smaller than last.
                        val smaller =
                            if (0L >= right.timeoutNanos - left.timeoutNanos) right else left
                        val l = smaller.timeoutNanos - last.timeoutNanos

                        if (0L < l || 0L == l) break

                        val oldIndex = smaller.index

                        smaller.index = i
                        (this.array as Array<AsyncTimeout>)[i] = smaller

                        // Continues from the child's old slot, read from its index field, which
                        // equals a or b while every index matches its slot.
                        i = oldIndex
                    } else {
                        // Only a left child can exist here; when there is none, i is a leaf and
                        // the loop ends.
                        if (a > this.size) break

                        val left = (this.array as Array<AsyncTimeout>)[a]
                        val l = left.timeoutNanos - last.timeoutNanos
                        if (0L < l || 0L == l) break

                        val oldIndex = left.index

                        left.index = i
                        (this.array as Array<AsyncTimeout>)[i] = left

                        i = oldIndex
                    }
                }

                (this.array as Array<AsyncTimeout>)[i] = last
                last.index = i
                return
            }

            // last is smaller than the removed element, so it may also be smaller than its new
            // parent and is sifted upward instead.
            this.heapifyUp(index, last)
            return
        }

        throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * Counts the samples in track size's queue that lie before positionUs, taking the canceled
     * flag into account, skips them and returns that count. A pending discontinuity returns before
     * the queue is touched.
     */
    public override fun skipData(positionUs: Long): Int {
        val rtspMediaPeriod = this.array as RtspMediaPeriod
        val trackIndex: Int = this.size
        if (rtspMediaPeriod.notifyDiscontinuity) {
            // nothing read
            return -3
        }
        val loaderWrapper = rtspMediaPeriod.rtspLoaderWrappers.get(trackIndex) as RtspLoaderWrapper
        val sampleQueue = loaderWrapper.sampleQueue
        val skipCount = sampleQueue.getSkipCount(positionUs, loaderWrapper.canceled)
        sampleQueue.skip(skipCount)
        return skipCount
    }

    /**
     * Records format combinations for session type size in the map held in array. Each format from
     * list is paired with every entry of list2 and with null, and the null key collects each list2
     * entry paired with a null first format. getOrPut reuses existing sets, so repeated calls add
     * to them, and an empty list2 still creates the null key with an empty set. Example: list [A]
     * and list2 [x, y] add (A,x), (A,y) and (A,null) under A, and (null,x) and (null,y) under
     * null.
     */
    public fun support(list: List<String>, list2: List<String>) {
        val supportedCombos = array as MutableMap<String?, MutableSet<FormatCombo>>
        val sessionType: Int = this.size
        for (str in list) {
            val sets =
                supportedCombos.getOrPut(str) { mutableSetOf() }
            for (s in list2) {
                sets.add(FormatCombo(sessionType, str, s))
            }
            sets.add(FormatCombo(sessionType, str, null))
        }
        val sets2 = supportedCombos.getOrPut(null) { mutableSetOf() }
        for (s in list2) {
            sets2.add(FormatCombo(sessionType, null, s))
        }
    }

    /**
     * Only tag 10 prints a brand summary: size as the four-character code of the major brand, and
     * every stored int converted the same way, in stored order.
     */
    public override fun toString(): String {
        if (this.classId != 10) {
            return super.toString()
        }
        val compatibleBrands: MutableList<String?> = ArrayList((array as ImmutableIntArray).length())
        var i: Int = 0
        while (true) {

            val j: Int = (array as ImmutableIntArray).length()
            if (i >= j) {
                var major: String? = Util.toFourccString(size)
                return "UnsupportedBrands{major=" + major + ", compatible=" + compatibleBrands + '}'
            }
            compatibleBrands.add(
                Util.toFourccString((array as ImmutableIntArray).get(i))
            )
            i++
        }
    }

    /**
     * Takes the tag, backing object and int as given; the next constructor does the same with its
     * first two parameters swapped.
     */
    public constructor(i: Int, o: Any?, i2: Int) {
        this.classId = i2
        this.array = o
        this.size = i
    }

    public constructor(o: Any?, i: Int, i2: Int) {
        this.classId = i2
        this.array = o
        this.size = i
    }
    /**
     * Tag 11 holds a ConnectionResult alongside an int.
     */
    public constructor(array: ConnectionResult, size: Int) {
        this.classId = 11
        this.array = array
        this.size = size
        zzah.checkNotNull(array)
    }

    /**
     * Tag 5 starts an empty long list whose buffer has length i, used by add, addAll and get(Int).
     */
    public constructor(i: Int) {
        this.classId = 5
        val jArr = LongArray(i)
        this.array = jArr
        this.size = 0
    }

    /**
     * The tag comes from the first argument. Only tag 9 gets the 8-byte ParsableByteArray that
     * readUint peeks into; any other tag leaves array null. The Byte only selects this overload.
     */
    public constructor(i: Int, b: Byte) {
        this.classId = i
        this.size = 0
        this.array = if (i == 9) ParsableByteArray(8) else null
    }

    /**
     * Acts as one numbered provider: size picks which object to build, and its dependencies are
     * pulled from the other providers of the component in array. A number outside 0..23 throws
     * AssertionError carrying that number.
     */
    public override fun get(): Any {
        val component = array as CameraPipeComponentImpl
        val i = size
        return when (i) {
            0 -> {
                val jobProvider = component.provideCameraPipeJobProvider
                // The lifetime wraps the shared camera pipe job taken from its provider.
                val cameraPipeLifetimeImpl = CameraPipeLifetime(
                    jobProvider.get() as Job
                )

                cameraPipeLifetimeImpl
            }

            // Number 1 returns a new Job with no parent.
            1 -> JobImpl(null)
            2 -> {
                val cameraBackendsImplProvider = component.provideCameraBackendsProvider
                val backendsImpl = cameraBackendsImplProvider.get() as CameraBackendsImpl
                CameraDevicesImpl(backendsImpl)
            }

            // Builds the backends registry. The internal Camera2 backend is always registered
            // under the reserved CXCP-Camera2 id, and a configured map that already uses that id
            // is rejected.
            3 -> {
                val config = component.cameraPipeConfigModule.mResolutionInfoInternal as Config
                val provider = component.camera2BackendProvider
                val context = component.cameraPipeContextContext()
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads
                val cameraPipeLifetimeProvider = component.cameraPipeLifetimeProvider
                val cameraPipeLifetime = cameraPipeLifetimeProvider.get() as CameraPipeLifetime
                val cameraBackendConfig = config.cameraBackendConfig
                val cameraBackends = cameraBackendConfig.mResolutionInfoInternal as Map<CameraBackendId, Any?>

                // The backend build is traced, and endSection runs in finally so the section is
                // closed even if the provider throws.
                val camera2Backend = try {
                    Trace.beginSection("Initialize defaultCameraBackend")
                    provider.get() as Camera2Backend
                } finally {
                    Trace.endSection()
                }

                if (cameraBackends.containsKey(CameraBackendId("CXCP-Camera2"))) {
                    throw IllegalStateException(
                        "CameraBackendConfig#cameraBackends should not contain a backend with ${CameraBackendId(
                            "CXCP-Camera2"
                        )}. Use CameraBackendConfig#internalBackend field instead."
                    )
                }

                val idCamera2 = CameraBackendId("CXCP-Camera2")
                val backendFactory = `CameraPipeModule$Companion$$ExternalSyntheticLambda0`(camera2Backend)
                val pair = Pair(idCamera2, backendFactory)
                // An empty configured map becomes a one-entry map; otherwise a LinkedHashMap copy
                // keeps the configured order and appends the internal backend last.
                val toPut: Map<CameraBackendId, Any?> =
                    if (cameraBackends.isEmpty()) {
                        mapOf(pair)
                    } else {
                        val mutableMap = LinkedHashMap(cameraBackends)
                        mutableMap[idCamera2] = backendFactory
                        mutableMap
                    }

                val isAvailable = toPut.containsKey(CameraBackendId("CXCP-Camera2"))
                if (!isAvailable) {
                    throw IllegalStateException("Failed to find ${CameraBackendId("CXCP-Camera2")} in the list of available CameraPipe backends! Available values are ${toPut.keys}")
                }

                val backendsImpl = CameraBackendsImpl(
                    idCamera2,
                    toPut,
                    context,
                    threads,
                    cameraPipeLifetime
                )

                backendsImpl
            }

            4 -> {
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads
                val camera2DeviceCacheProvider = component.camera2DeviceCacheProvider
                val deviceCache = camera2DeviceCacheProvider.get() as Camera2DeviceCache
                val camera2MetadataCacheProvider = component.camera2MetadataCacheProvider
                val cache = camera2MetadataCacheProvider.get() as Camera2MetadataCache
                val pruningCamera2DeviceManagerProvider =
                    component.pruningCamera2DeviceManagerProvider
                val deviceManager =
                    pruningCamera2DeviceManagerProvider.get() as PruningCamera2DeviceManager
                val resolutionInfo = ResolutionInfo(16, component)
                val context = component.cameraPipeContextContext()

                Camera2Backend(
                    threads,
                    deviceCache,
                    cache,
                    deviceManager,
                    resolutionInfo,
                    context
                )
            }

            // Creates three scheduled thread pools named with the CXCP-IO-, CXCP-BG- and CXCP-
            // prefixes and wraps each one as a coroutine dispatcher. All three pools go into one
            // list that a THREAD shutdown action receives.
            5 -> {
                val threadConfigModule = component.threadConfigModule
                val cameraPipeLifetimeProvider = component.cameraPipeLifetimeProvider
                val cameraPipeLifetime = cameraPipeLifetimeProvider.get() as CameraPipeLifetime
                val jobProvider = component.provideCameraPipeJobProvider
                val cameraPipeJob = jobProvider.get() as Job
                val bitsPerSample = threadConfigModule.bitsPerSample
                val shutdown = ArrayList<Any?>()

                val threadFactory = AndroidThreads.factory
                val factory = AndroidThreads.withPrefix(threadFactory, "CXCP-IO-")
                val threadPool = AndroidThreads.asScheduledThreadPool(
                    `AndroidThreads$$ExternalSyntheticLambda0`(bitsPerSample, factory), 8
                )

                shutdown.add(threadPool)
                val asCoroutineDispatcher = ExecutorCoroutineDispatcherImpl(threadPool)

                val factory2 = AndroidThreads.withPrefix(threadFactory, "CXCP-BG-")
                val threadPool2 = AndroidThreads.asScheduledThreadPool(
                    `AndroidThreads$$ExternalSyntheticLambda0`(bitsPerSample, factory2),
                    threadConfigModule.frameRateHz
                )

                shutdown.add(threadPool2)
                val asCoroutineDispatcher2 = ExecutorCoroutineDispatcherImpl(threadPool2)

                val factory3 = AndroidThreads.withPrefix(threadFactory, "CXCP-")
                val blockSize = threadConfigModule.blockSize
                val threadPool3 = AndroidThreads.asScheduledThreadPool(
                    `AndroidThreads$$ExternalSyntheticLambda0`(blockSize, factory3),
                    threadConfigModule.numChannels
                )

                shutdown.add(threadPool3)
                val asCoroutineDispatcher3 = ExecutorCoroutineDispatcherImpl(threadPool3)

                cameraPipeLifetime.addShutdownAction(
                    ShutdownType.THREAD,
                    `Preview$$ExternalSyntheticLambda0`(5, shutdown)
                )

                val dispatcherSupplier =
                    `ThreadConfigModule$$ExternalSyntheticLambda1`(threadConfigModule, cameraPipeLifetime, 0)
                val dispatcherSupplier2 =
                    `ThreadConfigModule$$ExternalSyntheticLambda1`(threadConfigModule, cameraPipeLifetime, 1)

                // The scopes are kept in ObjectRefs so the SCOPE shutdown action registered below
                // can reach both of them.
                val scopeRef = Ref.ObjectRef<CoroutineScope>()
                val dispatchScopeRef = Ref.ObjectRef<CoroutineScope>()
                // Both scopes use a supervisor job parented to the pipe job, so cancelling that
                // job cancels them, while a failing child does not cancel its siblings. Only the
                // first scope also runs on the third pool's dispatcher.
                scopeRef.element = JobKt.CoroutineScope(
                    SupervisorJobImpl(cameraPipeJob)
                        .plus(asCoroutineDispatcher3)
                        .plus(CoroutineName("CXCP"))
                )
                dispatchScopeRef.element = JobKt.CoroutineScope(
                    SupervisorJobImpl(cameraPipeJob).plus(CoroutineName("CXCP-Dispatch"))
                )

                cameraPipeLifetime.addShutdownAction(
                    ShutdownType.SCOPE,
                    `CameraX$$ExternalSyntheticLambda3`(8, scopeRef, dispatchScopeRef)
                )

                Threads(
                    scopeRef.element,
                    dispatchScopeRef.element,
                    threadPool,
                    asCoroutineDispatcher,
                    threadPool2,
                    asCoroutineDispatcher2,
                    threadPool3,
                    asCoroutineDispatcher3,
                    dispatcherSupplier,
                    dispatcherSupplier2
                )
            }

            // The device cache receives the CameraManager provider itself, alongside the shared
            // threads, lifetime and pipe job.
            6 -> {
                val cameraManagerProvider = component.provideCameraManagerProvider
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads

                val context = component.cameraPipeContextContext()

                val packageManagerProvider = component.providePackageManagerProvider
                val packageManager = packageManagerProvider.get() as PackageManager

                val camera2ErrorProcessorProvider = component.camera2ErrorProcessorProvider
                val errorProcessor = camera2ErrorProcessorProvider.get() as Camera2ErrorProcessor

                val deviceSetupCompatFactoryProvider = component.provideCameraDeviceSetupCompatFactoryProvider

                val cameraPipeLifetimeProvider = component.cameraPipeLifetimeProvider
                val cameraPipeLifetime = cameraPipeLifetimeProvider.get() as CameraPipeLifetime

                val jobProvider = component.provideCameraPipeJobProvider
                val cameraPipeJob = jobProvider.get() as Job

                val camera2DeviceCache = Camera2DeviceCache(
                    cameraManagerProvider,
                    threads,
                    context,
                    packageManager,
                    errorProcessor,
                    deviceSetupCompatFactoryProvider,
                    cameraPipeLifetime,
                    cameraPipeJob
                )

                camera2DeviceCache
            }

            // camera is the Context.CAMERA_SERVICE name.
            7 -> {
                val context = component.cameraPipeContextContext()
                val systemService = context.getSystemService("camera")

                systemService as CameraManager
            }

            8 -> {
                val context = component.cameraPipeContextContext()

                context.packageManager
            }

            9 -> {
                val processor = Camera2ErrorProcessor()

                processor
            }

            // The Camera2 provider is set only on API 35 and above. The app's own package is then
            // scanned for service metadata that names one more provider class.
            10 -> {
                val context = component.cameraPipeContextContext()
                val factory = CameraDeviceSetupCompatFactory()

                if (Build.VERSION.SDK_INT >= 35) {
                    factory.mCamera2Provider = Camera2CameraDeviceSetupCompatProvider(context)
                }

                val packageInfo = try {
                    context.getPackageManager().getPackageInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    factory.mPlayServicesProvider = null
                    return factory
                }

                var playServicesProvider: Camera2CameraDeviceSetupCompatProvider? = null
                val services = packageInfo.services
                if (services != null) {
                    var providerName: String? = null
                    for (serviceInfo in services) {
                        val serviceMetadata = serviceInfo.metaData
                        if (serviceMetadata != null) {
                            val name = serviceMetadata.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY")
                            if (name != null) {
                                // A second service naming a provider is rejected, so at most one
                                // class name is accepted.
                                if (providerName != null) {
                                    throw IllegalStateException("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.")
                                }
                                providerName = name
                            }
                        }
                    }

                    if (providerName != null) {
                        // The named class must have a public constructor taking a Context. Any
                        // reflection failure, or an instance of the wrong type, is rethrown as
                        // IllegalStateException with the original cause.
                        try {
                            val clazz = Class.forName(providerName)
                            val constructor = clazz.getConstructor(Context::class.java)
                            val instance = constructor.newInstance(context)

                            playServicesProvider =
                                instance as Camera2CameraDeviceSetupCompatProvider
                        } catch (e: Exception) {
                            throw IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e)
                        }
                    }
                }

                // Stays null when there are no services or no service carries the metadata key.
                factory.mPlayServicesProvider = playServicesProvider
                factory
            }

            11 -> {
                val context = component.cameraPipeContextContext()
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads
                val permissionsProvider = component.permissionsProvider
                val permissions = permissionsProvider.get() as Permissions
                // A null metadata config is rejected before it reaches the cache.
                val config = component.cameraPipeConfigModule.mResolutionInfoInternal as Config
                val cameraMetadataConfig = config.cameraMetadataConfig
                Preconditions.checkNotNullFromProvides(cameraMetadataConfig)
                val timeSourceProvider = component.systemTimeSourceProvider
                val systemTimeSource = timeSourceProvider.get() as SystemTimeSource

                Camera2MetadataCache(context, threads, permissions, cameraMetadataConfig, systemTimeSource)
            }

            12 -> {
                val context = component.cameraPipeContextContext()

                Permissions(context)
            }

            13 -> {
                val timeSource = SystemTimeSource()

                timeSource
            }

            14 -> {
                val permissionsProvider = component.permissionsProvider
                val permissions = permissionsProvider.get() as Permissions
                val delegateProvider = component.retryingCameraStateOpenerImplProvider
                val delegate = delegateProvider.get() as RetryingCameraStateOpenerImpl
                val camera2DeviceCloserProvider = component.camera2DeviceCloserImplProvider
                val deviceCloser = camera2DeviceCloserProvider.get() as Camera2DeviceCloserImpl
                val camera2ErrorProcessorProvider = component.camera2ErrorProcessorProvider
                val errorProcessor = camera2ErrorProcessorProvider.get() as Camera2ErrorProcessor
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads

                val pruningCamera2DeviceManager = PruningCamera2DeviceManager(
                    permissions,
                    delegate,
                    deviceCloser,
                    errorProcessor,
                    threads
                )

                pruningCamera2DeviceManager
            }

            // Builds a CameraStateOpener and wraps it in the retrying opener; each of the two
            // checks the interop config for null separately before use.
            15 -> {
                val cameraManagerProvider = component.provideCameraManagerProvider
                val cameraPipeConfigModule = component.cameraPipeConfigModule
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads

                val cameraOpener = `Recorder$1`(cameraManagerProvider, threads)

                val camera2MetadataCacheProvider = component.camera2MetadataCacheProvider
                val cache = camera2MetadataCacheProvider.get() as Camera2MetadataCache
                val camera2ErrorProcessorProvider = component.camera2ErrorProcessorProvider
                val errorProcessor = camera2ErrorProcessorProvider.get() as Camera2ErrorProcessor
                val quirksProvider = component.camera2QuirksProvider
                val quirks = quirksProvider.get() as Camera2Quirks
                val timeSourceProvider = component.systemTimeSourceProvider
                val timeSource = timeSourceProvider.get() as SystemTimeSource
                val cameraInteropConfig = (cameraPipeConfigModule.mResolutionInfoInternal as Config).cameraInteropConfig
                Preconditions.checkNotNullFromProvides(cameraInteropConfig)
                val threadsProvider2 = component.provideThreadsProvider
                val threads2 = threadsProvider2.get() as Threads

                val cameraStateOpener = CameraStateOpener(
                    cameraOpener,
                    cache,
                    errorProcessor,
                    quirks,
                    timeSource,
                    cameraInteropConfig,
                    threads2
                )

                val camera2ErrorProcessorProvider2 = component.camera2ErrorProcessorProvider
                val errorProcessor2 = camera2ErrorProcessorProvider2.get() as Camera2ErrorProcessor
                val cameraManagerProvider2 = component.provideCameraManagerProvider
                val threadsProvider3 = component.provideThreadsProvider
                val threads3 = threadsProvider3.get() as Threads
                val jobProvider = component.provideCameraPipeJobProvider
                val cameraPipeJob = jobProvider.get() as Job

                val metadataRepo = MetadataRepo(
                    cameraManagerProvider2,
                    threads3,
                    cameraPipeJob
                )

                val timeSourceProvider2 = component.systemTimeSourceProvider
                val timeSource2 = timeSourceProvider2.get() as SystemTimeSource
                val devicePolicyManagerProvider = component.provideDevicePolicyManagerWrapperProvider
                val devicePolicyManager = devicePolicyManagerProvider.get() as AndroidDevicePolicyManagerWrapper
                val audioRestrictionProvider = component.audioRestrictionControllerImplProvider
                val controller = audioRestrictionProvider.get() as AudioRestrictionControllerImpl
                val cameraInteropConfig2 = (cameraPipeConfigModule.mResolutionInfoInternal as Config).cameraInteropConfig
                Preconditions.checkNotNullFromProvides(cameraInteropConfig2)
                val threadsProvider4 = component.provideThreadsProvider
                val threads4 = threadsProvider4.get() as Threads

                val cameraStateOpenerRetryingImpl = RetryingCameraStateOpenerImpl(
                    cameraStateOpener,
                    errorProcessor2,
                    metadataRepo,
                    timeSource2,
                    devicePolicyManager,
                    controller,
                    cameraInteropConfig2,
                    threads4
                )

                cameraStateOpenerRetryingImpl
            }

            // Quirks combine the metadata cache with the StrictMode built by number 17.
            16 -> {
                Camera2Quirks.SHOULD_WAIT_FOR_REPEATING_DEVICE_MAP
                val metadataCacheProvider = component.camera2MetadataCacheProvider
                val metadataCache = metadataCacheProvider.get() as Camera2MetadataCache
                val strictModeInfoProvider = component.provideStrictModeProvider
                val strictModeInfo = strictModeInfoProvider.get() as StrictMode

                val quirks = Camera2Quirks(
                    metadataCache,
                    strictModeInfo
                )

                quirks
            }

            17 -> {
                val cameraPipeConfig = component.cameraPipeConfigModule.mResolutionInfoInternal as Config
                val flags = cameraPipeConfig.flags
                Preconditions.checkNotNullFromProvides(flags)
                val strictMode = StrictMode()

                strictMode
            }

            18 -> {
                val context = component.cameraPipeContextContext()
                val devicePolicyManager = context.getSystemService("device_policy") as DevicePolicyManager
                val androidDevicePolicyManagerWrapperImpl =
                    AndroidDevicePolicyManagerWrapper(devicePolicyManager)

                androidDevicePolicyManagerWrapperImpl
            }

            19 -> {
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads
                val cameraPipeLifetimeProvider = component.cameraPipeLifetimeProvider
                val cameraPipeLifetime = cameraPipeLifetimeProvider.get() as CameraPipeLifetime
                val jobProvider = component.provideCameraPipeJobProvider
                val cameraPipeJob = jobProvider.get() as Job

                val audioRestrictionControllerImpl =
                    AudioRestrictionControllerImpl(threads, cameraPipeLifetime, cameraPipeJob)

                audioRestrictionControllerImpl
            }

            20 -> {
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads
                val quirksProvider = component.camera2QuirksProvider
                val quirks = quirksProvider.get() as Camera2Quirks
                val delegateProvider = component.retryingCameraStateOpenerImplProvider
                val stateOpener = delegateProvider.get() as RetryingCameraStateOpenerImpl

                val deviceCloser =
                    Camera2DeviceCloserImpl(threads, quirks, stateOpener)

                deviceCloser
            }

            21 -> {
                component.cameraPipeContextContext()
                val threadsProvider = component.provideThreadsProvider
                val threads = threadsProvider.get() as Threads
                val cameraBackendsImplProvider = component.provideCameraBackendsProvider
                val backendsImpl = cameraBackendsImplProvider.get() as CameraBackendsImpl

                `CameraPipeModule$Companion$provideCameraContext$1`()
            }

            22 -> {
                val cameraSurfaceManager = CameraSurfaceManager()

                cameraSurfaceManager
            }

            23 -> {
                val concurrentSessionSequencers = ConcurrentSessionSequencers()

                concurrentSessionSequencers
            }

            else -> throw AssertionError(i)
        }
    }

    /**
     * Tag 10 copies iArr, so later changes to the caller's array do not reach the stored brands;
     * null and empty input both give the shared empty array. i is the major brand that toString
     * prints.
     */
    public constructor(i: Int, iArr: IntArray?) {
        this.classId = 10
        this.array = if (iArr != null) {
            if (iArr.isEmpty()) ImmutableIntArray.EMPTY else ImmutableIntArray(
                Arrays.copyOf(iArr, iArr.size)
            )
        } else {
            ImmutableIntArray.EMPTY
        }
        this.size = i
    }

    /**
     * Tag 15 holds an ArrayList with size 0.
     */
    public constructor(array: ArrayList<*>) {
        this.classId = 15
        this.size = 0
        this.array = array
    }

    /**
     * Resolves the default theme for resource 0 and passes that id to the two-argument
     * constructor, which resolves it again.
     */
    public constructor(context: Context) : this(
        context, AlertDialog.resolveDialogTheme(context, 0)
    )

    /**
     * Wraps context in a ContextThemeWrapper for the resolved theme inside AlertParams, while size
     * keeps themeResId as given; create() passes that value to AlertDialog.
     */
    public constructor(context: Context, themeResId: Int) {
        this.classId = 1
        val alertParams = AlertParams(
            ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, themeResId))
        )
        this.array = alertParams
        this.size = themeResId
    }

    /**
     * Tag 6 keeps only whether any flag is set: size is 1 if at least one is true and 0 otherwise,
     * and array stays null.
     */
    public constructor(z: Boolean, z2: Boolean, z3: Boolean) {
        this.classId = 6
        this.size = if (z || z2 || z3) 1 else 0
    }
}
