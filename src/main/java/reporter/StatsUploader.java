package reporter;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Queues stats events and uploads them in batches to the collect URL of the active UrlConfig, as
 * a JSON array packed by PacketEncoder (raw deflate, [4|length|CRC32] header, XOR-ed body).
 */
public final class StatsUploader {
    /**
     * The XOR key of the packet body; the collect server reads it from the X-Packet-Key header.
     */
    static final byte PACKET_KEY = 0x5A;
    private static final int BATCH_SIZE = 10;
    private static final List<JSONObject> pending = new ArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final OkHttpClient client = new OkHttpClient();

    private StatsUploader() {
    }

    /**
     * Adds one event; the batch goes out when it is full or when the event asks for it now.
     */
    public static void enqueue(JSONObject event, boolean immediate) {
        boolean send;
        synchronized (pending) {
            pending.add(event);
            send = immediate || pending.size() >= BATCH_SIZE;
        }
        if (send) {
            flush();
        }
    }

    /**
     * Uploads what is queued on the upload thread. Events stay queued while no collect URL is
     * known or the upload fails.
     */
    public static void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    static boolean upload() {
        UrlConfig urls = UrlConfig.getActive();
        List<JSONObject> batch;
        synchronized (pending) {
            if (urls == null || pending.isEmpty()) {
                return false;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        JSONArray array = new JSONArray();
        for (JSONObject e : batch) {
            array.put(e);
        }
        byte[] packet = new PacketEncoder(array.toString().getBytes(StandardCharsets.UTF_8)).encode(PACKET_KEY);
        Request request = new Request.Builder()
                .url(urls.getCollectUrl())
                .header("X-Packet-Key", String.valueOf(PACKET_KEY))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), packet))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return true;
            }
            Log.w("StatsUploader", "collect answered " + response.code());
        } catch (Exception e) {
            Log.w("StatsUploader", "collect failed: " + e);
        }
        synchronized (pending) {
            pending.addAll(0, batch);
        }
        return false;
    }
}
