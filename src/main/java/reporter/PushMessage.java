/*
 * A push message that converts to and from a Parcel, a database cursor row and JSON. It is stored
 * in the push_messages table and announced by app-local broadcasts. writeToParcel and
 * readFromParcel must keep the same field order. save inserts under a lock on
 * PushMessageStore.class. Before inserting, it may fill in a missing server time and always purges
 * rows older than the retention window when one is set. exists looks up rows by remote id.
 */
package reporter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PushMessage implements Parcelable {
    /**
     * -1 until a row id is read from a cursor or JSON.
     */
    public long localId = -1;
    public String remoteId = null;
    public long remoteTime = 0;
    public String content = null;
    public int status = -1;
    public String contactId = "";
    public long serverTime = 0;
    public int module = 0;
    public int messageType;
    public long expireTime;

    public int describeContents() {
        return 0;
    }

    /**
     * Written in the same order readFromParcel reads it. serverTime is not parceled, so a message
     * rebuilt from a Parcel has serverTime 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(localId);
        dest.writeString(remoteId);
        dest.writeLong(remoteTime);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeInt(module);
        dest.writeInt(messageType);
        dest.writeLong(expireTime);
        dest.writeString(contactId);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<PushMessage> CREATOR = new Creator() {

        public PushMessage createFromParcel(Parcel source) {
            return PushMessage.readFromParcel(source);
        }

        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

    };

    private static PushMessage readFromParcel(Parcel source) {

        PushMessage pushMessage = new PushMessage();
        pushMessage.localId = source.readLong();
        pushMessage.remoteId = source.readString();
        pushMessage.remoteTime = source.readLong();
        pushMessage.content = source.readString();
        pushMessage.status = source.readInt();
        pushMessage.module = source.readInt();
        pushMessage.messageType = source.readInt();
        pushMessage.expireTime = source.readLong();
        pushMessage.contactId = source.readString();

        return pushMessage;
    }

    /**
     * Reads the cursor's current row. expireTime and serverTime are not read and keep their
     * defaults, and remoteTime comes from the msg_servertime column. A null cursor gives null.
     */
    public static PushMessage fromCursor(Cursor cursor) {

        if (cursor != null) {

            PushMessage pushMessage = new PushMessage();
            pushMessage.localId =
                cursor.getLong(cursor.getColumnIndex("_id"));
            pushMessage.remoteId =
                cursor.getString(cursor.getColumnIndex("msg_id"));
            pushMessage.remoteTime = cursor.getLong(
                cursor.getColumnIndex("msg_servertime"));
            pushMessage.content =
                cursor.getString(cursor.getColumnIndex("msg_content"));
            pushMessage.status =
                cursor.getInt(cursor.getColumnIndex("msg_status"));
            pushMessage.module =
                cursor.getInt(cursor.getColumnIndex("msg_module"));
            pushMessage.messageType =
                cursor.getInt(cursor.getColumnIndex("msg_type"));
            pushMessage.contactId =
                cursor.getString(cursor.getColumnIndex("msg_sid"));

            return pushMessage;
        }
        return null;
    }

    /**
     * Any failure while building the JSON is logged and turns into an empty string, not an
     * exception.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mLocalMessageId", this.localId);
            jsonObject.put("mRemoteMessageId", this.remoteId);
            jsonObject.put("mContactId", this.contactId);
            jsonObject.put("mRemoteMessageTime", this.remoteTime);
            jsonObject.put("mMessageBody", this.content);
            jsonObject.put("mStatus", this.status);
            jsonObject.put("mServerTime", this.serverTime);
            jsonObject.put("mModule", this.module);
            jsonObject.put("mMessageType", this.messageType);
            jsonObject.put("mMsgExpire", this.expireTime);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * opt* readers put 0 or "" in place of missing keys, so an absent remote id becomes "" rather
     * than null. Unparseable JSON is logged and returns null.
     */
    public static PushMessage fromJson(String jsonStr) {
        try {
            PushMessage result = new PushMessage();
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.localId = jsonObject.optLong("mLocalMessageId");
            result.remoteId = jsonObject.optString("mRemoteMessageId");
            result.contactId = jsonObject.optString("mContactId");
            result.remoteTime = jsonObject.optLong("mRemoteMessageTime");
            result.content = jsonObject.optString("mMessageBody");
            result.status = jsonObject.optInt("mStatus");
            result.serverTime = jsonObject.optLong("mServerTime");
            result.module = jsonObject.optInt("mModule");
            result.messageType = jsonObject.optInt("mMessageType");
            result.expireTime = jsonObject.optLong("mMsgExpire");
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Times are stored in seconds. msg_localexpire is now plus expireTime, so expireTime is
     * treated as a number of seconds. Status is 1 when serverTime is below remoteTime and -1
     * otherwise. The method returns the inserted row id, or -1 when no database is available.
     */
    public long save() {
        synchronized (PushMessageStore.class) {

            ContentValues values = new ContentValues();
            values.put("msg_id", this.remoteId);
            values.put("msg_localtime", System.currentTimeMillis() / 1000);
            values.put("msg_servertime", this.remoteTime);
            values.put("msg_content", this.content);
            values.put("msg_localexpire",
                (System.currentTimeMillis() / 1000) + this.expireTime);
            if (this.serverTime < this.remoteTime) {
                values.put("msg_status", 1);
            } else {
                values.put("msg_status", -1);
            }
            values.put("msg_module", this.module);
            values.put("servertime", this.serverTime);
            values.put("msg_type", this.messageType);
            values.put("msg_sid", this.contactId);
            SQLiteDatabase database = PushDatabase.getWritableDatabase(AppContextHolder.getContext());
            if (database == null) {
                return -1;
            }
            // When msg_servertime is absent, the branch uses the table's largest server time plus
            // 1. A max of 500 gives 501, and an empty table gives 1.
            Long serverTime = (Long) values.get("msg_servertime");
            if (serverTime == null) {

                serverTime = 1L;
                Cursor c =
                    database.rawQuery("select max(msg_servertime) from push_messages", null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        serverTime = c.getLong(0);
                    }
                    c.close();
                }
                serverTime = serverTime + 1;
                values.put("msg_servertime", serverTime);
            } else {
                serverTime = (Long) values.getAsLong("msg_servertime");
            }
            int retentionDays = RetentionConfig.getRetentionDays();
            // Rows whose server time falls below this message's server time minus the retention
            // window are deleted. The cutoff is relative to the message's time, not the current
            // clock. For example, server time 1,000,000 with 2 retention days deletes everything
            // below 827,200. A retention of 0 skips the purge.
            if (serverTime != null && serverTime > 1 && retentionDays != 0) {
                StringBuilder retentionSelection = new StringBuilder();
                retentionSelection.append("msg_servertime").append(
                    " < ?");
                serverTime -= retentionDays * 24 * 60 * 60;
                database.delete("push_messages", retentionSelection.toString(),
                    new String[] {String.valueOf(serverTime)});
            }

            return database.insert("push_messages", null, values);
        }
    }

    /**
     * A message matches when any row shares its remote id. Without a readable database the result
     * is false.
     */
    public synchronized static boolean exists(PushMessage message) {
        boolean exist = false;
        SQLiteDatabase db = PushDatabase.getReadableDatabase(AppContextHolder.getContext());
        if (db != null) {
            Cursor cursor = db.query("push_messages", null,
                "msg_id=? ", new String[] {message.remoteId}, null,
                null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    exist = true;
                }
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * Sends no extras, and setPackage limits delivery to this app's own receivers.
     */
    public void sendReceivedBroadcast() {

        Context context = AppContextHolder.getContext();

        Intent intent = new Intent();
        intent.setAction("com.wasp.push.onreceivemsg");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendClickBroadcast() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent();
        // The whole message rides along as a Parcelable under CLICK_OBJ, through writeToParcel and
        // CREATOR.
        intent.putExtra("CLICK_OBJ", this);
        intent.setAction("com.wasp.push.onreceivemsg.click");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
