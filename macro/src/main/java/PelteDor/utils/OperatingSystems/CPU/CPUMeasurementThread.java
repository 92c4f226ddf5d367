/*
 * Measures the load of all processors once per cycle from the counters in /proc/stat.
 */
package PelteDor.utils.OperatingSystems.CPU;

import java.nio.file.Files;
import java.nio.file.Paths;

public class CPUMeasurementThread extends Thread {

    private final long lCycleTime;
    private volatile int iCPUUsagePercentage = 0;

    /**
     * @param lCycleTime ms between two measurements
     */
    public CPUMeasurementThread(long lCycleTime) {
        super("CPUMeasurementThread");

        this.lCycleTime = lCycleTime;
        setDaemon(true);
    }

    @Override
    public void run() {
        long[] alLast = readCpuTimes();

        while (alLast != null) {
            try {
                Thread.sleep(lCycleTime);
            } catch (InterruptedException ie) {
                return;
            }

            long[] alNow = readCpuTimes();

            if (alNow != null && alNow[0] > alLast[0]) {
                iCPUUsagePercentage = (int) (100L * ((alNow[0] - alLast[0]) - (alNow[1] - alLast[1])) / (alNow[0] - alLast[0]));
            }
            alLast = alNow;
        }
    }

    /**
     * Total and idle (idle + iowait) jiffies of the first line of /proc/stat, null if unreadable
     */
    private static long[] readCpuTimes() {
        try {
            String[] asFields = Files.readAllLines(Paths.get("/proc/stat")).get(0).trim().split("\\s+");
            long lTotal = 0;

            for (int i = 1; i < asFields.length; i++) {
                lTotal += Long.parseLong(asFields[i]);
            }

            return new long[]{lTotal, Long.parseLong(asFields[4]) + Long.parseLong(asFields[5])};
        } catch (Exception e) {
            return null;
        }
    }

    public int getiCPUUsagePercentage() {
        return iCPUUsagePercentage;
    }
}
