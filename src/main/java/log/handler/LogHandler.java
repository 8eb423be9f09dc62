/*
 * Interface for reporting message-bus publication errors, with a console implementation that
 * prints each error and, in verbose mode, its cause's stack trace.
 */
package log.handler;

import net.engio.mbassy.bus.error.PublicationError;

public interface LogHandler {
    void handle(PublicationError record);

    final class ConsoleLogHandler implements LogHandler {
        public final boolean verbose;

        /**
         * Defaults to non-verbose, so only the error's string form is printed.
         */
        public ConsoleLogHandler() {
            this(false);
        }

        public ConsoleLogHandler(boolean verbose) {
            this.verbose = verbose;
        }

        @Override
        public void handle(PublicationError logRecord) {
            System.out.println(logRecord);
            if (this.verbose && logRecord.getCause() != null) {
                logRecord.getCause().printStackTrace();
            }
        }
    }
}
