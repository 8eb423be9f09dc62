/*
 * Holds the four components a message bus is configured with, on a mutable builder that is itself
 * the BusConfig. createDefault fills every slot with a fresh instance. A builder made with new
 * leaves slots null, and each getter returns whatever was last set.
 */
package di.registry;

import net.engio.mbassy.listener.MetadataReader;

import net.engio.mbassy.subscription.SubscriptionFactory;
import net.engio.mbassy.subscription.SubscriptionManagerProvider;
import net.engio.mbassy.subscription.ISubscriptionManagerProvider;

import net.engio.mbassy.bus.MessagePublication;

public interface BusConfig {
    class BusConfigBuilder implements BusConfig {
        public MetadataReader handler;
        public MessagePublication.Factory publication;
        public SubscriptionFactory executor;
        public ISubscriptionManagerProvider errorHandler;

        /**
         * Every call creates new component instances, so separate defaults share no components.
         */
        public static final BusConfigBuilder createDefault() {
            return new BusConfigBuilder()
                    .withHandler(new MetadataReader())
                    .withPublication(new MessagePublication.Factory())
                    .withExecutor(new SubscriptionFactory())
                    .withErrorHandler(new SubscriptionManagerProvider());
        }

        public MetadataReader getHandler() {
            return handler;
        }

        public MessagePublication.Factory getPublication() {
            return publication;
        }

        public SubscriptionFactory getExecutor() {
            return executor;
        }

        public ISubscriptionManagerProvider getErrorHandler() {
            return errorHandler;
        }

        /**
         * Each with-method overwrites one field and returns this, so a chain mutates one object
         * instead of copying it. Passing null clears that slot.
         */
        public BusConfigBuilder withHandler(MetadataReader handler) {
            this.handler = handler;
            return this;
        }

        public BusConfigBuilder withPublication(MessagePublication.Factory publication) {
            this.publication = publication;
            return this;
        }

        public BusConfigBuilder withExecutor(SubscriptionFactory executor) {
            this.executor = executor;
            return this;
        }

        public BusConfigBuilder withErrorHandler(ISubscriptionManagerProvider errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }
    }
}
