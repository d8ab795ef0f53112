/*
 * Callback that receives each chunk of recorded PCM bytes as it is read.
 */
package com.ixrivo.courtyard.common.record;

/**
 * audio stream
 *
 */
public interface RecordStreamListener {
    /**
     * AudioRecorder passes begin as 0 and end as the number of bytes read.
     */
    void recordOfByte(byte[] data, int begin, int end);
}
