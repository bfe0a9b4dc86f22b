/*
 * Wraps an OkHttp RequestBody so that writing it also reports upload progress. writeTo posts a
 * start event, then streams the wrapped body through a counting ForwardingSink that sends
 * throttled progress events, then flushes and posts a finish event. All callbacks go through one
 * main-looper Handler, so the listener always runs on the UI thread in posting order, whatever
 * thread OkHttp writes on.
 */
package dalnetor.widget.io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 给请求体加上传进度：写出时统计字节数，在主线程回调 ProgressUIListener（最多每 100ms 一次，结束时必回调）
 */
public class ProgressHelper {

    private static final long INTERVAL_MS = 100;
    /**
     * Created when the class loads, so the main looper must already exist then, as it does in an
     * Android app process.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestBody withProgress(final RequestBody body, final ProgressUIListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // contentLength is -1 when the body does not know its size; then written == total
                // is never true and percent is reported as -1.
                final long total = contentLength();
                final long start = SystemClock.elapsedRealtime();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressStart(total);
                    }
                });
                // Counting state lives in the sink, so each call to writeTo starts again from
                // zero, and a retried request reports from the start.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;
                    long reported;
                    long lastTime;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        long now = SystemClock.elapsedRealtime();
                        // lastTime starts at 0, so the first write is reported. After that,
                        // reports are at least 100 ms apart, except that the write reaching total
                        // is always reported.
                        if (now - lastTime >= INTERVAL_MS || written == total) {
                            final long num = written;
                            final long update = written - reported;
                            // For example, 250000 of 1000000 bytes gives 0.25.
                            final float percent = total > 0 ? (float) num / total : -1f;
                            // Speed is the average since writeTo began, not the speed of the
                            // latest chunk; 50000 bytes after 250 ms gives 200000 bytes/s.
                            // Math.max keeps the divisor at least 1 ms.
                            final float speed = num * 1000f / Math.max(1, now - start);
                            // Recording what was reported makes the next update value the
                            // difference between two reports.
                            reported = written;
                            lastTime = now;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUIProgressChanged(num, total, percent, speed, update);
                                }
                            });
                        }
                    }
                });
                body.writeTo(counting);
                // The buffered sink holds data back until it fills a segment, so without this
                // flush the last bytes would never reach the wrapped sink or the counter.
                counting.flush();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressFinish();
                    }
                });
            }

            // With a null listener nothing is posted, so the body still uploads, just without
            // callbacks.
            private void post(Runnable r) {
                if (listener != null) {
                    MAIN.post(r);
                }
            }
        };
    }
}
