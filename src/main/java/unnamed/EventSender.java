/*
 * Wraps each payload in a Message that carries this sender's fixed transport, name, encoder and
 * transformer, and hands it to the scheduler. send uses the default priority from Defaults, while
 * sendWithPriority takes the priority from the caller.
 */
package unnamed;

final class EventSender<T> implements Sender<T> {

    private final Transport transport;
    private final String name;
    private final Encoder encoder;
    private final Transformer<T, byte[]> transformer;
    private final Scheduler scheduler;

    EventSender(Transport transport,
                String name,
                Encoder encoder,
                Transformer<T, byte[]> transformer,
                Scheduler scheduler) {
        this.transport = transport;
        this.name = name;
        this.encoder = encoder;
        this.transformer = transformer;
        this.scheduler = scheduler;
    }

    @Override
    public void send(Payload<T> payload) {
        sendWithPriority(payload, Defaults.defaultPriority());
    }

    public void sendWithPriority(Payload<T> payload, Priority priority) {
        // Each call gets a fresh builder, so concurrent sends share only the final fields.
        Message.Builder builder = Message.builder();
        builder.setTransport(transport);
        builder.setPayload(payload);
        builder.setName(name);
        builder.setTransformer(transformer);
        builder.setEncoder(encoder);
        scheduler.schedule(builder.build(), priority);
    }
}
