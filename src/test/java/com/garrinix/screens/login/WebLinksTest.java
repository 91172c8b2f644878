package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The links of web content that the app's pages show: a phone number is dialled where the
 * device has a dialer, an e-mail address written to, a page of another site opened in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLinksTest {

    private StandInServer server;
    private SPCActivity activity;
    private WebView page;
    private DeepLinkWebViewClient client;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        page = new WebView(activity);
        client = new DeepLinkWebViewClient();
        page.setWebViewClient(client);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void phoneMailAndOtherSitesLeaveTheApp() {
        // This device has no dialer: the number is taken and nothing opens.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:+15550100"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@localhost"));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@localhost", mail.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.org/guide"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/guide", browser.getDataString());
    }

    /** A forum link that ends at the forum's id is still taken (reading the thread's id after it threw). */
    @Test
    public void aForumLinkEndingAtItsForumIsTaken() {
        assertEquals(4, client.handleUrl("https://localhost.localdomain/Saba/Web/common/messagehometreeview/forum12"));
    }
}
