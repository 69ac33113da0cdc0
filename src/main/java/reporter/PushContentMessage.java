/*
 * Holds the content of one push message parsed from JSON: a title, a description, a main action
 * and a numeric type. fromJson reads the keys title, description, message_type and action_main and
 * fills a new instance through its setters.
 */
package reporter;

import org.json.JSONException;
import org.json.JSONObject;

public class PushContentMessage {
    /**
     * The fields are package-private; of them, only messageType has a getter.
     */
    String title;
    String description;
    String actionMain;
    int messageType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionMain(String actionMain) {
        this.actionMain = actionMain;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Missing keys leave the strings null and messageType 0. Text that is not valid JSON prints
     * the stack trace and returns null, so callers must check for null.
     */
    public static PushContentMessage fromJson(String json) {
        try {
            // The constructor throws JSONException for text that is not a JSON object, such as a
            // JSON array.
            JSONObject jsonObject = new JSONObject(json);
            String title = (String) jsonObject.opt("title");
            String description = (String) jsonObject.opt("description");
            // optInt also converts numeric strings, so "3" gives 3; a value that is not numeric
            // gives 0.
            int messageType = jsonObject.optInt("message_type");
            String actionMain = (String) jsonObject.opt("action_main");
            PushContentMessage message = new PushContentMessage();

            message.setTitle(title);
            message.setDescription(description);
            message.setActionMain(actionMain);
            message.setMessageType(messageType);
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
