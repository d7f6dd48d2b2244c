/*
 * Waits briefly for the advertising ID fetch and then tells the listener to continue, whether or
 * not the fetch has finished.
 */
package com.socdm.adgeneration.utils;

final class AdIdWaiter implements Runnable {

    private AdIDUtils.ProcessListener listener;

    AdIdWaiter(AdIDUtils.ProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // Polls up to 10 times, 10 ms apart, for the advertising ID fetch to finish.
            for (int i = 0; i < 10 && !AdIDUtils.fetchFinished; ++i) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    AdIDUtils.traceFromException(e);
                    // An interrupt ends the wait early, and the finally block still notifies the
                    // listener.
                    break;
                }
            }
        } finally {
            // Reached after at most about 100 ms of sleeping (10 × 10 ms).
            this.listener.finishProcess();
        }
    }
}
