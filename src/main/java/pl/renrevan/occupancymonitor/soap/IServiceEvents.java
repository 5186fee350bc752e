/*
 * Hooks called on the UI thread by executeAsync: Starting before the work, Completed after it.
 */
package pl.renrevan.occupancymonitor.soap;

public interface IServiceEvents {
    public void Starting();
    public void Completed(OperationResult result);
}
