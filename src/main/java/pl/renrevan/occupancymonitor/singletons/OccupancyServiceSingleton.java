/*
 * Holds a process-wide flag, true by default, saying whether the occupancy service has finished
 * its work. The flag is static, so the static getter and setter reach it without the lazily
 * created instance, which holds no state of its own.
 */
package pl.renrevan.occupancymonitor.singletons;

public class OccupancyServiceSingleton {
    private static OccupancyServiceSingleton instance = null;
    private static boolean serviceFinishedWork = true;

    private OccupancyServiceSingleton() {}
    /**
     * Creating an instance this way overwrites the shared static flag for every caller.
     */
    protected OccupancyServiceSingleton(boolean mServiceFinishedWork){
        serviceFinishedWork = mServiceFinishedWork;
    }

    public static OccupancyServiceSingleton getInstance(){
        if(instance == null) {
            instance = new OccupancyServiceSingleton();
        }
        return instance;
    }

    public static boolean isServiceFinishedWork() {
        return serviceFinishedWork;
    }

    public static void setServiceFinishedWork(boolean serviceFinishedWork) {
        OccupancyServiceSingleton.serviceFinishedWork = serviceFinishedWork;
    }
}
