/*
 * Small generic callback interfaces; IFunc, the only one that declares a checked exception, wraps
 * the session client's blocking calls for executeAsync.
 */
package pl.renrevan.occupancymonitor.soap;

public class Functions {

    public interface IFunc<Res> {
        public Res Func() throws  Exception;
    };

    public interface IFunc1<T,Res>{
        public Res Func(T param);
    };

    public interface IFunc2<T1,T2,Res>{
        public Res Func(T1 param1,T2 param2);
    };

    public interface IAction {
        public void Action();
    };

    public interface IAction1<T> {
        public void Action(T param);
    };

}
