/*
 * Streams buffered PCM audio to a speech service over an OkHttp WebSocket, leaving the start
 * frame, text handling and result parsing to subclasses. Socket callbacks and control calls are
 * reposted to one worker thread, which changes the connection state, the socket and the audio
 * pipeline. A session runs in order: start sets CONNECTING and may clear the buffer, then onOpen
 * sets CONNECTED, sends the start frame, begins polling and checks for speech start. Each MSG_POLL
 * tick then reads a chunk, reports its volume, optionally encodes it and sends it. Polling ends
 * when the socket is closing, closed or failed, or when the connection is closed.
 */
package com.altemex.cloud.speech;

import speech.sdk.internal.asr.AsrCallback;
import speech.sdk.internal.asr.AsrParam;
import speech.sdk.internal.asr.ErrorMessages;
import speech.sdk.internal.asr.RecognitionResult;
import speech.sdk.internal.asr.vad.VadDetector;
import speech.sdk.internal.util.AudioBuffer;
import speech.sdk.internal.util.AudioCodec;
import speech.sdk.internal.util.Logger;
import speech.sdk.internal.util.ThreadHelper;
import speech.sdk.internal.util.VolumeUtils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.Arrays;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public abstract class WebSocketAsrClient extends WebSocketListener implements Handler.Callback {
    /**
     * 未开启VAD时的轮询间隔
     */
    public static int idleIntervalMs = 50;
    /**
     * 开启VAD时的轮询间隔
     */
    public static int speechIntervalMs = 100;
    /**
     * 音频数据块大小
     */
    public static int audioChunkSize = 3840;

    public AsrParam asrParam;
    public WebSocket webSocket;

    public boolean codecEnabled = false;
    public boolean vadEnabled = true;
    public boolean volumeEnabled = true;

    public AudioCodec audioCodec = null;
    /**
     * Holds audio written by the app until a poll reads it. Its 4800 * 4 = 19200 bytes hold five
     * chunks of the default 3840-byte size.
     */
    public final AudioBuffer audioBuffer = new AudioBuffer(4800 * 4);
    /**
     * Reused for every send. Its length is fixed from audioChunkSize when the client is built and
     * caps each read, so changing audioChunkSize later does not resize it.
     */
    public final byte[] audioChunk = new byte[audioChunkSize];
    // 上一次会话关闭的时间戳
    public long closedAt = 0;

    /**
     * The only message handleMessage acts on. Each one sends at most one chunk and then schedules
     * the next.
     */
    public static final int MSG_POLL = 3;
    public HandlerThread workThread = null;
    public Handler workHandler = null;

    /**
     * Changed only through setConnectState. It is volatile so reads from other threads see the
     * latest value.
     */
    public volatile CONNECT connectState = CONNECT.IDLE;
    public final VadDetector vad = new VadDetector();
    /**
     * True between a reported speech start and its matching speech end, so onSpeechEnd goes out at
     * most once per start.
     */
    public boolean speaking = false;

    public volatile AsrCallback asrCallback;

    public WebSocketAsrClient() {
        // Each client gets its own worker thread. All handler work, polls included, runs on that
        // thread's looper.
        workThread = ThreadHelper.create("ASR_WORK_TH");
        workHandler = new Handler(workThread.getLooper(), this);
    }

    public void setCallback(AsrCallback callback) {
        this.asrCallback = callback;
    }

    public void setVadEnabled(boolean enable) {
        this.vadEnabled = enable;
    }

    public void log(String msg) {
        Logger.logTag("ASR", msg);
    }

    /**
     * 配置ASR参数
     *
     * @param param ASR连接参数
     */
    public void start(final AsrParam param) {
        // Level 3 is DEBUG, so this check and the ones like it log only at debug or verbose.
        if (Logger.level <= 3) {
            log("start: has AsrParam.");
        }
        workHandler.post(() -> dispatchStart(param));
    }

    /**
     * 停止传输录音数据
     */
    public void stopCapture() {
        // Removes any queued poll before the speech end is reported, so no further poll is left
        // waiting.
        workHandler.removeMessages(MSG_POLL);
        detectSpeechEnd();
    }

    /**
     * 释放所有资源，一旦被释放，该实例将无法再被使用
     */
    public void release() {
        if (null != workThread) {
            // Queues the connection close and the workHandler reset on the worker, then quits the
            // thread and drops it. Later close, startWork and release calls then do nothing.
            workHandler.post(this::shutdownWorker);
            ThreadHelper.quit(workThread);
            workThread = null;
        }
    }

    /**
     * 在工作线程上关闭连接
     */
    public void close() {
        if (null != workThread) {
            workHandler.post(this::closeConnection);
        }
    }

    /**
     * 输入的音频数据
     */
    public void writeAudio(byte[] audioData, int size) {
        // Called from the app's thread. The data waits in audioBuffer until readAudio takes it,
        // which happens only with VAD off.
        audioBuffer.write(audioData, size);
    }

    /**
     * webSocket连接成功
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Reads workHandler once into a local, because shutdownWorker may set the field to null on
        // the worker thread while OkHttp calls back on its own thread.
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(() -> dispatchOpen(webSocket));
        }
    }

    /**
     * webSocket接收文本消息
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(() -> dispatchMessage(webSocket, text));
        }
    }


    /**
     * 服务端返回byte型数据，仅输出日志
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString byteString) {
        if (Logger.level <= 3) {
            log("onMessage byteString: " + byteString);
        }
    }

    /**
     * webSocket连接失败
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(() -> dispatchFailure(t, response));
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_POLL) {
            sendAudioChunk();
        }
        // Returns true for every message, so the Handler never falls back to its own handling.
        return true;
    }

    /**
     * webSocket正在关闭
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (Logger.level <= 3) {
            log("onClosing: " + code + "/" + reason);
        }
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(this::handleClosing);
        }
    }

    /**
     * webSocket关闭
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (Logger.level <= 3) {
            log("onClosed: " + code + "/" + reason);
        }
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(this::handleClosed);
        }
    }

    /**
     * 在工作线程上执行 onSessionError
     */
    public void startWork() {
        if (null != workThread) {
            // Runs the subclass's onSessionError hook on the worker thread, unless release has
            // already dropped the thread.
            workHandler.post(this::onSessionError);
        }
    }


    private void shutdownWorker() {
        closeConnection();
        // Cleared after closing, so socket callbacks that arrive later are dropped instead of
        // posted.
        workHandler = null;
    }

    public abstract void onSessionError();

    /**
     * Returns 0 when speech may start, in which case it sets speaking and reports onSpeechStart.
     * With VAD off it always returns 0. Any nonzero value comes from checkStart, and handleOpen
     * maps it to an error code.
     */
    private synchronized int detectSpeechStart() {
        int vadStatus = 0;
        if (vadEnabled) {
            vadStatus = vad.checkStart(asrParam.getSampleRate());
        }
        if (vadStatus == 0) {
            speaking = true;
            if (asrCallback != null) {
                asrCallback.onSpeechStart();
            }
        }
        return vadStatus;
    }

    private synchronized void detectSpeechEnd() {
        // The detector is reset even when no speech start was ever reported.
        vad.reset();
        if (speaking) {
            if (asrCallback != null) {
                asrCallback.onSpeechEnd();
            }
            speaking = false;
        }
    }

    /**
     * 处理服务端返回的文本消息
     *
     * @param text 文字型
     */
    public abstract void onTextMessage(WebSocket webSocket, String text);

    /**
     * 发送启动帧，开始识别
     *
     * @param param ASR连接参数 参数选择
     */
    public abstract void sendStartFrame(AsrParam param);

    public abstract RecognitionResult parseResult(String text);

    private void dispatchOpen(WebSocket webSocket) {
        handleOpen(webSocket);
    }

    /**
     * WebSocket连接成功后的业务处理
     */
    private void handleOpen(WebSocket webSocket) {
        if (Logger.level <= 3) {
            log("onOpen: webSocket connect success");
        }
        this.webSocket = webSocket;
        // Set before startSession, so the codec exists and the first poll finds the socket
        // connected.
        setConnectState(CONNECT.CONNECTED);
        startSession();
        // 检测语音是否开始，不满足条件则取消
        int vadStatus = detectSpeechStart();
        // Example: -2 becomes error -10102, -1 becomes -10100, and any other nonzero value becomes
        // -10101. The callback gets the code and its message, and then the connection is closed.
        if (vadStatus != 0) {
            int errCode;
            if (vadStatus == -2) {
                errCode = -10102;
            } else if (vadStatus == -1) {
                errCode = -10100;
            } else {
                errCode = -10101;
            }
            if (asrCallback != null) {
                String errMsg = ErrorMessages.getMessage(errCode);
                asrCallback.onFailure(errCode, errMsg);
            }
            // Closing also clears asrCallback, so no callback is notified of anything after this
            // failure.
            closeConnection();
        }
    }

    /**
     * WebSocket接收到消息后的业务处理
     */
    private void dispatchMessage(WebSocket webSocket, String text) {
        onTextMessage(webSocket, text);
    }

    private void dispatchFailure(Throwable t, Response response) {
        handleFailure(t, response);
    }

    /**
     * WebSocket连接失败后的业务处理
     */
    private void handleFailure(Throwable t, Response response) {
        // Stops polling first, then reports error -10103 with the exception's message, then hands
        // over to the subclass hook.
        workHandler.removeMessages(MSG_POLL);
        setConnectState(CONNECT.CLOSED);
        if (Logger.level <= 3) {
            log("onFailure: " + t.getMessage());
        }
        if (asrCallback != null) {
            asrCallback.onFailure(-10103, t.getMessage());
        }
        onSessionError();
    }

    /**
     * ASR启动时的业务初始化处理
     */
    private void dispatchStart(AsrParam param) {
        handleStart(param);
    }

    private void sendAudioChunk() {
        // Sends only on a connected socket. Otherwise it checks again every 10 ms until the state
        // changes or the poll is removed.
        if (webSocket != null && isConnected()) {
            // Example: with VAD on, the next poll comes 100 ms later, and with it off 50 ms later,
            // whether or not a chunk was sent.
            long pollDelayMs = getPollDelay();
            int dataLength = readAudio(audioChunk, audioChunk.length);

            // A read of zero (VAD not ready, or less than a full chunk buffered) sends nothing but
            // still schedules the next poll.
            if (dataLength > 0) {
                if (volumeEnabled) {
                    int volume = VolumeUtils.calculateVolume(audioChunk, dataLength);
                    if (asrCallback != null) {
                        asrCallback.onAudioVolume(volume, audioChunk, dataLength);
                    }
                }
                if (isCodecActive()) {
                    // Copies only the bytes just read, so the encoder never sees stale data left
                    // past dataLength in the reused chunk.
                    byte[] encoded = audioCodec.encode(Arrays.copyOf(audioChunk, dataLength));
                    boolean ok = webSocket.send(
                            ByteString.of(ByteBuffer.wrap(encoded, 0, encoded.length)));
                    if (Logger.level <= 3) {
                        log("before size:" + dataLength + " webSocket.send() size:" + encoded.length + ",ret：" + ok);
                    }
                } else {
                    boolean ok = webSocket.send(
                            ByteString.of(ByteBuffer.wrap(audioChunk, 0, dataLength)));
                    if (Logger.level <= 3) {
                        log("before size:" + dataLength + " webSocket.send() size:" + dataLength + ",ret：" + ok);
                    }
                }
            }
            schedulePoll(pollDelayMs);
        } else {
            schedulePoll(10);
        }
    }

    private void schedulePoll(long delayMs) {
        // Removing pending polls first keeps at most one MSG_POLL queued. A delay of zero or less
        // posts the poll at once.
        workHandler.removeMessages(MSG_POLL);
        if (delayMs <= 0) {
            workHandler.sendEmptyMessage(MSG_POLL);
        } else {
            workHandler.sendEmptyMessageDelayed(MSG_POLL, delayMs);
        }
    }

    /**
     * 音频发送消息之前，进行处理业务
     */
    private void handleStart(AsrParam param) {
        // Stored before any state change, because the move to CONNECTED later reads the sample
        // rate from it.
        asrParam = param;
        // 1. 设置状态为 CONNECTING
        setConnectState(CONNECT.CONNECTING);
        // 2. 清空音频缓存
        clearAudioBuffer();
    }

    /**
     * 发送启动帧并开始轮询音频
     */
    private void startSession() {
        // Polling begins 10 ms after the start frame is sent.
        sendStartFrame(asrParam);
        schedulePoll(10);
    }

    /**
     * 会话正在关闭时的处理
     */
    private void handleClosing() {
        workHandler.removeMessages(MSG_POLL);
        setConnectState(CONNECT.CLOSING);
    }

    /**
     * 会话断开情况下的所有业务处理
     */
    private void handleClosed() {
        workHandler.removeMessages(MSG_POLL);
        // onClosed is reported before stopCapture, which may still send onSpeechEnd; only after
        // that are the socket and the callback dropped.
        setConnectState(CONNECT.CLOSED);
        if (asrCallback != null) {
            asrCallback.onClosed();
        }
        stopCapture();
        this.webSocket = null;
        this.asrCallback = null;
    }

    /**
     * 释放启动后的所有的资源
     */
    private void closeConnection() {
        workHandler.removeMessages(MSG_POLL);
        detectSpeechEnd();
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure status code.
            webSocket.close(1000, "innerClose");
            webSocket = null;
        }
        asrCallback = null;
    }

    /**
     * 设置连接状态
     */
    private synchronized void setConnectState(CONNECT state) {
        // A call with the current state does nothing. The codec is therefore built once per
        // connection, and closedAt records only the first move to CLOSED.
        if (this.connectState != state) {
            //------------------------- 建立连接操作 start
            if (state == CONNECT.CONNECTED) {
                // A codec is built only when both the volume and codec flags are set, using the
                // session's sample rate.
                if (isCodecActive()) {
                    audioCodec = new AudioCodec(asrParam.getSampleRate());
                }
            }
            //------------------------- 关闭连接操作 end
            else if (state == CONNECT.CLOSED) {
                // Recorded so that clearAudioBuffer can keep audio written just before a quick
                // restart.
                closedAt = System.currentTimeMillis();
                if (null != audioCodec) {
                    audioCodec.release();
                    audioCodec = null;
                }
            }
            this.connectState = state;
        }
    }

    /**
     * 读取待发送的音频数据
     */
    private synchronized int readAudio(byte[] chunk,
                          int expectedSize) {
        // With VAD on, audio comes from the detector once it is ready, and audioBuffer is not read
        // here. With VAD off, a read waits for a full chunk. Example: 3000 bytes buffered with a
        // chunk size of 3840 returns 0, and the bytes wait for a later poll.
        if (vadEnabled) {
            if (vad.ready) {
                return vad.read(chunk, expectedSize);
            }
        } else {
            if (audioBuffer.available() >= audioChunkSize) {
                return audioBuffer.read(chunk, expectedSize);
            }
        }
        return 0;
    }

    private int getPollDelay() {
        if (vadEnabled) {
            return speechIntervalMs;
        } else {
            return idleIntervalMs;
        }
    }

    public boolean isCodecEnabled() {
        return codecEnabled;
    }

    public boolean isCodecActive() {
        // Using the codec needs volumeEnabled as well as codecEnabled; isCodecEnabled reports only
        // the latter.
        return volumeEnabled && codecEnabled;
    }

    public void setCodecEnabled(boolean enabled) {
        this.codecEnabled = enabled;
    }

    public synchronized boolean isConnected() {
        return this.connectState == CONNECT.CONNECTED;
    }

    public synchronized boolean isClosedOrIdle() {
        // CLOSING counts as closed, so only CONNECTING and CONNECTED return false.
        return this.connectState == CONNECT.CLOSED
                || this.connectState == CONNECT.IDLE
                || this.connectState == CONNECT.CLOSING;
    }

    private void clearAudioBuffer() {
        // Example: a start 200 ms after the last close keeps the buffered audio, while one 500 ms
        // after clears it. While closedAt is still 0, the buffer is always cleared.
        if (System.currentTimeMillis() - closedAt > 300) {
            audioBuffer.clear();
        }
    }

    public enum CONNECT {
        // 初始化状态
        IDLE,
        // 连接中
        CONNECTING,
        // 已连接
        CONNECTED,
        // 正在关闭
        CLOSING,
        // 连接已关闭
        CLOSED
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }
}
