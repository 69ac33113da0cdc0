package reporter;

/**
 * Push payloads are PushMessage JSON (PushMessage.toJson). A received message is kept in
 * push_messages once; a repeat of a kept message gives null.
 */
public final class MessageParser {
    private MessageParser() {
    }

    public static PushMessage parse(String payload) {
        PushMessage message = PushMessage.fromJson(payload);
        if (message == null || PushMessage.exists(message)) {
            return null;
        }
        message.localId = message.save();
        return message;
    }

    /**
     * An unreadable payload gives a message without content.
     */
    public static PushMessage parseOffline(String extras) {
        PushMessage message = extras == null ? null : PushMessage.fromJson(extras);
        return message != null ? message : new PushMessage();
    }
}
