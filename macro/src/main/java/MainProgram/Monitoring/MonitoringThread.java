/*
 * Thread whose constructor and run method are empty, so a started instance ends at once.
 */
package MainProgram.Monitoring;

public class MonitoringThread extends Thread {

    public MonitoringThread() {
    }

    @Override
    public void run() {
    }



}
