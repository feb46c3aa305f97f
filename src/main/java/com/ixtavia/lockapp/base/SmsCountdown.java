/*
 * Drives a 60-second "send again" countdown on a TextView for two independent tasks.
 * isCountingDown checks or arms a task's deadline and loads the seconds left into the shared
 * remainingSeconds. startCountdown then needs to run, because its timer ticks once a second from
 * that value down to 0 and the handler redraws the view on each tick.
 */
package com.ixtavia.lockapp.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.ixtavia.lockapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCountdown {
    private static final int COUNTDOWN_SECONDS = 60;
    private static int remainingSeconds;

    public static long firstDeadline;
    public static long secondDeadline;
    public static final int TASK_TYPE_FIRST = 1;
    public static final int TASK_TYPE_SECOND = 2;

    public static TextView countdownView;
    public static Timer countdownTimer;

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so that
     * thread must be the main thread for the view updates to be legal.
     */
    private static Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                countdownView.setText(R.string.reget); //刷新显示
                countdownView.setEnabled(true);
            } else {
                countdownView.setText(msg.what+"s"); //刷新显示
                countdownView.setEnabled(false);
            }
            super.handleMessage(msg);
        }
    };


    public static boolean isCountingDown(int task, boolean checkOnly){
        boolean isCounting = false;
        long now = System.currentTimeMillis();

        // An unknown task id gets deadline 0, so it always reads as not counting and never stores
        // a deadline.
        long deadline = (task == TASK_TYPE_FIRST) ? firstDeadline :
                        (task == TASK_TYPE_SECOND) ? secondDeadline : 0;
        if(now > deadline){
            isCounting = false;
            if(!checkOnly){
                // Arms the task: for example, at now=1,000,000 ms the deadline becomes 1,060,000
                // and the display starts at 60.
                remainingSeconds = COUNTDOWN_SECONDS;
                long newTaskDeadline = now + (COUNTDOWN_SECONDS*1000);
                if(task == TASK_TYPE_FIRST){
                    firstDeadline = newTaskDeadline;
                }else if(task == TASK_TYPE_SECOND){
                    secondDeadline = newTaskDeadline;
                }
            }
        }else{
            isCounting = true;
            // The cast applies before the division and truncates: 42,500 ms left gives 42.
            int diff = (int)(deadline - now)/1000;
            remainingSeconds = diff;
            Log.d("SMS_COUNT", "TASK["+task+"],Diff["+diff+"]");
        }
        return isCounting;
    }

    public static void startCountdown(TextView tv) {
        countdownView = tv;

        // If a timer is already running, only the target view is swapped and the countdown
        // continues from the current value.
        if (countdownTimer == null) {
            countdownTimer = new Timer();

            TimerTask countdownTask = new TimerTask(){
                public void run() {
                    Message message = new Message();
                    // The first tick fires immediately, so a count from 60 sends 60, 59 and so on
                    // down to 0, which is 61 messages; the 0 message stops the timer.
                    message.what = remainingSeconds--; //send message
                    uiHandler.sendMessage(message);
                }
            };
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }


}
