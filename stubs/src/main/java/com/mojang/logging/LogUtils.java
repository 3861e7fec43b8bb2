// Stand-in for com.mojang.logging.LogUtils, which can't be had here.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

/** The game's logging: "[LEVEL] [logger] message" lines on standard output (debug and trace are dropped). */
public class LogUtils {
    /** A logger named after the calling class. */
    public static Logger getLogger() {
        String caller = StackWalker.getInstance().walk(s -> s.skip(1).findFirst().map(StackWalker.StackFrame::getClassName).orElse("?"));
        // Unlike the game's LogUtils, which asks SLF4J's LoggerFactory, each call here makes a new
        // logger tied to no backend or configuration.
        return new StdoutLogger(caller);
    }

    private static final class StdoutLogger extends LegacyAbstractLogger {
        StdoutLogger(String name) {
            this.name = name;
        }

        public boolean isTraceEnabled() {
            return false;
        }

        public boolean isDebugEnabled() {
            return false;
        }

        public boolean isInfoEnabled() {
            return true;
        }

        public boolean isWarnEnabled() {
            return true;
        }

        public boolean isErrorEnabled() {
            return true;
        }

        protected String getFullyQualifiedCallerName() {
            return null;
        }

        protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] args, Throwable throwable) {
            System.out.println("[" + level + "] [" + name.substring(name.lastIndexOf('.') + 1) + "] " + MessageFormatter.basicArrayFormat(msg, args));
            if (throwable != null) {
                throwable.printStackTrace(System.out);
            }
        }
    }
}
