// Stand-in for JExcelAPI's jxl.common.log.LoggerName as the app's copied jxl Logger (app/logging/Logger)
// reads it: the name of the Logger subclass to load when the "logger" system property is unset.
package loggers;

public final class LoggerConfig {
    public static final String DEFAULT_LOGGER_CLASS = "app.logging.DefaultLogger";

    private LoggerConfig() {
    }
}
