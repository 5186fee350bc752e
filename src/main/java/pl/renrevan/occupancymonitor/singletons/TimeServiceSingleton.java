/*
 * Records in a static flag, true by default, whether the time service has finished its work;
 * getInstance lazily builds one instance that holds no state.
 */
package pl.renrevan.occupancymonitor.singletons;

public class TimeServiceSingleton {
    private static TimeServiceSingleton instance = null;
    private static boolean serviceFinishedWork = true;

    private TimeServiceSingleton() {}
    /**
     * Building an instance through this constructor resets the shared flag seen by all callers.
     */
    protected TimeServiceSingleton(boolean mServiceFinishedWork){
        serviceFinishedWork = mServiceFinishedWork;
    }

    public static TimeServiceSingleton getInstance(){
        if(instance == null) {
            instance = new TimeServiceSingleton();
        }
        return instance;
    }

    public static boolean isServiceFinishedWork() {
        return serviceFinishedWork;
    }

    public static void setServiceFinishedWork(boolean serviceFinishedWork) {
        TimeServiceSingleton.serviceFinishedWork = serviceFinishedWork;
    }
}
