package app.scan;

import decoding.DecodeResult;

/**
 * Callback that receives each DecodeResult produced by a scan.
 */
public interface ResultListener {

    void onResult(DecodeResult decodeResult);

}
