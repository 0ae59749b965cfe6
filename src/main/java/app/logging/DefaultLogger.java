// Stand-in for JExcelAPI's jxl.common.log.SimpleLogger, rebased on the app's copied jxl Logger
// (app.logging.Logger): info and debug go to System.out, errors and their stack traces to System.err.
// Logger.java imported it as loggers.DefaultLogger; it sits beside Logger instead, in app.logging, so that
// it builds only together with the class it extends.
package app.logging;

public class DefaultLogger extends Logger {
    public DefaultLogger() {
    }

    @Override
    protected Logger newLogger(Class clazz) {
        // Every class gets this same instance, so output carries no class name.
        return this;
    }

    @Override
    public void info(Object message) {
        System.out.println("Info: " + message);
    }

    @Override
    public void debug(Object message) {
        System.out.println("Debug: " + message);
    }

    @Override
    public void error(Object message, Throwable throwable) {
        System.err.println("Error: " + message);
        // The stack trace also goes to System.err; a null throwable throws NullPointerException
        // here.
        throwable.printStackTrace();
    }
}
