/*
 * A text view that counts down once per second on the UI thread, showing the remaining seconds. It
 * stays disabled until the count reaches zero and then restores the text it had before start.
 */
package com.britetia.weatherprojects.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable
{
    private int totalTime = 60;
    private int remainingSeconds;
    private CharSequence savedText;

    public CountdownView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalTime(int seconds)
    {
        this.totalTime = seconds;
    }

    public void start()
    {
        this.savedText = getText();
        setEnabled(false);
        this.remainingSeconds = this.totalTime;
        // run executes from the view's message queue. It shows totalTime - 1 first, so 60 gives
        // "59 S", and the tick after "0 S" calls finish.
        post(this);
    }

    public void finish()
    {
        this.remainingSeconds = 0;
        setText(this.savedText);
        setEnabled(true);
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops pending ticks so the view stops reposting itself after leaving the window.
        removeCallbacks(this);
    }

    public void run()
    {
        if (this.remainingSeconds == 0)
        {
            finish();
            return;
        }
        this.remainingSeconds -= 1;
        setText(this.remainingSeconds + " S");
        postDelayed(this, 1000L);
    }
}
