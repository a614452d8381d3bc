/*
 * Drives the account manager and the player SDK under Robolectric with shadowed engine classes.
 * Before each test, setUp starts the content server and clears account and engine state. The first
 * test signs in with a refused cookie and then an accepted one, initializes the SDK, plays a VIP
 * episode and checks that playback stops at the preview end. The second test checks
 * SignUtils.getRsa against a modPow it computes itself with BigInteger.
 */
package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.norlelor.sdk.player.utils.SignUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.engine.Engine;
import stubs.engine.ShadowAccountManagerImpl;
import stubs.engine.ShadowBitStreamCapability;
import stubs.engine.ShadowSdkMediaPlayer;
import stubs.engine.ShadowUniPlayerSdk;
import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * The engine signs in with the user's cookie against the sign-in stand-in, holds no VIP rights
 * (billing answers unpaid), and so plays only the preview of a VIP video; the RSA sign of an
 * outside account's id.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {ShadowUniPlayerSdk.class, ShadowSdkMediaPlayer.class,
        ShadowAccountManagerImpl.class, ShadowBitStreamCapability.class},
        instrumentedPackages = {"com.norlelor.sdk.player", "com.norlelor.video.player", "com.norlelor.data"})
public class AccountManagerImplTest {

    @Before
    public void setUp() {
        // AccountManagerImpl.getInstance hands out a shared manager, so cookies and engine state
        // are reset here to keep one test's sign-in out of the next.
        ContentServer.start();
        AccountPaths.reset();
        Engine.reset();
    }

    @Test
    public void signsInWithCookieAndPlaysOnlyThePreviewOfAVipVideo() throws Exception {
        AccountManager accounts = AccountManagerImpl.getInstance();
        // A cookie that AccountPaths never issued is refused with server code P00100 and leaves
        // the manager signed out.
        ISdkError refused = accounts.login(Account.createAccount("1000001", "no-such-cookie"));
        assertEquals("P00100", refused.getServerCode());
        assertFalse(accounts.isLogin());

        // issueCookie yields a cookie the sign-in path accepts; success is reported as an error
        // object with module 0 and code 0.
        ISdkError ok = accounts.login(Account.createAccount("1000001", AccountPaths.issueCookie()));
        assertEquals(0, ok.getModule());
        assertEquals(0, ok.getCode());
        assertTrue(accounts.isLogin());
        // Signed in, yet this rights check stays false.
        assertFalse(accounts.hasDolbyRights());

        // The one-element array lets the anonymous listener set a flag the method reads. The loop
        // below idles the main looper and sleeps until the flag is set or 10 s pass; it does not
        // fail on timeout, so a slow start would only show up later in the play checks.
        final boolean[] started = {false};
        PlayerSdk.getInstance().initialize(RuntimeEnvironment.getApplication(), null, new PlayerSdk.OnInitializedListener() {
            @Override
            public void onSuccess() {
                started[0] = true;
            }

            @Override
            public void onFailed(ISdkError error) {
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (!started[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        IMediaPlayer player = PlayerSdk.getInstance().createMediaPlayer(null);
        // -1 marks that no preview info has arrived yet; the listener stores the time argument it
        // receives.
        final int[] previewMs = {-1};
        player.setOnPreviewInfoListener((p, media, type, time, extra) -> previewMs[0] = time);
        // Episode 200201 of album 2002 on channel 2, marked VIP.
        player.setDataSource(TestMedia.of("200201", "2002", 2, true));
        player.prepareAsync();
        player.start();
        end = System.currentTimeMillis() + 10_000;
        while (!player.isPlaying() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // 360 000 ms is a six-minute preview.
        assertEquals(360_000, previewMs[0]);
        // 400 s of looper time runs past the 360 s preview, so the player must have stopped with
        // its position held at exactly the preview end, 360 000, not 400 000.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(400));
        assertFalse(player.isPlaying());
        assertEquals(360_000L, player.getCurrentPosition());
        player.release();
        accounts.logout();
        assertFalse(accounts.isLogin());
    }

    @Test
    public void rsaSignIsTheRawRsaOfTheText() {
        // The expected sign is m^65537 mod n, where m is the UTF-8 bytes of the text read as an
        // unsigned integer. The Base64-decoded sign is read the same way and compared, so equality
        // means getRsa applies the bare exponent with no padding. The second argument plays no
        // part in the check.
        String sign = SignUtils.getRsa("bf_openid42", "18");
        BigInteger n = new BigInteger("7708541588400723580891461532086585711224060917692789725607605107737089741211059681915390034098245747146820954320176953203493475924097383301845903099919097");
        BigInteger m = new BigInteger(1, "bf_openid42".getBytes(StandardCharsets.UTF_8));
        assertEquals(m.modPow(BigInteger.valueOf(65537), n), new BigInteger(1, Base64.decode(sign, Base64.DEFAULT)));
    }
}
