package di.registry;

import app.bus.listener.MessageHandler;

import dispatch.BusExecutor;
import dispatch.DefaultErrorHandler;
import dispatch.ErrorHandler;

import net.engio.mbassy.bus.MessagePublication;

public interface BusConfig {
    class BusConfigBuilder implements BusConfig {
        public MessageHandler handler;
        public MessagePublication.Factory publication;
        public BusExecutor executor;
        public ErrorHandler errorHandler;

        public static final BusConfigBuilder createDefault() {
            return new BusConfigBuilder()
                    .withHandler(new MessageHandler())
                    .withPublication(new MessagePublication.Factory())
                    .withExecutor(new BusExecutor())
                    .withErrorHandler(new DefaultErrorHandler());
        }

        public MessageHandler getHandler() {
            return handler;
        }

        public MessagePublication.Factory getPublication() {
            return publication;
        }

        public BusExecutor getExecutor() {
            return executor;
        }

        public ErrorHandler getErrorHandler() {
            return errorHandler;
        }

        public BusConfigBuilder withHandler(MessageHandler handler) {
            this.handler = handler;
            return this;
        }

        public BusConfigBuilder withPublication(MessagePublication.Factory publication) {
            this.publication = publication;
            return this;
        }

        public BusConfigBuilder withExecutor(BusExecutor executor) {
            this.executor = executor;
            return this;
        }

        public BusConfigBuilder withErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }
    }
}
