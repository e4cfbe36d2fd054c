/*
 * Plays the game engine's part against UnityHelper: a script of semicolon-separated calls is run
 * in order. Each call is a wait, a banner click, or a public static UnityHelper method called by
 * reflection with its words turned into arguments. After every call the main looper is drained and
 * each activity started since is printed, so the output shows the callbacks in the order they
 * happened. The JUnit entry reads the script from the calls system property, and UnityHelperTest
 * calls run(String) directly.
 */
package com.heyzap.sdk.extensions.unity3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.heyzap.sdk.ads.BannerAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

/** Does the engine's part: calls UnityHelper's methods by name, as listed in -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        // Must be set before run, because the check after each call reads the activities that this
        // activity started.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends Log output, such as the AdSdk debug lines, to standard output.
        ShadowLog.stream = System.out;
        // With no calls property the script is empty, which gives one empty word that call rejects
        // with IllegalArgumentException.
        run(System.getProperty("calls", ""));
    }

    static void run(String calls) {
        for (String call : calls.split(";")) {
            // trim drops the space left after each semicolon, so "; showBanner b top" gives
            // [showBanner, b, top] with the name first.
            String[] words = call.trim().split(" +");
            if (words[0].equals("wait")) {
                // Advances the paused main looper's clock by that many seconds, which runs delayed
                // posts such as the 15 s end of an ad; a missing number throws.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
            } else if (words[0].equals("click")) {
                // Before any banner is shown the view is null and this throws
                // NullPointerException.
                BannerAd.getCurrentBannerAdView().performClick();
            } else {
                call(words);
            }
            // Runs what the call posted, such as the banner load callback, so its messages come
            // before the next call's.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started.getComponent().getClassName());
            }
        }
    }

    private static void call(String[] words) {
        for (Method method : UnityHelper.class.getMethods()) {
            // Methods are matched only by name and argument count, and the first match in
            // getMethods order is used.
            if (!method.getName().equals(words[0]) || method.getParameterCount() != words.length - 1) continue;
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                String word = words[i + 1];
                // The word null becomes null, an int parameter is parsed with Integer.valueOf (a
                // non-number throws NumberFormatException), and every other word is passed as a
                // String.
                args[i] = word.equals("null") ? null : method.getParameterTypes()[i] == int.class ? Integer.valueOf(word) : word;
            }
            try {
                // The null receiver allows only static methods; an exception thrown inside the
                // method arrives as InvocationTargetException and is rethrown below as
                // IllegalStateException.
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) System.out.println(words[0] + " -> " + result);
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(words[0]);
    }
}
