/*
 * Subclasses get a fresh setup per test. @Before resets the static billing and ad flags, which
 * JUnit does not clear between tests, and starts the catalog server at catalog_url so
 * MainActivity.fetch reaches it; @After stops it. idleUntil drives the main looper while worker
 * threads run, and views walks a hierarchy collecting every view with an id.
 */
package com.albelio.template1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Each test starts with the catalog server up, the store selling the three packs and nothing owned.
 */
public abstract class AppTest {
    public final Context context = RuntimeEnvironment.getApplication();
    public HttpServer server;

    @Before
    public void startServices() throws IOException {
        c.a.a.a.b_2.sold.put("50_gems", "$0.99");
        c.a.a.a.b_2.sold.put("100_gems", "$1.99");
        c.a.a.a.b_2.sold.put("infinity_gems", "$9.99");
        // Nothing is owned and no purchase completes unless a test sets these, as
        // BuyGemsActivityTest and MainActivityTest do.
        c.a.a.a.b_2.owned.clear();
        c.a.a.a.b_2.completesPurchases = false;
        c.b.b.b.a.e_2.noFill = false;
        server = CatalogServer.start(context.getString(R.string.catalog_url));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Idles the main looper in steps of 50 ms, giving background threads real time between them.
     */
    public static void idleUntil(BooleanSupplier done) {
        // At most 600 steps, which is 30 s of looper time and about 6 s of real time, before the
        // assertion fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Idling only moves the looper's clock, so this real 10 ms pause lets the catalog
            // thread progress.
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(done.getAsBoolean());
    }

    public static List<Integer> visibilities(View root, int id) {
        List<Integer> found = new ArrayList<>();
        for (View view : views(root, id)) {
            found.add(view.getVisibility());
        }
        return found;
    }

    /**
     * Walks pre-order, root first and children in order, so index i is the i-th match in layout
     * order, offscreen pager pages included.
     */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
