/*
 * Exercises single sign-on under Robolectric against a StandInServer. startServer turns on
 * isSAMLEnabled in the server's siteconfig map, so submitting the site name brings up
 * SamlFormFragment with a WebView. signInOnTheSitePage gets a certificate from server.signIn and
 * hands the WebView's client a URL made of a callback prefix plus that certificate, which must
 * start the next activity. The second test also turns on OAuth and expects a fresh launcher to
 * reach the main screen again without the page.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * On a site with single sign-on the app shows the site's sign-in page; the certificate the
 * page hands back signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class SamlTest {

    private StandInServer server;
    /**
     * Kept so a test can add flags to the same map startServer changed.
     */
    private Map<String, Object> site;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        site = (Map<String, Object>) server.data().get("siteconfig");
        // Set before any activity is built, so the site check already sees single sign-on.
        site.put("isSAMLEnabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void certificateFromTheSitePageSignsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The certificate callback prefix makes the URL carry a certificate.
        signInOnTheSitePage(activity, "tonative::sabacertificate::");
        assertEquals(SPCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With OAuth, the access token the page hands back signs in again while it is valid. */
    @Test
    @SuppressWarnings("unchecked")
    public void accessTokenSignsInAgainWhileValid() {
        // OAuth turns the callback into an access token instead of a certificate;
        // accessTokenValidity goes into common's siteConfig, a different map from siteconfig.
        site.put("isOauthEnabled", true);
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig")).put("accessTokenValidity", "30");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInOnTheSitePage(first, "tonative::accesstoken::");

        // A second launcher with no input must reach the main screen by itself, relying on what
        // the first sign-in kept.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(ProgramStart.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(SPCActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private void signInOnTheSitePage(LoginActivity activity, String callback) {
        View form = ProgramStart.loginForm(activity);
        ProgramStart.type(form, R.id.txtLoginServerNameWrapper, "localhost.localdomain");
        form.findViewById(R.id.btnGetCustomer).performClick();
        // A one-element array lets the lambda keep the fragment it finds; the wait also requires
        // it resumed, so its view exists.
        Fragment[] saml = new Fragment[1];
        assertTrue(ProgramStart.waitFor(() -> (saml[0] = activity.getSupportFragmentManager()
                .findFragmentByTag(SamlFormFragment.TAG4)) != null && saml[0].isResumed()));

        // The WebView is the first child of the samlView container, not the container itself.
        WebView page = (WebView) ((ViewGroup) saml[0].requireView().findViewById(R.id.samlView)).getChildAt(0);
        // The page loaded is the site's address with isMobile=true as its first query entry.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://localhost.localdomain?isMobile=true"));
        // The site's page signs the user in and hands the certificate to the app.
        String certificate = server.signIn("alex");
        // shouldOverrideUrlLoading must return true, meaning the client handled the callback URL
        // itself instead of letting the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback + certificate));
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
    }
}
