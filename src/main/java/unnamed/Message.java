/*
 * Immutable bundle of everything needed to send one payload: the transport, the payload, its name,
 * a transformer to bytes and an encoder. Instances come only from Builder, whose build checks that
 * all five parts were set.
 */
package unnamed;

/** A payload ready to send: where to, under which name, and how to turn it into bytes. */
final class Message {
    final Transport transport;
    final Payload<?> payload;
    final String name;
    final Transformer<?, byte[]> transformer;
    final Encoder encoder;

    /**
     * Copies the builder's fields, so later builder setters do not change this message.
     */
    private Message(Builder builder) {
        transport = builder.transport;
        payload = builder.payload;
        name = builder.name;
        transformer = builder.transformer;
        encoder = builder.encoder;
    }

    static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        private Transport transport;
        private Payload<?> payload;
        private String name;
        private Transformer<?, byte[]> transformer;
        private Encoder encoder;

        Builder setTransport(Transport transport) {
            this.transport = transport;
            return this;
        }

        Builder setPayload(Payload<?> payload) {
            this.payload = payload;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setTransformer(Transformer<?, byte[]> transformer) {
            this.transformer = transformer;
            return this;
        }

        Builder setEncoder(Encoder encoder) {
            this.encoder = encoder;
            return this;
        }

        Message build() {
            // Any unset part fails here, so a Message never holds a null field; the same builder
            // may be changed and built again.
            if (transport == null || payload == null || name == null || transformer == null || encoder == null) {
                throw new IllegalStateException("Missing required properties");
            }
            return new Message(this);
        }
    }
}
