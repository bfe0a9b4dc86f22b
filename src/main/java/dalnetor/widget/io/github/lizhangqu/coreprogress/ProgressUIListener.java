package dalnetor.widget.io.github.lizhangqu.coreprogress;

/**
 * 上传进度回调（主线程）
 */
public abstract class ProgressUIListener {

    public void onUIProgressStart(long totalBytes) {
    }

    /**
     * @param numBytes    已发送字节数
     * @param totalBytes  总字节数（未知时为 -1）
     * @param percent     完成比例 0~1
     * @param speed       速度（字节/秒）
     * @param updateBytes 距上次回调新增的字节数
     */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed, long updateBytes);

    public void onUIProgressFinish() {
    }
}
