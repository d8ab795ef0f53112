// Stand-in for WaveLineView (jaygoo.widget.wlv), not served by the registry: only the members this app calls.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 随音量起伏的波浪线。onResume() 后开始流动，onPause() 暂停，release() 停止并归零。
 */
public class WaveLineView extends View {
    private static final int LINE_COUNT = 3;
    /** 音量为 0 时也保留的微小起伏（占半高的比例） */
    private static final float MIN_AMPLITUDE = 0.05f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private boolean released;
    /** 0~100 */
    private int targetVolume;
    private float amplitude = MIN_AMPLITUDE;
    private float phase;
    private long lastFrameTime;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // XML attributes are ignored and colour and stroke width are fixed here, while the real
        // view takes its line and background colours from its styleable attributes.
        paint.setColor(Color.parseColor("#2ED184"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** 音量 0~100，越大波幅越高。 */
    public void setVolume(int volume) {
        targetVolume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void onResume() {
        released = false;
        running = true;
        lastFrameTime = 0;
        postInvalidateOnAnimation();
    }

    public void onPause() {
        running = false;
    }

    public void release() {
        running = false;
        released = true;
        targetVolume = 0;
        amplitude = MIN_AMPLITUDE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (released) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (running && lastFrameTime != 0) {
            phase += (now - lastFrameTime) * 0.006f;
        }
        lastFrameTime = now;
        // 波幅缓动到目标音量
        float target = Math.max(MIN_AMPLITUDE, targetVolume / 100f);
        amplitude += (target - amplitude) * 0.2f;

        float centerY = height / 2f;
        float halfHeight = height / 2f - paint.getStrokeWidth();
        int baseAlpha = paint.getAlpha();
        for (int line = 0; line < LINE_COUNT; line++) {
            float scale = 1f - line * 0.3f;
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // 两端收拢的包络，使线条中间起伏最大
                float envelope = (float) Math.sin(Math.PI * t);
                float y = centerY + halfHeight * amplitude * scale * envelope
                        * (float) Math.sin(2 * Math.PI * 1.5 * t + phase + line);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setAlpha((int) (baseAlpha * (line == 0 ? 1f : 0.4f)));
            canvas.drawPath(path, paint);
        }
        paint.setAlpha(baseAlpha);
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
