package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's compression listener: start, the file to use, or the failure.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
