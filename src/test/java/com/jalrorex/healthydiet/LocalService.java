package com.jalrorex.healthydiet;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.jalrorex.healthydiet.api.ApiInterface;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localservice.FoodServiceServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the local food service replacement, started once on a free port before the app's
 * code first reads its base URLs (api/ApiConstants reads them as it initialises), and the waits
 * and reads the food tests share.
 */
final class LocalService {

    private static FoodServiceServer server;

    private LocalService() {
    }

    static synchronized FoodServiceServer start() throws Exception {
        if (server == null) {
            server = FoodServiceServer.start(0);
            server.pointAppHere();
        }
        return server;
    }

    /** The food service interface as di/AppModule builds it, at baseUrl. */
    static ApiInterface api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiInterface.class);
    }

    /** A base URL nothing listens on. */
    static String downUrl() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds (io work posts its results there). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Each row of a query on one of the app's database files, its columns joined by '|'. */
    static List<String> rows(String dbFile, String sql) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath(dbFile).getPath();
        List<String> rows = new ArrayList<>();
        if (!new java.io.File(path).exists()) return rows;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    row.append(c == 0 ? "" : "|").append(cursor.getString(c));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
