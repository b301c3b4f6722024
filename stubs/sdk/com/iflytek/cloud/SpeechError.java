// Stand-in for the iFlytek speech SDK's error (the cloud speech service can't be had).
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
