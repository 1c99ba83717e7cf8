/*
 * Shows a countdown as mm:ss text, updated once a second by a TimerThread that decrements a shared
 * seconds counter. The int constructor or start sets the counter and launches the thread. stop, or
 * a later start, ends the running thread at its next loop check. When the count drops below zero,
 * the text gains a minus and turns red, and a modal time-up dialog opens once over the enclosing
 * frame.
 */
package hanu.qb.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class TimerLabel extends JLabel
{
    /**
     * These fields are volatile because the caller's thread writes them while the timer thread
     * reads and updates them.
     */
    private volatile long totalSecs=0;
    private volatile TimerThread timer=null;
    private volatile boolean stopFlag=false;

    /**
     * Creates an idle label; nothing counts down until start is called.
     */
    public TimerLabel() {
    }

    /**
     * Walks up the parent chain to the first JFrame ancestor. The time-up dialog uses it as owner
     * and for positioning.
     */
    private JFrame getFrame(){
        Component comp=this;
        while(true){
            // A label outside any frame gives null, and the dialog has no owner.
            if (comp == null || comp instanceof JFrame) break;
            comp=comp.getParent();
        }
        if (comp instanceof JFrame) {
            return (JFrame)comp;
        }
        return null;
    }
    public TimerLabel(int minutes)    {
        // One minute gives 60 seconds, which is first shown as 01:00.
        totalSecs=minutes*60;
        timer=new TimerThread(this);
        timer.start();
    }

    public void setColoredText(String text) {
        if (text == null) {
            return;
        }

        if (text.startsWith("-")) {
            this.setForeground(Color.red);
            this.setText(text);
        }
        else {
            this.setText(text);
        }
    }

    public void start(int seconds){
        totalSecs=seconds;
        // The field is replaced before the new thread starts, so any earlier thread sees
        // label.timer != this at its next check and exits.
        timer=new TimerThread(this);
        stopFlag=false;
        timer.start();
    }

    public void stop(){
        // This only sets the flag. The thread notices it after its current sleep and decrement, so
        // the count can drop by one more.
        stopFlag=true;
    }

    public static void main(String[] args)    {
        JFrame f=new JFrame();
        f.setSize(300,300);
        TimerLabel t=new TimerLabel(1);
        f.getContentPane().add("North",t);
        f.setVisible(true);
    }
    private static class TimerThread extends Thread {
        TimerThread(TimerLabel t){
            label=t;
        }
        private final TimerLabel label;
        /**
         * Formats signed seconds as zero-padded mm:ss. For example, -75 becomes "- 01:15" and 5
         * becomes "00:05".
         */
        private String getDisplayTime(long secs){
            String sign = "";
            if (secs<0) sign = "- ";
            secs = Math.abs(secs);
            int min = (int)secs/60;
            int sec = (int)secs%60;
            String smin = String.valueOf(min);
            String ssec = String.valueOf(sec);
            if (min<10)
                smin = new StringBuffer("0").append(smin).toString();
            if (sec<10)
                ssec = new StringBuffer("0").append(ssec).toString();
            return new StringBuffer(sign)
                .append(smin).append(":").append(ssec).toString();
        }
        public void run(){
            // timeUp lets the dialog open only the first time the count goes negative. After that
            // the countdown keeps running into negative values.
            boolean timeUp=true;
            // A thread that a later start replaced ends as well.
            while(! label.stopFlag && label.timer == this){
                try {
                    label.setColoredText(getDisplayTime(label.totalSecs));
                    Thread.sleep(1000);
                    label.totalSecs--;
                    if (label.totalSecs <0 && timeUp){
                        timeUp=false;
                        MsgDialog dialog=new MsgDialog(
                            label.getFrame(),
                            "Time Up !",
                            "<html>You have exceeded the time limit.</html>",
                            new String[] {"OK"},
                            new int[] {1});
                        dialog.setSize(300,100);
                        dialog.setLocationRelativeTo(label.getFrame());
                        // The dialog is modal, so this call blocks the timer thread and no ticks
                        // happen until it is closed.
                        dialog.putVisible(true);
                    }
                }
                catch (InterruptedException e)  {
                    // An interrupt ends the thread. Any other exception is printed and the loop
                    // keeps ticking.
                    return;
                }
                catch (Exception e)  {
                    e.printStackTrace();
                }
            }
        }
    }
}
