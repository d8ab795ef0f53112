/*
 * Records 16 kHz mono 16-bit PCM from the microphone into one file, through a single process-wide
 * instance. createDefaultAudio builds the AudioRecord. startRecord then starts capture and runs a
 * loop through an RxJava Observable that reads buffers, appends them to the file and hands each
 * chunk to an optional listener. The volatile status field is shared with that loop, which runs
 * only while status is STATUS_START. stopRecord, pauseRecord, release and cancel therefore end it
 * by changing status.
 */
package com.ixrivo.courtyard.common.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.ixrivo.courtyard.common.http.NormalObserver;
import com.ixrivo.hmmylib.network.RxScheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 录音工具类
 *
 */
public class AudioRecorder {

    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    // 采样率
    private final static int AUDIO_SAMPLE_RATE = 16000;
    private final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    //音频编码
    private final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * The name is fixed, so each new recording replaces the previous file.
     */
    private final String fileName = "yard.pcm";

    //录制缓冲大小
    private int bufferSizeInBytes = 0;

    private AudioRecord audioRecord;
    //录音状态
    private volatile Status status = Status.STATUS_NO_READY;

    //私有的构造方法
    private AudioRecorder() {
    }

    /**
     * The holder class creates the instance on the first getInstance call, with JVM class
     * initialization making that creation thread-safe.
     */
    public static AudioRecorder getInstance() {
        return AudioRecorderHolder.instance;
    }

    private static class AudioRecorderHolder {
        private static final AudioRecorder instance = new AudioRecorder();
    }

    //创建默认录音对象
    public void createDefaultAudio() {
        //获得缓冲区字节大小
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL,
                AUDIO_ENCODING);
        // The recorder is built with the platform's minimum buffer size, and the write loop reads
        // chunks of exactly that size.
        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL, AUDIO_ENCODING, bufferSizeInBytes);
        status = Status.STATUS_READY;
    }

    /**
     * 录音开始
     */
    public String startRecord(RecordStreamListener listener) {
        // createDefaultAudio must run first, and again after release or cancel, which both reset
        // status to STATUS_NO_READY.
        if (status == Status.STATUS_NO_READY || TextUtils.isEmpty(fileName)) {
            return "启动录音失败";
        } else if (status == Status.STATUS_START) {
            return "正在录音";
        }
        Log.d("AudioRecorder", "===startRecord===" + audioRecord.getState());
        audioRecord.startRecording();
        // Status turns to STATUS_START here, before the write loop begins, so a stop that comes
        // before the loop starts still ends it.
        status = Status.STATUS_START;
        writeDataTOFile(listener);
        // An empty string means recording started; the two early returns give a message text
        // instead.
        return "";
    }

    /**
     * 录音结束
     */
    public void stopRecord() {
        Log.d("AudioRecorder", "===stopRecord===");
        if (audioRecord != null) {
            audioRecord.stop();
        }
        // STATUS_STOP ends the write loop at its next status check, after which the
        // try-with-resources closes the file.
        status = Status.STATUS_STOP;
    }

    public void pauseRecord() {
        Log.d("AudioRecorder", "===pauseRecord===");
        // Pausing only applies while recording; in any other state it just logs.
        if (status != Status.STATUS_START) {
            Log.d("AudioRecorder", "===没有在录音===");
        } else {
            audioRecord.stop();
            status = Status.STATUS_PAUSE;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        Log.d("AudioRecorder", "===release===");
        //释放audioRecord
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /**
     * 取消
     */
    public void cancel() {
        // Same steps as release, minus the log line.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /***
     * 将数据写入文件中
     */
    private void writeDataTOFile(RecordStreamListener listener) {
        // The loop runs inside subscribe and emits nothing, so the observer below has no work to
        // do.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                //new一个byte数组用来存一些字节数据，大小为缓冲区大小
                byte[] audiodata = new byte[bufferSizeInBytes];
                // release and cancel clear the field from another thread, so the loop reads
                // through its own reference.
                AudioRecord record = audioRecord;
                //音频保存名字
                File file = new File(FileUtil.getPcmFilePath(fileName));
                // FileOutputStream runs after either branch, creating the file if absent and
                // truncating it otherwise, so each recording starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }else {
                    file.createNewFile();
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {// 建立一个可存取字节的文件
                    // 若为录制状态，则循环读取数据写到输出流中
                    while (status == Status.STATUS_START) {
                        // Only the bytes read are written; 0 or an error code writes nothing.
                        int read = record.read(audiodata, 0, bufferSizeInBytes);
                        if (read > 0) {
                            fos.write(audiodata, 0, read);
                            if (listener != null) {
                                // The shared buffer is passed with offset 0 and the byte count as
                                // the third argument; a read of 640 bytes gives
                                // recordOfByte(audiodata, 0, 640). The array is overwritten on the
                                // next read, so a listener must copy bytes it keeps.
                                listener.recordOfByte(audiodata, 0, read);
                            }
                        }
                    }
                }//关闭写人流
                }})
                .compose(RxScheduler.Obs_io_main())
                .subscribe(new NormalObserver<Object>() {
                    @Override
                    public void onSuccess(Object obj) {}});
    }

    public Status getStatus() {
        return status;
    }

    public String getPcmFilePath() {
        // The path is built from FileUtil.getDirPath and the fixed file name.
        return FileUtil.getDirPath() + fileName;
    }

    /**
     * 录音对象的状态
     *
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }
}
