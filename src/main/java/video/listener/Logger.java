package video.listener;

/**
 * Every level takes a format string plus varargs with the same signature. Each implementer decides
 * how arguments are formatted and how each level reaches its output.
 */
public interface Logger {
    void logTrace(String fmt, Object... args);

    void logDebug(String fmt, Object... args);

    void logInfo(String fmt, Object... args);

    void logNotice(String fmt, Object... args);

    void logWarn(String fmt, Object... args);

    void logError(String fmt, Object... args);

    void logFatal(String fmt, Object... args);

    void logAlert(String fmt, Object... args);

    void logEmergency(String fmt, Object... args);

    void logVerbose(String fmt, Object... args);

    void logNote(String fmt, Object... args);

    void logTodo(String fmt, Object... args);

    void logFine(String fmt, Object... args);

    void logFiner(String fmt, Object... args);

    void logFinest(String fmt, Object... args);

    void logSevere(String fmt, Object... args);

    void logConfig(String fmt, Object... args);

    void logOutput(String fmt, Object... args);

    void logTrace2(String fmt, Object... args);

    void logDump(String fmt, Object... args);

    void logSummary(String fmt, Object... args);

    void logDetail(String fmt, Object... args);

    void logMark(String fmt, Object... args);

}
