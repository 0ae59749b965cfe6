/*
 * Keeps one process-wide Logger, created on first use, and hands out per-class loggers through
 * that instance's newLogger. The instance's class is taken from the "logger" system property when
 * set, else the configured default, and DefaultLogger is used if that class cannot be loaded or
 * built.
 */
package app.logging;

import java.security.AccessControlException;

import loggers.LoggerConfig;

public abstract class Logger {
    private static Logger instance;

    protected Logger() {
    }

    protected abstract Logger newLogger(Class clazz);

    public abstract void info(Object message);

    public abstract void debug(Object message);

    public abstract void error(Object message, Throwable throwable);


    public void setEnabled(boolean enabled){

    }

    public static final Logger getLogger(Class clazz) {
        // Unlocked fast path; the synchronized initLogger re-checks so that racing callers create
        // only one instance.
        if (instance == null) {
            initLogger();
        }

        return instance.newLogger(clazz);
    }

    private static synchronized void initLogger() {
        if (instance != null) {
            return;
        }

        String loggerClass = LoggerConfig.DEFAULT_LOGGER_CLASS;
        try {
            String loggerClassOverride = System.getProperty("logger");
            if (loggerClassOverride != null) {
                loggerClass = loggerClassOverride;
            }
            // Reflection needs an accessible no-argument constructor on the named class.
            instance = ((Logger) Class.forName(loggerClass).newInstance());
        } catch (IllegalAccessException | InstantiationException | AccessControlException |
                ClassNotFoundException e) {
            // The fallback logger reports which class failed, so a bad property value shows up in
            // the log.
            instance = new DefaultLogger();
            instance.info("Could not instantiate logger " + loggerClass + " using default");
        }
    }
}
